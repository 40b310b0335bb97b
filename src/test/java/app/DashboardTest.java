/*
 * Checks the main screen's dashboard against the stub backend's points for Amy: earned 1200,
 * redeemed 150, so 1050 available. openMainScreen signs in through the login and OTP screens, then
 * starts SplashPage, which routes a signed-in user to the main screen; the dashboard then loads
 * the points asynchronously, so each test waits on the pie chart's centre text. The last test
 * replaces the stored token before the main screen loads, so the server refuses the dashboard
 * request.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.userprofile.MainActivity;
import activity.userprofile.OtpLogin;
import activity.userprofile.SplashPage;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.github.mikephil.charting.charts.PieChart;
import com.root.luxottica.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import unnamed.SharedDatabase;
import utils.AppController;

/** The main screen's dashboard: the user's points from the server and the "More" summary. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends AppTestBase {

    /** Signs in through the login and OTP screens, then opens the main screen the way the launcher does. */
    private static MainActivity openMainScreen(String email, String password, String code) {
        // login returns the Intent that opens OtpLogin, which builds the OTP screen.
        OtpLogin otp = Robolectric.buildActivity(OtpLogin.class, login(email, password)).setup().get();
        ((EditText) otp.findViewById(R.id.ed_otp)).setText(code);
        otp.findViewById(R.id.btn_submit).performClick();
        // Waiting for a started activity shows the code was accepted and the session stored.
        waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);

        // SplashPage decides the next screen from the stored session; signed in, that is
        // MainActivity.
        SplashPage splash = Robolectric.buildActivity(SplashPage.class).setup().get();
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
    }

    private static String centerText(MainActivity main) {
        PieChart chart = main.findViewById(R.id.pieChart);
        // Returns an empty string while the chart is absent, so waits can call startsWith safely.
        return chart == null ? "" : String.valueOf(chart.getCenterText());
    }

    @Test
    public void showsTheUsersPoints() {
        MainActivity main = openMainScreen("amy@example.com", "secret12", "123456");
        waitFor(() -> centerText(main).startsWith("1050\n"));

        // 1200 earned minus 150 redeemed gives the 1050 at the chart's centre.
        assertEquals("1050\nPoints available for redemption", centerText(main));
        assertEquals("1200", ((TextView) main.findViewById(R.id.tvTotalPointsEarned)).getText().toString());
        assertEquals("150", ((TextView) main.findViewById(R.id.tvRedeemedPoints)).getText().toString());
        // The available points are also stored as a string preference.
        assertEquals("1050", SharedDatabase.getInstance(main).preferences.getString("remaining_points", null));
    }

    @Test
    public void moreShowsThePointsSummary() {
        MainActivity main = openMainScreen("amy@example.com", "secret12", "123456");
        waitFor(() -> centerText(main).startsWith("1050\n"));

        main.findViewById(R.id.btnPointSummaryMore).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Points summary", String.valueOf(shadowOf(dialog).getTitle()));
        // The summary repeats the three figures: 1200, 150 and 1050.
        assertEquals("Earned: 1200\nRedeemed: 150\nAvailable: 1050", message(dialog));
    }

    @Test
    public void rejectedSessionShowsTheServerError() {
        OtpLogin otp = Robolectric.buildActivity(OtpLogin.class, login("amy@example.com", "secret12")).setup().get();
        ((EditText) otp.findViewById(R.id.ed_otp)).setText("123456");
        otp.findViewById(R.id.btn_submit).performClick();
        // The session is stored once the OTP screen starts its next activity, so the token is
        // replaced only after that.
        waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);
        // The token is no longer one the server issued.
        SharedDatabase.getInstance(AppController.getInstance()).setToken("0000000000");

        Intent toMain = shadowOf(Robolectric.buildActivity(SplashPage.class).setup().get()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // The server refuses the dashboard request, and the main screen shows its error in a
        // dialog.
        AlertDialog dialog = waitForDialog();
        assertEquals("Error", String.valueOf(shadowOf(dialog).getTitle()));
        assertTrue(message(dialog), message(dialog).contains("Invalid token."));
        // With no points loaded, the chart shows no centre text.
        assertEquals("", centerText(main));
    }
}
