/*
 * Checks the start of sign-in. A launch while signed out opens the login screen. Good credentials
 * lead to the one-time-code screen, which receives the email and password as extras, and a token
 * is already saved. A wrong password starts no screen and shows the server's message in a dialog.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import activity.userprofile.LoginActivity;
import activity.userprofile.OtpLogin;
import activity.userprofile.SplashPage;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.SharedDatabase;
import utils.AppController;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    @Test
    public void launcherOpensLoginWhenLoggedOut() {
        // Only the launcher is built; its first started activity shows where a signed-out user is
        // sent.
        SplashPage splash = Robolectric.buildActivity(SplashPage.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void goodLoginOpensOtpScreen() {
        Intent next = login("amy@example.com", "secret12");
        assertEquals(OtpLogin.class.getName(), next.getComponent().getClassName());
        assertEquals("amy@example.com", next.getStringExtra("email"));
        assertEquals("secret12", next.getStringExtra("password"));
        // The token is saved after the password step, before any one-time code is entered.
        String token = SharedDatabase.getInstance(AppController.getInstance()).getToken();
        assertFalse(token == null || token.isEmpty());
    }

    @Test
    public void wrongPasswordShowsServerError() {
        // A refused password leaves no next screen to check, so the dialog text is the evidence.
        assertNull(login("amy@example.com", "wrong-password"));
        assertEquals("Unable to log in with provided credentials.", message(waitForDialog()));
    }
}
