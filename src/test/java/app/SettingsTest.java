/*
 * Exercises the settings page and the quick links page that the main screen opens from its drawer,
 * against the test backend. openFromDrawer signs in, builds MainActivity into the main field and
 * clicks a drawer item. Each test calls it, directly or through openSettings, before using main.
 * The tests check that a privacy switch reaches the server and that choosing a language restarts
 * through the splash screen. They check that a password change rejects a wrong old password and
 * lets only the new one log in, and that logout makes the server refuse the old token. They also
 * check that quick links load a backend page with the token.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.userprofile.ChangePassword;
import activity.userprofile.LoginActivity;
import activity.userprofile.MainActivity;
import activity.userprofile.OtpLogin;
import activity.userprofile.SplashPage;
import android.content.Intent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import com.root.luxottica.R;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import unnamed.LocHelper;
import unnamed.SettingsFragment;
import unnamed.SharedDatabase;
import utils.AppController;

/** Settings (drawer position 11) and quick links (position 17) from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

    /**
     * Set by openFromDrawer; it stays null until that runs.
     */
    private MainActivity main;

    /** Signs in, opens the main screen and picks the drawer item; returns the container's fragment. */
    private Object openFromDrawer(int itemId) {
        main = Robolectric.buildActivity(MainActivity.class, DrawerTest.signIn("amy@example.com", "secret12", "123456")).setup().get();
        main.findViewById(itemId).performClick();
        // Runs the work the click queued on the main looper, so the container's fragment can be
        // read.
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private SettingsFragment openSettings() {
        // The cast throws ClassCastException if the drawer item opened any other fragment.
        SettingsFragment settings = (SettingsFragment) openFromDrawer(R.id.setting);
        // The privacy flags and the support email arrive asynchronously, so both are awaited
        // before the switch is read.
        waitFor(() -> settings.privacyLoaded && settings.supportEmail != null);
        return settings;
    }

    @Test
    public void privacySwitchReachesServer() {
        SettingsFragment settings = openSettings();
        Switch birthday = settings.requireView().findViewById(R.id.switch_bday_public);
        assertTrue(birthday.isChecked());
        assertEquals("support@example.com", settings.supportEmail);

        // Turning the switch off is checked on the flag the backend stores, not only on the view.
        // The confirmation dialog follows.
        birthday.performClick();
        waitFor(() -> Boolean.FALSE.equals(backend.privacyFlag("amy@example.com", "is_dob_public")));
        assertEquals(main.getString(R.string.new_settings_updated), message(waitForDialog()));
    }

    @Test
    public void choosingLanguageRestartsThroughSplash() {
        Spinner languages = openSettings().requireView().findViewById(R.id.spinner);
        // A touch on the spinner comes before setSelection, as a user's tap would. Index 1 must
        // then set the language to th.
        languages.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        languages.setSelection(1);
        ShadowLooper.idleMainLooper();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashPage.class.getName(), next.getComponent().getClassName());
        assertEquals("th", LocHelper.getLanguage(main));
        // The main screen finishes, so the app starts again from the splash screen.
        assertTrue(main.isFinishing());
    }

    private static void fill(ChangePassword screen, String oldPassword, String newPassword) {
        ((EditText) screen.findViewById(R.id.ed_old_password)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.ed_new_password)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.ed_confirm_password)).setText(newPassword);
        // Both new-password fields get the same value, so only the old password can make the
        // change fail.
        screen.findViewById(R.id.btn_change_password).performClick();
    }

    @Test
    public void changePasswordChecksOldOneAndNewOneLogsIn() {
        openSettings().requireView().findViewById(R.id.rlChangePwd).performClick();
        Intent toChange = shadowOf(main).getNextStartedActivity();
        assertTrue(toChange.getBooleanExtra("changing_within_app", false));
        ChangePassword screen = Robolectric.buildActivity(ChangePassword.class, toChange).setup().get();

        fill(screen, "not-my-pass", "newpass12");
        assertEquals("Wrong password.", message(waitForDialog()));

        // Clearing the latest dialog stops the next waitForDialog from returning the error dialog
        // again.
        ShadowAlertDialog.reset();
        fill(screen, "secret12", "newpass12");
        assertEquals(screen.getString(R.string.password_changed), message(waitForDialog()));
        // Confirming the success dialog is what must finish the change-password screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());

        ShadowAlertDialog.reset();
        // Logging in with the new password must lead on to OtpLogin; with the old password, login
        // starts nothing and returns null.
        assertEquals(OtpLogin.class.getName(), login("amy@example.com", "newpass12").getComponent().getClassName());
        ShadowAlertDialog.reset();
        assertNull(login("amy@example.com", "secret12"));
    }

    @Test
    public void logoutOpensLoginAndServerRefusesOldToken() throws Exception {
        SettingsFragment settings = openSettings();
        // The token is read before logout so the server can be asked about it afterwards.
        String token = SharedDatabase.getInstance(main).getToken();
        settings.requireView().findViewById(R.id.btnLogout).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(AppController.getInstance().isLoggedIn());
        // A direct request carrying the old token, made outside the app, must be refused with 401.
        HttpURLConnection old = (HttpURLConnection) new URL(backend.baseUrl() + "events/api/dashboard_data/").openConnection();
        old.setRequestProperty("Authorization", "Token " + token);
        assertEquals(401, old.getResponseCode());
    }

    @Test
    public void quickLinksLoadFromBaseUrl() throws Exception {
        openFromDrawer(R.id.ll_quick_link_integration);
        WebView web = main.findViewById(R.id.webViewQuickLinkIntegration);
        assertNotNull(web);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL must be the backend base followed by the quick-links path, with the token as a
        // query parameter.
        assertTrue(url, url.startsWith(backend.baseUrl() + "quick-links-web-app?token="));
        // A browser sends the token's trailing line break escaped.
        HttpURLConnection page = (HttpURLConnection) new URL(url.replace("\n", "%0A")).openConnection();
        // A 200 response and the page text show that the backend accepted the token.
        assertEquals(200, page.getResponseCode());
        assertTrue(new String(page.getInputStream().readAllBytes()).contains("Staff handbook"));
    }
}
