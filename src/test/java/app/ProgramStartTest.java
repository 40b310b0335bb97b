/*
 * Walks the app's start path under Robolectric: the splash screen starts login, submitting
 * credentials starts the OTP screen, and a submitted OTP starts the main screen. Each step takes
 * the Intent recorded by the previous activity and builds the next activity from it, so extras
 * carry over as they would on a device. The visible texts of each screen are gathered by a
 * depth-first walk of its view tree and printed to standard output, which lets a maintainer see
 * what each screen shows.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import activity.userprofile.LoginActivity;
import activity.userprofile.MainActivity;
import activity.userprofile.OtpLogin;
import activity.userprofile.SplashPage;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.github.mikephil.charting.charts.PieChart;
import com.root.luxottica.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start command: launcher, login, OTP, main screen; prints what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest extends AppTestBase {

    @Test
    public void startsAndReachesMainScreen() {
        SplashPage splash = Robolectric.buildActivity(SplashPage.class).setup().get();
        Intent toLogin = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        print("Login", loginScreen);
        // The base class's login helper submits the credentials, and its returned Intent is taken
        // as the next screen to build.
        Intent toOtp = login(loginScreen, "amy@example.com", "secret12");
        assertEquals(OtpLogin.class.getName(), toOtp.getComponent().getClassName());

        OtpLogin otpScreen = Robolectric.buildActivity(OtpLogin.class, toOtp).setup().get();
        print("OTP", otpScreen);
        ((EditText) otpScreen.findViewById(R.id.ed_otp)).setText("123456");
        otpScreen.findViewById(R.id.btn_submit).performClick();
        // The OTP check completes asynchronously; peeking leaves the Intent queued, so the
        // following get can still take it.
        waitFor(() -> shadowOf(otpScreen).peekNextStartedActivity() != null);
        Intent toMain = shadowOf(otpScreen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // Waits up to 3000 ms for a value that the main screen loads later; if it never appears,
        // settle still returns and the screen is printed as it stands.
        settle(3_000, () -> texts(main).toString().contains("1050"));
        print("Main", main);
    }

    /** Idles the main looper for up to maxMillis, stopping early once the condition holds. */
    private static void settle(long maxMillis, java.util.function.BooleanSupplier done) {
        // The deadline uses wall-clock time, so the wait ends even when the condition never holds;
        // waitFor stops as soon as either side of the or is true.
        long end = System.currentTimeMillis() + maxMillis;
        waitFor(() -> done.getAsBoolean() || System.currentTimeMillis() > end);
    }

    private static void print(String screen, Activity activity) {
        System.out.println("== " + screen + " (" + activity.getClass().getSimpleName() + ")");
        for (String text : texts(activity)) System.out.println("  " + text);
    }

    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so texts inside a
        // hidden or gone parent are never collected.
        if (view.getVisibility() != View.VISIBLE) return;
        // A PieChart is not a TextView, so its center text is read separately; String.valueOf
        // turns a null center text into the word null instead of skipping it.
        if (view instanceof PieChart) {
            out.add(String.valueOf(((PieChart) view).getCenterText()));
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Null and empty texts are dropped, so the printed lines hold only text the screen
            // actually displays.
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recursing over children in index order gives the texts in the tree's depth-first
            // order.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
