/*
 * Drives the rewards search screen as a user would: it types into the search box and fires the IME
 * search action, then waits until the result count or the no-result text names the query. The
 * tests cover reaching search from the main screen's rewards page and opening a result's detail.
 * They also check that the count covers every page of results. They check the recent searches and
 * recently viewed lists, which a fresh instance of the screen reads back. waitForLayout is the
 * shared wait: each poll advances the main looper by 20 ms, so posted layout and asynchronous work
 * can finish.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.rewardz.RewardDetailActivity;
import activity.rewardz.RewardSearchActivity;
import activity.rewardz.RewardzDetailActivity;
import activity.userprofile.MainActivity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.root.luxottica.R;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** J2: searching the rewards, with the recent searches and recently viewed rewards kept in Room. */
@RunWith(RobolectricTestRunner.class)
public class RewardsSearchTest extends AppTestBase {

    /**
     * The condition is checked through waitFor after each 20 ms step of the main looper, not once.
     * How long it keeps trying is left to waitFor.
     */
    private static void waitForLayout(BooleanSupplier condition) {
        waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private static RewardSearchActivity openSearch() {
        // Every test that uses this helper passes the same arguments: null, an empty string, an
        // empty list and the "latest" sort.
        Intent intent = RewardSearchActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), null, "", new ArrayList<>(), "latest");
        return Robolectric.buildActivity(RewardSearchActivity.class, intent).setup().get();
    }

    private static void search(RewardSearchActivity screen, String query) {
        EditText box = screen.findViewById(R.id.edSearch);
        box.setText(query);
        // The query is submitted through the IME search action, as the keyboard's search key would
        // submit it.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits until either text ends with this query in quotes, so a line left from the previous
        // search is not taken for this one's result.
        waitForLayout(() -> texts(screen.findViewById(R.id.tvSearchResultQuantity)).get(0).endsWith("\"" + query + "\"")
                || ((TextView) screen.findViewById(R.id.tvNoResultsFound)).getText().toString().endsWith("\"" + query + "\""));
    }

    private static List<String> shown(RewardSearchActivity screen, int container) {
        // findViewById returns null when the container is not in the layout. That case gives an
        // empty list, so callers can poll before the container appears.
        View view = screen.findViewById(container);
        return view == null ? List.of() : texts(view);
    }

    @Test
    public void searchBarFindsRewardsAndAResultOpensItsDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                DrawerTest.signIn("amy@example.com", "secret12", "123456")).setup().get();
        // Position 8 selects the rewards page. Its search row lvSearch exists only once that page
        // is laid out, hence the wait.
        main.onItemSelected(8, 0);
        waitForLayout(() -> main.findViewById(R.id.lvSearch) != null);
        main.findViewById(R.id.lvSearch).performClick();
        Intent toSearch = shadowOf(main).getNextStartedActivity();
        assertEquals(RewardSearchActivity.class.getName(), toSearch.getComponent().getClassName());
        // The controller is kept so this same instance can later go through pause, stop, restart
        // and resume.
        ActivityController<RewardSearchActivity> controller = Robolectric.buildActivity(RewardSearchActivity.class, toSearch).setup();
        RewardSearchActivity screen = controller.get();

        search(screen, "cream");
        assertEquals("1 rewards found matching \"cream\"", ((TextView) screen.findViewById(R.id.tvSearchResultQuantity)).getText().toString());
        RecyclerView results = screen.findViewById(R.id.rvSearchRewardsResult);
        assertEquals(List.of("Ice cream cone", "80 points"), texts(results));
        // Tapping the single result must start the detail activity with the reward's pk as a
        // string extra.
        results.getChildAt(0).performClick();
        Intent toDetail = shadowOf(screen).getNextStartedActivity();
        assertEquals(RewardzDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("4", toDetail.getStringExtra("pk"));
        // Back from the detail, a further search is kept too.
        controller.pause().stop().restart().start().resume();
        // This second search runs on the resumed instance. Both searches must be kept, with buffet
        // listed before cream.
        search(screen, "buffet");

        // Opened again, the screen lists the searches and the reward viewed.
        RewardSearchActivity again = Robolectric.buildActivity(RewardSearchActivity.class, toSearch).setup().get();
        // The recently viewed list fills asynchronously, so its entry is awaited before the recent
        // searches are compared. There, the newest search comes first.
        waitForLayout(() -> shown(again, R.id.recentlyViewedContainer).contains("Ice cream cone"));
        assertEquals(List.of("Recent searches", "Clear", "buffet", "cream"), shown(again, R.id.recentlySearchedContainer));
    }

    @Test
    public void giftCardOpensFromTheRecentlyViewedAsFromTheResults() {
        DrawerTest.signIn("amy@example.com", "secret12", "123456");
        RewardSearchActivity screen = openSearch();
        // The test expects the buffet result to open RewardDetailActivity rather than
        // RewardzDetailActivity. The recently viewed row must then open the same screen.
        search(screen, "buffet");
        ((RecyclerView) screen.findViewById(R.id.rvSearchRewardsResult)).getChildAt(0).performClick();
        assertEquals(RewardDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        RewardSearchActivity again = openSearch();
        waitForLayout(() -> shown(again, R.id.recentlyViewedContainer).contains("Buffet dinner"));
        ((RecyclerView) again.findViewById(R.id.rvRecentlyViewed)).getChildAt(0).performClick();
        // The start may come after the click returns, so it is awaited with peek. Peek leaves the
        // intent queued for the get that follows.
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(RewardDetailActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCountIsTheTotalOfAllPages() {
        DrawerTest.signIn("amy@example.com", "secret12", "123456");
        RewardSearchActivity screen = openSearch();
        // The one-letter query matches three rewards over more than one page. The adapter is
        // awaited until it holds all three, and the header must give the total of 3.
        search(screen, "c");
        RecyclerView results = screen.findViewById(R.id.rvSearchRewardsResult);
        waitForLayout(() -> results.getAdapter().getItemCount() == 3);
        assertEquals("3 rewards found matching \"c\"", ((TextView) screen.findViewById(R.id.tvSearchResultQuantity)).getText().toString());
    }

    @Test
    public void searchWithNoResultShowsTheRecentSearches() {
        DrawerTest.signIn("amy@example.com", "secret12", "123456");
        RewardSearchActivity screen = openSearch();
        // A search with results comes before the empty one. The empty search is stored too, so
        // yacht is listed ahead of coffee.
        search(screen, "coffee");
        search(screen, "yacht");
        assertEquals("Nothing found matching \"yacht\"", ((TextView) screen.findViewById(R.id.tvNoResultsFound)).getText().toString());
        // The result list is hidden, not left showing the previous search's rows.
        assertEquals(View.GONE, screen.findViewById(R.id.rvSearchRewardsResult).getVisibility());
        waitForLayout(() -> shown(screen, R.id.recentlySearchedContainer).contains("coffee"));
        assertEquals(List.of("Recent searches", "Clear", "yacht", "coffee"), shown(screen, R.id.recentlySearchedContainer));
    }

    @Test
    public void aNinthSearchDropsTheOldestFromTheRecentSearches() {
        DrawerTest.signIn("amy@example.com", "secret12", "123456");
        RewardSearchActivity screen = openSearch();
        List<String> expected = new ArrayList<>(List.of("Recent searches", "Clear"));
        // Runs nine searches, q1 to q9. expected skips q1 and inserts each later query at index 2,
        // just after the header and Clear. That gives q9 down to q2: eight searches kept, newest
        // first.
        for (int i = 1; i <= 9; i++) {
            search(screen, "q" + i);
            if (i > 1) expected.add(2, "q" + i);
        }
        RewardSearchActivity again = openSearch();
        // A fresh instance must read the list back. q2, the oldest one kept, is awaited as the
        // sign that the list has loaded.
        waitForLayout(() -> shown(again, R.id.recentlySearchedContainer).contains("q2"));
        assertEquals(expected, shown(again, R.id.recentlySearchedContainer));
        assertTrue(!shown(again, R.id.recentlySearchedContainer).contains("q1"));
    }
}
