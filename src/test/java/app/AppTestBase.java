package app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import activity.userprofile.LoginActivity;
import android.app.AlertDialog;
import android.content.Intent;
import java.util.List;
import java.util.ArrayList;
import android.widget.TextView;
import android.view.ViewGroup;
import android.view.View;
import android.provider.Settings;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import backend.Backend;
import com.root.luxottica.R;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import retrofit.RestService;
import unnamed.FeedDetailFragment;
import utils.AppController;

/** Starts the backend replacement and points the app at it. */
public abstract class AppTestBase {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        // A new backend per test, seeded from the same file, so no state carries over between
        // tests.
        backend = Backend.start("stubs/backend/seed.json");
        // Stored with commit, so the address is in place before any request goes out.
        AppController.getInstance().setBaseUrl(backend.baseUrl());
        // Reset at the start and the end of each test, so no test sees the previous one's
        // instance.
        RestService.restService = null;
        // A device has an ANDROID_ID; Robolectric's has none until set.
        Settings.Secure.putString(AppController.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    @After
    public void stopBackend() throws Exception {
        RestService.restService = null;
        backend.stop();
        // The screens of a test stay registered with the app-wide broadcast manager; a new one
        // keeps them from hearing the next test's broadcasts.
        java.lang.reflect.Field instance = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        // The field is private, so it must be made accessible before set.
        instance.setAccessible(true);
        // A static field, so set takes null as the target object.
        instance.set(null, null);
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    static void waitFor(BooleanSupplier condition) {
        // Capped at 10 s, so a missing reply fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Runs main-thread work queued since the last pass, such as callbacks posted by
            // network replies.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            try {
                // Gives the network threads time to deliver between polls.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met within 10 s");
    }

    /** Waits for an alert dialog and returns it. */
    static AlertDialog waitForDialog() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The latest dialog overall, so if one was already shown earlier in the test, that one
        // comes back at once.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog dialog) {
        // String.valueOf turns a null message into "null" rather than throwing.
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** The post detail that the main screen shows, or null while none is. */
    static FeedDetailFragment shownPost(FragmentActivity main) {
        FeedDetailFragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments that have a view count; the last match in the manager's list wins.
            if (f instanceof FeedDetailFragment && f.getView() != null) {
                shown = (FeedDetailFragment) f;
            }
        }
        return shown;
    }

    /** Taps a drawer row of the main screen once the dashboard's load has shown it. */
    static void tapDrawerRow(android.app.Activity main, int rowId) {
        // The row must exist from the start, since a null from findViewById throws inside the
        // wait.
        waitFor(() -> main.findViewById(rowId).getVisibility() == View.VISIBLE);
        main.findViewById(rowId).performClick();
    }

    /** Fills in and submits the login screen; returns the activity it started (null if none). */
    static Intent login(LoginActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.ed_email)).setText(email);
        ((EditText) activity.findViewById(R.id.ed_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        // Stops at whichever comes first, a started activity or an alert.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                || ShadowAlertDialog.getLatestAlertDialog() != null);
        // peek left the intent in place; get takes it, so a second call returns the next one or
        // null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Logs in through a fresh login screen; returns the Intent that opens OtpLogin. */
    static Intent login(String email, String password) {
        // setup runs create, start and resume, so the views exist before they are filled in.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        return login(activity, email, password);
    }

    /** The texts of the text views in a view tree, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            // Buttons and edit texts count too, since they are TextViews.
            out.add(((TextView) view).getText().toString());
        }
        // Depth-first: a group's own text, if it has one, comes before its children's.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
