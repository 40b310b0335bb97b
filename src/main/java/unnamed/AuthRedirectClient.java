/*
 * Watches WebView URL loads for a redirect that starts with the given prefix. On such a load it
 * hides the tracker's WebView and reads the code query parameter. If the device is online and the
 * code is usable, it sends the full redirect URL through RestService, with a please-wait callback
 * of type SEND_AUTH_CODE. A missing code makes the tracker recheck its connections, and being
 * offline shows the no-internet error.
 */
package unnamed;

import activity.userprofile.SetupTracker;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.root.luxottica.R;

import java.util.HashMap;

import retrofit.MyCallback;
import retrofit.RestService;

import utils.AppController;

public class AuthRedirectClient extends WebViewClient {
    public final SetupTracker tracker;
    public final String redirectPrefix;

    public AuthRedirectClient(SetupTracker tracker, String redirectPrefix) {
        this.tracker = tracker;
        this.redirectPrefix = redirectPrefix;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Other URLs skip all of this and go straight to the default handling below.
        if (url.startsWith(redirectPrefix)) {
            String code = Uri.parse(url).getQueryParameter("code");
            tracker.webView.setVisibility(View.GONE);
            if (AppController.isConnected()) {

                // The comparison ignores case, so "NULL" or "null" as the query value is treated
                // like a missing code.
                if ((code != null) && (!code.equalsIgnoreCase("null"))) {
                    SetupTracker t = tracker;

                    if (AppController.isConnected()) {
                        HashMap<String, String> map = AppController.getInstance().getHeaders();
                        RestService apiService = RestService.getInstance(t);
                        MyCallback callback = new MyCallback(
                                t, t, true, t.getString(R.string.please_wait),
                                ApiConstants.RequestType.SEND_AUTH_CODE);
                        apiService.sendAuthCode(map, url, callback);
                    } else {
                        t.showError(t.getString(R.string.no_internet_connection));
                    }
                } else {
                    tracker.checkConnections(true);
                }
            } else {
                tracker.showError(tracker.getString(R.string.no_internet_connection));
            }
        }

        // The base class result is returned for every URL, whether it matched the prefix or not.
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
