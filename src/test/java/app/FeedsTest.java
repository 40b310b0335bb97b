/*
 * Tests the paged social feed shown in the main screen's container. openFeed signs in and opens
 * FeedsListFragment from the drawer. The tests read titles from the PostsAdapter's items and row
 * texts from laid-out views, and they advance the main looper's clock so layout and paging run.
 * They cover the first page and the next page, a second scroll after the last page that loads
 * nothing, a refused first load, a refused next page later retried, and pull-to-refresh returning
 * to the first page.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import activity.userprofile.MainActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.root.luxottica.R;
import feeds.home.FeedsListFragment;
import feeds.home.PostsAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import unnamed.FeedItem;
import unnamed.SharedDatabase;

/** The social feed, drawer position 13: the organisation's posts, ten a page, pinned first. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest extends AppTestBase {

    /** Signs in, opens the main screen and picks the feed in its drawer. */
    private static MainActivity openFeed(String email, String password, String code) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, DrawerTest.signIn(email, password, code)).setup().get();
        main.findViewById(R.id.ll_workplace).performClick();
        waitFor(() -> main.findViewById(R.id.rvPosts) != null);
        // The drawer tap must put the feed fragment in the container.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FeedsListFragment);
        return main;
    }

    /** Idles the main looper with time moving on, so that views are laid out, until the condition holds. */
    private static void waitForLayout(java.util.function.BooleanSupplier condition) {
        waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.rvPosts);
    }

    /**
     * Titles come from the adapter's items rather than views, so rows scrolled off screen count
     * too.
     */
    private static List<String> titles(MainActivity main) {
        List<String> out = new ArrayList<>();
        for (FeedItem item : ((PostsAdapter) list(main).getAdapter()).items) {
            out.add(item.title);
        }
        return out;
    }

    /**
     * Collects texts depth first, in child order, from visible TextViews only. Only each view's
     * own visibility is checked, not its parents'. Example: row 0 yields the pinned label first,
     * while row 1's pinned label is hidden and left out.
     */
    private static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static boolean visible(MainActivity main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Scrolls to the last post, which asks for the next page. */
    private static void scrollToEnd(MainActivity main) {
        RecyclerView list = list(main);
        // Jumps to the last item; the 50 ms idle lets the scroll and any page request get going.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    @Test
    public void feedShowsSeededPostsAndLoadsTheNextPage() {
        MainActivity main = openFeed("amy@example.com", "secret12", "123456");
        // The first page holds ten posts; the child count confirms rows have been laid out.
        waitForLayout(() -> list(main).getAdapter().getItemCount() == 10 && list(main).getChildCount() > 0);
        // The pinned post first, then the newest.
        assertEquals(List.of("Welcome to the team feed", "Holiday schedule", "Wellness challenge", "Safety week",
                "Customer of the month", "Hackathon winners", "Office move update", "Volunteering day photos",
                "Sales kick-off recap", "New coffee machine"), titles(main));
        assertEquals(List.of("Pinned", "Amy Tan", "Welcome to the team feed", "Post 1: welcome to the team feed.", "1 clap"),
                visibleTexts(list(main).getChildAt(0)));
        assertEquals(List.of("Ben Okafor", "Holiday schedule", "Post 12: holiday schedule.", "0 claps"),
                visibleTexts(list(main).getChildAt(1)));
        assertTrue(visible(main, R.id.rvPosts));
        // With posts present, the empty label and spinner are both hidden.
        assertEquals(View.GONE, main.findViewById(R.id.tvNoFeeds).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());

        scrollToEnd(main);
        // Ten from the first page plus the two left make 12.
        waitForLayout(() -> list(main).getAdapter().getItemCount() == 12);
        List<String> all = titles(main);
        assertEquals(List.of("Team lunch on Friday", "Quarter results are in"), all.subList(10, 12));
        // The last page has been read: scrolling on asks for nothing more.
        scrollToEnd(main);
        // After the last page, a further 300 ms passes to give any extra request time to show
        // itself; the count stays at 12 and the spinner stays hidden.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(12, list(main).getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void refusedSessionShowsNoPosts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, DrawerTest.signIn("amy@example.com", "secret12", "123456")).setup().get();
        // The server no longer takes the stored session.
        SharedDatabase.getInstance(main).editor.putString("token", "0000").commit();
        main.findViewById(R.id.ll_workplace).performClick();
        waitForLayout(() -> main.findViewById(R.id.tvNoFeeds) != null && visible(main, R.id.tvNoFeeds));
        assertEquals(View.GONE, main.findViewById(R.id.rvPosts).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
        // The empty label replaces the list, and the adapter holds nothing.
        assertEquals(0, list(main).getAdapter().getItemCount());
    }

    @Test
    public void failedNextPageKeepsTheListAndIsAskedAgain() {
        MainActivity main = openFeed("amy@example.com", "secret12", "123456");
        waitForLayout(() -> list(main).getAdapter().getItemCount() == 10 && list(main).getChildCount() > 0);
        SharedDatabase database = SharedDatabase.getInstance(main);
        String token = database.getToken();
        // Replaced only after the first page has loaded, so only the next-page request is refused.
        database.editor.putString("token", "0000").commit();

        scrollToEnd(main);
        FeedsListFragment feed = (FeedsListFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Both conditions are needed, since loading also reads false before the request starts;
        // the error value marks the refused page as finished.
        waitForLayout(() -> Boolean.FALSE.equals(feed.getViewModel().loading.getValue())
                && feed.getViewModel().errorMessage.getValue() != null);
        // The refused page leaves the ten loaded posts in place.
        assertEquals(10, list(main).getAdapter().getItemCount());
        assertTrue(visible(main, R.id.rvPosts));
        assertEquals(View.GONE, main.findViewById(R.id.tvNoFeeds).getVisibility());

        // With the session back, the same page comes on the next scroll.
        database.editor.putString("token", token).commit();
        // Scrolling to the top first makes the next scroll to the end a real move, so the list's
        // scroll handling fires again and requests the same page.
        list(main).scrollToPosition(0);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        scrollToEnd(main);
        waitForLayout(() -> list(main).getAdapter().getItemCount() == 12);
        assertEquals(List.of("Team lunch on Friday", "Quarter results are in"), titles(main).subList(10, 12));
    }

    @Test
    public void pullToRefreshStartsAgainFromTheFirstPage() throws Exception {
        // The second seeded user, whose own flags on the posts are checked at the end.
        MainActivity main = openFeed("ben@example.com", "hunter22", "654321");
        waitForLayout(() -> list(main).getAdapter().getItemCount() == 10 && list(main).getChildCount() > 0);
        scrollToEnd(main);
        waitForLayout(() -> list(main).getAdapter().getItemCount() == 12);

        // The pull gesture: the layout spins and tells its listener.
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshLayout);
        // The listener is read by reflection because setRefreshing(true) only shows the spinner
        // and doesn't call it; calling onRefresh directly stands in for the user's pull.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // A refresh replaces the twelve posts with the first page of ten and stops the spinner.
        waitForLayout(() -> list(main).getAdapter().getItemCount() == 10 && !swipe.isRefreshing());
        assertEquals("Welcome to the team feed", titles(main).get(0));
        assertEquals("New coffee machine", titles(main).get(9));
        // Ben wrote the second post and has clapped the first.
        FeedItem first = ((PostsAdapter) list(main).getAdapter()).items.get(0);
        // Per-user flags come with the reloaded items: this user clapped post 0 and owns post 1.
        assertTrue(first.hasClapped);
        assertTrue(((PostsAdapter) list(main).getAdapter()).items.get(1).isOwner);
    }
}
