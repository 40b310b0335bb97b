/*
 * Drives the main activity through its "action" intent extra and through drawer taps, then checks
 * which screen results. DrawerTest.signIn builds the intent the activity starts from. The first
 * test reads the rewards pager's tab after launch, then again after a second intent is delivered
 * to the same running instance. The second test reads a toast and the activity intent that
 * Robolectric recorded. rewardsTab is the probe that the waits poll.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import activity.userprofile.MainActivity;
import activity.userprofile.SetupTracker;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.root.luxottica.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import unnamed.RewardsFragment;

/** The main screen's routes: the rewards tabs named by the action extra, and drawer positions. */
@RunWith(RobolectricTestRunner.class)
public class MainRoutesTest extends AppTestBase {

    /**
     * Returns -1 while the container holds another fragment or the pager has no adapter yet, so a
     * wait on a tab index cannot pass before the rewards pages exist. Otherwise it returns the
     * pager's current item: 1 after open_my_activity and 0 after open_browse_all, as the test
     * expects.
     */
    private static int rewardsTab(MainActivity main) {
        if (!(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RewardsFragment)) {
            return -1;
        }
        ViewPager pager = main.findViewById(R.id.viewPager);
        return pager == null || pager.getAdapter() == null ? -1 : pager.getCurrentItem();
    }

    @Test
    public void actionsOpenTheRewardsTabTheyName() {
        Intent toMain = DrawerTest.signIn("amy@example.com", "secret12", "123456");
        toMain.putExtra("action", "open_my_activity");
        // The controller is kept after setup so the later newIntent reaches this same activity
        // rather than a new one.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        MainActivity main = controller.get();
        // Tab 1 is where open_my_activity is expected to land.
        waitFor(() -> rewardsTab(main) == 1);
        // The wallet's first page arrives, so no reply is left for after the backend stops.
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.rvWallet)).getAdapter().getItemCount() > 0);

        // Brought forward again (REORDER_TO_FRONT) for "Browse all".
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("action", "open_browse_all"));
        waitFor(() -> rewardsTab(main) == 0);
    }

    @Test
    public void drawerOpensChatAndTrackerSetup() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                DrawerTest.signIn("amy@example.com", "secret12", "123456")).setup().get();
        main.findViewById(R.id.lv_chat).performClick();
        // The chat row only shows a toast; Robolectric's shadow keeps the latest toast text.
        assertEquals("Chat is not available in this build.", ShadowToast.getTextOfLatestToast());

        tapDrawerRow(main, R.id.connect_apps);
        // getNextStartedActivity removes the intent it returns, so the tap on connect_apps must
        // have started SetupTracker directly.
        assertEquals(SetupTracker.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
