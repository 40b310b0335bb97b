/*
 * Tests the main screen's navigation drawer and provides signIn, which the other tests use to
 * reach a signed-in main screen. The drawer is opened without animation, but closing animates, and
 * under Robolectric the slide only moves when computeScroll is called, so settle steps the clock
 * and computeScroll together before the closed state is checked. RecordingMainActivity lets a test
 * see which drawer positions the screen was asked to show.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.userprofile.MainActivity;
import activity.userprofile.MyProfile;
import activity.userprofile.OtpLogin;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.root.luxottica.R;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import unnamed.SharedDatabase;
import utils.AppController;

/** The main screen's navigation drawer. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends AppTestBase {

    /** The main screen, remembering the drawer positions it was asked to show. */
    public static class RecordingMainActivity extends MainActivity {
        /**
         * Positions in the order they were selected; the last entry is the latest.
         */
        final List<Integer> selected = new ArrayList<>();

        @Override
        public void onItemSelected(int position, int subPosition) {
            // Recorded before the super call, so the position is kept even if handling it starts
            // another screen.
            selected.add(position);
            super.onItemSelected(position, subPosition);
        }
    }

    /** Signs in through the login and OTP screens; returns the Intent that opens the main screen. */
    static Intent signIn(String email, String password, String code) {
        // login returns the Intent that opens OtpLogin, which the OTP code completes.
        OtpLogin otp = Robolectric.buildActivity(OtpLogin.class, login(email, password)).setup().get();
        ((EditText) otp.findViewById(R.id.ed_otp)).setText(code);
        otp.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);
        return shadowOf(otp).getNextStartedActivity();
    }

    /** Runs the drawer's slide, which otherwise moves on only when the screen is drawn. */
    private static void settle(DrawerLayout drawer) {
        // 40 steps of 25 ms advance the clock by one second, long enough for the drawer to finish
        // closing.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    private static DrawerLayout openDrawer(MainActivity main) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // false opens the drawer at once, with no slide to run.
        drawer.openDrawer(GravityCompat.START, false);
        return drawer;
    }

    @Test
    public void tappingUserNameOpensProfile() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("amy@example.com", "secret12", "123456")).setup().get();
        DrawerLayout drawer = openDrawer(main);
        TextView userName = main.findViewById(R.id.tvUserName);
        assertEquals("Amy Tan", userName.getText().toString());

        // Tapping the user name starts MyProfile, closes the drawer and finishes the main screen.
        userName.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyProfile.class.getName(), next.getComponent().getClassName());
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(main.isFinishing());
    }

    /** Once the dashboard has loaded, the drawer shows the rows that the user's account enables. */
    @Test
    public void enabledRowsShowAfterTheDashboardLoads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("ben@example.com", "hunter22", "654321")).setup().get();
        // The rows stay hidden until the dashboard reply arrives, so waiting for one row means the
        // reply has been handled.
        waitFor(() -> main.findViewById(R.id.nominations).getVisibility() == View.VISIBLE);
        for (int row : new int[] {R.id.llUploadReceipt, R.id.connect_apps, R.id.history}) {
            assertEquals(View.VISIBLE, main.findViewById(row).getVisibility());
        }
    }

    @Test
    public void selectingItemTellsMainScreenAndStoresPosition() {
        Intent toMain = signIn("amy@example.com", "secret12", "123456");
        // setClass swaps in the recording subclass while keeping the Intent's extras.
        toMain.setClass(AppController.getInstance(), RecordingMainActivity.class);
        RecordingMainActivity main = Robolectric.buildActivity(RecordingMainActivity.class, toMain).setup().get();
        DrawerLayout drawer = openDrawer(main);

        main.findViewById(R.id.setting).performClick();
        // The settings row is drawer position 11.
        assertEquals(Integer.valueOf(11), main.selected.get(main.selected.size() - 1));
        // The position is also saved in preferences under "position"; -1 means no value was
        // stored.
        assertEquals(11, SharedDatabase.getInstance(main).preferences.getInt("position", -1));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }
}
