/*
 * Before each test, builds the OTP screen from a login intent for a known user; codes are entered
 * by typing into the field and pressing submit. Outcomes are read from the test backend's recorded
 * push registration and current code, and from dialogs and started intents.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import activity.userprofile.MainActivity;
import activity.userprofile.OtpLogin;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import com.root.luxottica.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtpLoginTest extends AppTestBase {
    private OtpLogin activity;

    @Before
    public void openOtpScreen() {
        Intent intent = login("amy@example.com", "secret12");
        activity = Robolectric.buildActivity(OtpLogin.class, intent).setup().get();
    }

    private void submit(String code) {
        ((EditText) activity.findViewById(R.id.ed_otp)).setText(code);
        activity.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void rightCodeRegistersPushTokenAndOpensMain() {
        submit("123456");
        // Waits for both the push registration reaching the backend and the next activity being
        // started. peek leaves the intent in place for getNextStartedActivity below.
        waitFor(() -> backend.registrationId("amy@example.com") != null
                && shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The "none" action asks the main screen for no particular route.
        assertEquals("none", next.getStringExtra("action"));
        assertNotNull(backend.registrationId("amy@example.com"));
    }

    @Test
    public void wrongCodeShowsError() {
        submit("000000");
        AlertDialog dialog = waitForDialog();
        assertEquals("Verification failed", String.valueOf(shadowOf(dialog).getTitle()));
        assertEquals("Invalid code", message(dialog));
    }

    @Test
    public void resendChangesTheCode() {
        // The current code is read before the resend so the test can check that it changed.
        String before = backend.otp("amy@example.com");
        activity.findViewById(R.id.tv_resend_otp).performClick();
        assertEquals("Resent the OTP, please check your inbox", message(waitForDialog()));
        assertNotEquals(before, backend.otp("amy@example.com"));
    }
}
