/*
 * Robolectric tests for the two sign-up screens reached from LoginActivity: sign-up by branch and
 * store, and sign-up by organisation code with a department. openFromLogin clicks a link on a
 * freshly set-up login screen, checks where the started Intent points and launches that screen
 * with it. row and pick then find and confirm entries in whichever picker AlertDialog is showing.
 * Each test types into the form, submits, and checks the outcome through a toast, an error dialog,
 * whether the screen finishes, or the Intent the shared login helper returns.
 * signedUpUserSeesHisDashboard runs the whole branch test first, so its account exists before it
 * signs in.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.userprofile.LoginActivity;
import activity.userprofile.MainActivity;
import activity.userprofile.OtpLogin;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.github.mikephil.charting.charts.PieChart;
import com.root.luxottica.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Sign-up from the login screen: by branch, and by the organisation's sign-up code. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends AppTestBase {

    /** Opens the sign-up screen that the login screen's link leads to. */
    private static <T extends android.app.Activity> T openFromLogin(int link, Class<T> screen) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(link).performClick();
        // Robolectric records the start instead of running the next screen; this takes that Intent
        // off the recorded list, so a second call would see a later start, not this one.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building with the same Intent hands its extras to the new screen as a real start would.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The position of the named row in the showing picker dialog, or -1. */
    private static int row(String name) {
        Dialog latest = ShadowDialog.getLatestDialog();
        // A picker dismissed by the previous OK can still be the latest dialog; the isShowing test
        // keeps its rows from matching, and -1 keeps waitFor polling until the next picker shows.
        if (!(latest instanceof AlertDialog) || !latest.isShowing()) {
            return -1;
        }
        ListView list = ((AlertDialog) latest).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are compared with equals against the string, so a row whose item is not an
            // equal String never matches.
            if (name.equals(list.getItemAtPosition(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Waits for the picker dialog that lists the name, checks its row and presses OK. */
    private static void pick(String name) {
        // Waiting on the row rather than on the dialog also covers a picker that shows before its
        // list is filled.
        waitFor(() -> row(name) >= 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // row is searched again and the row checked in place of the user's tap, before OK is
        // pressed.
        dialog.getListView().setItemChecked(row(name), true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog hands its button clicks on through the main looper.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets the text directly, with no key events, replacing whatever the field held.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void signUpByBranchThenLogIn() {
        activity.luxottica.SignUpActivity signUp = openFromLogin(R.id.tv_sign_up, activity.luxottica.SignUpActivity.class);
        signUp.findViewById(R.id.tv_branch).performClick();
        // The branch's OK brings up a second picker, of that branch's stores, which the next pick
        // waits for.
        pick("North branch");
        pick("North mall store");
        assertEquals("North mall store", ((TextView) signUp.findViewById(R.id.tv_slug)).getText().toString());
        type(signUp, R.id.ed_first_name, "Dana");
        type(signUp, R.id.ed_last_name, "Lee");
        type(signUp, R.id.ed_email, "dana@example.com");
        type(signUp, R.id.ed_password, "pass1234");
        signUp.findViewById(R.id.btn_sign_up).performClick();
        // Waiting for the screen to finish lets the sign-up request complete before the toast is
        // read.
        waitFor(signUp::isFinishing);
        assertEquals("Signed up. You can log in now.", ShadowToast.getTextOfLatestToast());

        // login comes from AppTestBase; an Intent to OtpLogin shows the new account's password was
        // accepted.
        Intent toOtp = login("dana@example.com", "pass1234");
        assertEquals(OtpLogin.class.getName(), toOtp.getComponent().getClassName());
    }

    /** The new user logs in with his OTP and his dashboard loads, with no points yet. */
    @Test
    public void signedUpUserSeesHisDashboard() {
        signUpByBranchThenLogIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                DrawerTest.signIn("dana@example.com", "pass1234", backend.otp("dana@example.com"))).setup().get();
        // Both parts are polled because the chart view may be missing and its centre text empty
        // until the dashboard loads; a leading "0\n" means a first line of zero points.
        waitFor(() -> main.findViewById(R.id.pieChart) != null
                && String.valueOf(((PieChart) main.findViewById(R.id.pieChart)).getCenterText()).startsWith("0\n"));
    }

    @Test
    public void takenEmailShowsTheServersError() {
        activity.luxottica.SignUpActivity signUp = openFromLogin(R.id.tv_sign_up, activity.luxottica.SignUpActivity.class);
        signUp.findViewById(R.id.tv_branch).performClick();
        pick("South branch");
        type(signUp, R.id.ed_first_name, "Amy");
        // No last name is typed here, yet the dialog expected is the server's message about the
        // email.
        type(signUp, R.id.ed_email, "amy@example.com");
        type(signUp, R.id.ed_password, "other123");
        signUp.findViewById(R.id.btn_sign_up).performClick();
        assertEquals("A user with that email already exists.", message(waitForDialog()));
        // The screen stays open after the error, so the form can be corrected and sent again.
        assertTrue(!signUp.isFinishing());
    }

    @Test
    public void signUpWithCodeAndDepartment() {
        activity.sutd_wegage.SignUpActivity signUp = openFromLogin(R.id.tv_sign_up_code, activity.sutd_wegage.SignUpActivity.class);
        type(signUp, R.id.edSignUpCode, "WRONG");
        signUp.findViewById(R.id.btnCheckCode).performClick();
        // The wrong code gets an error dialog; the same screen then takes the right code.
        assertEquals("Invalid sign-up code.", message(waitForDialog()));

        type(signUp, R.id.edSignUpCode, "EXC-2027");
        signUp.findViewById(R.id.btnCheckCode).performClick();
        waitFor(() -> ((TextView) signUp.findViewById(R.id.tvOrganization)).getText().toString().equals("Example Corp"));
        // The dialog showing now is remembered so the wait can tell a newly opened department
        // picker from it.
        Dialog before = ShadowDialog.getLatestDialog();
        waitFor(() -> {
            // The click is repeated on every poll, since the department list may not be loaded on
            // the first tries; the wait ends once a new dialog lists two rows.
            signUp.findViewById(R.id.actvDepartment).performClick();
            return ShadowDialog.getLatestDialog() != before && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() == 2;
        });
        AlertDialog departments = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the second department, which the field then shows as "Finance".
        departments.getListView().performItemClick(null, 1, 1);
        assertEquals("Finance", ((TextView) signUp.findViewById(R.id.actvDepartment)).getText().toString());
        type(signUp, R.id.edFirstName, "Eli");
        type(signUp, R.id.edLastName, "Ng");
        type(signUp, R.id.edEmail, "eli@example.com");
        type(signUp, R.id.edPassword, "pass5678");
        signUp.findViewById(R.id.btnSignUp).performClick();
        waitFor(signUp::isFinishing);
        // The wrong code's dialog is not the login's answer.
        ShadowAlertDialog.reset();
        // The login's Intent leads to OtpLogin, so the code-based account can log in.
        assertEquals(OtpLogin.class.getName(), login("eli@example.com", "pass5678").getComponent().getClassName());
    }
}
