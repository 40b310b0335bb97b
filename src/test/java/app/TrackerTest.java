/*
 * Robolectric tests for the tracker screen opened from the drawer, driving its WebView
 * authorisation step by hand. Because the WebView loads nothing here, the test fetches the loaded
 * URL itself with redirects off, takes the Location of the 302, and passes it to the screen's
 * WebViewClient as a navigation would. The screen then reports the connection in its status text
 * and hides the WebView.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.userprofile.MainActivity;
import activity.userprofile.SetupTracker;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.root.luxottica.R;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Connecting a step tracker from the drawer, through the tracker's authorisation page. */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest extends AppTestBase {

    private static SetupTracker openFromDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                DrawerTest.signIn("amy@example.com", "secret12", "123456")).setup().get();
        tapDrawerRow(main, R.id.connect_apps);
        SetupTracker tracker = Robolectric.buildActivity(SetupTracker.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Waiting for this first status makes sure the screen's opening connection check is done
        // before a test acts.
        waitFor(() -> status(tracker).equals("No tracker connected"));
        return tracker;
    }

    private static String status(SetupTracker tracker) {
        return ((TextView) tracker.findViewById(R.id.tv_tracker_status)).getText().toString();
    }

    @Test
    public void authorisationRedirectConnectsTheTracker() throws Exception {
        SetupTracker tracker = openFromDrawer();
        tracker.findViewById(R.id.btn_connect).performClick();
        WebView webView = tracker.findViewById(R.id.webView);
        // The WebView has no network under Robolectric: the page it loads is fetched here.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        // With redirects off, the 302 and its Location header stay readable instead of being
        // followed.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        String redirect = page.getHeaderField("Location");
        assertTrue(redirect.startsWith(backend.baseUrl() + "services/api/auth_code/?code="));

        // Handing the redirect to the client stands in for the WebView navigating to it.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect);
        waitFor(() -> status(tracker).equals("Connected: Fitbit"));
        assertEquals(View.GONE, webView.getVisibility());
    }

    @Test
    public void redirectWithoutCodeChecksTheConnectionsAgain() {
        SetupTracker tracker = openFromDrawer();
        tracker.findViewById(R.id.btn_connect).performClick();
        WebView webView = tracker.findViewById(R.id.webView);
        // The status already reads "No tracker connected"; clearing it means the wait below passes
        // only after the screen writes it again.
        tracker.statusText.setText("");
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                backend.baseUrl() + "services/api/auth_code/?error=access_denied");
        waitFor(() -> status(tracker).equals("No tracker connected"));
        assertEquals(View.GONE, webView.getVisibility());
    }
}
