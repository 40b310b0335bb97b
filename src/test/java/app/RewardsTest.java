/*
 * Checks the rewards page of the main screen. It covers reaching the page from the dashboard's
 * More button or by drawer position 8, and which special deals and categories the browse list
 * shows for a user with deals and one without. It also covers what the page does without a
 * network. Each test builds MainActivity from the intent DrawerTest.signIn returns. The browse
 * list may be absent until the rewards fragment is laid out, so it is polled through listShows.
 * Rows are compared by their visible texts in list order.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.rewardz.SpecialRewardsWebViewDetailActivity;
import activity.userprofile.MainActivity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.root.luxottica.R;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import unnamed.RewardsFragment;

/** The rewards catalogue (drawer/dashboard position 8): categories and special deals. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest extends AppTestBase {

    /**
     * The intent signIn returns is the one MainActivity starts with, so the screen opens already
     * signed in.
     */
    private static MainActivity openMainScreen(String email, String password, String code) {
        return Robolectric.buildActivity(MainActivity.class, DrawerTest.signIn(email, password, code)).setup().get();
    }

    /** Idles the main looper with time moving on, so that views are laid out, until the condition holds. */
    private static void waitForLayout(java.util.function.BooleanSupplier condition) {
        waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /**
     * Returns null until the rewards fragment has inflated its list.
     */
    private static RecyclerView browseList(MainActivity main) {
        return main.findViewById(R.id.rvBrowseAllRewards);
    }

    /**
     * The null check lets this be polled while the page is still loading.
     */
    private static boolean listShows(MainActivity main, String text) {
        RecyclerView list = browseList(main);
        return list != null && texts(list).contains(text);
    }

    /** The dashboard's "More" opens the rewards; a tall screen lays out the whole list. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void moreOnDashboardShowsCategoriesAndDeals() {
        MainActivity main = openMainScreen("amy@example.com", "secret12", "123456");
        // The dashboard's reward section, and its "More" button.
        waitForLayout(() -> main.findViewById(R.id.rvDashboard) != null
                && ((RecyclerView) main.findViewById(R.id.rvDashboard)).getAdapter() != null);
        RecyclerView dashboard = main.findViewById(R.id.rvDashboard);
        // The featured rewards section exists only once its dashboard row is laid out. Each
        // position is scrolled to in turn, with 50 ms of looper time, until that section appears
        // or the items run out.
        for (int i = 0; i < dashboard.getAdapter().getItemCount() && main.findViewById(R.id.rvFeaturedRewards) == null; i++) {
            dashboard.scrollToPosition(i);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // The More button is looked up under the featured list's parent, so the button clicked is
        // the one in that section.
        View section = (View) main.findViewById(R.id.rvFeaturedRewards).getParent();
        section.findViewById(R.id.btnMore).performClick();

        waitForLayout(() -> listShows(main, "Electronics"));
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Browse all", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("My wallet", String.valueOf(tabs.getTabAt(1).getText()));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RewardsFragment);

        List<String> shown = texts(browseList(main));
        // Amy (Gold, 1050 points left) sees both deals; only the first is within her points.
        assertEquals(List.of("Special deals",
                "Weekend treats", "150 points", "You can redeem this", "View",
                "Gadget week", "1500 points", "Not enough points", "View",
                "Food & Drinks", "Entertainment", "Electronics"), shown);

        // The deal with a web page opens it.
        RecyclerView list = browseList(main);
        // Child 0 is the Special deals header, so child 1 is the first deal, Weekend treats, whose
        // View button is tapped.
        list.getChildAt(1).findViewById(R.id.btnViewDeal).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SpecialRewardsWebViewDetailActivity.class.getName(), next.getComponent().getClassName());
        // Building the started intent runs the web activity; its WebView must have loaded the
        // deal's page URL.
        SpecialRewardsWebViewDetailActivity page = Robolectric.buildActivity(SpecialRewardsWebViewDetailActivity.class, next).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals("https://example.com/deals/weekend", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void userBelowTheDealsTierSeesOnlyCategories() {
        MainActivity main = openMainScreen("ben@example.com", "hunter22", "654321");
        // Without the dashboard step, selecting position 8 opens the rewards page directly.
        main.onItemSelected(8, 0);

        waitForLayout(() -> listShows(main, "Electronics"));
        // No Special deals header or deal rows appear, only the three categories.
        assertEquals(List.of("Food & Drinks", "Entertainment", "Electronics"), texts(browseList(main)));
    }

    @Test
    public void withoutNetworkShowsAlertAndNoTabs() {
        MainActivity main = openMainScreen("amy@example.com", "secret12", "123456");
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the connectivity manager reports no connection before the
        // rewards page is chosen.
        shadowOf(manager).setActiveNetworkInfo(null);

        main.onItemSelected(8, 0);
        AlertDialog dialog = waitForDialog();
        assertEquals("Error", String.valueOf(shadowOf(dialog).getTitle()));
        assertEquals("No internet connection", message(dialog));
        // The extra looper time lets any posted tab setup run, so a tab count of 0 is not just
        // read too early.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(0, ((TabLayout) main.findViewById(R.id.tabLayout)).getTabCount());
        // The browse list is not in the view tree at all.
        assertNull(main.findViewById(R.id.rvBrowseAllRewards));
    }
}
