package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.appreciate.FilterByOrgActivity;
import activity.appreciate.RecognitionFeedFragment;
import activity.userprofile.MainActivity;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.root.luxottica.R;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The recognition feed, drawer position 1 (opened by the main screen's open_p2p action), and its organisation filter. */
@RunWith(RobolectricTestRunner.class)
public class RecognitionFeedTest extends AppTestBase {

    /**
     * Reads the "appreciated by" text of a laid-out child, so i must be below the list's current
     * child count.
     */
    private static String row(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_appreciated_by)).getText().toString();
    }

    /** Opens the filter, ticks the organisations at the given rows only, and applies. */
    private static void filter(MainActivity main, int... rows) {
        // Screens started earlier in the test (sign-in) leave their intents queued: drop them first.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
        }
        main.findViewById(R.id.tvRecognitionFilter).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        // Taken off the queue here; the same intent is passed back at receiveResult so the result
        // matches the request that started the filter.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        FilterByOrgActivity filter = Robolectric.buildActivity(FilterByOrgActivity.class, intent).setup().get();
        RecyclerView orgs = filter.findViewById(R.id.rv_strengths);
        // Lets the organisation rows lay out before Clear is tapped.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        // Clearing first makes the ticked set exactly the given rows, whatever an earlier call
        // left selected.
        filter.findViewById(R.id.btn_clear).performClick();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        // Rows are indices of laid-out children, not positions in the data.
        for (int row : rows) {
            ((CheckBox) orgs.getChildAt(row).findViewById(R.id.cb_org)).performClick();
        }
        filter.findViewById(R.id.btn_apply).performClick();
        // Apply must end with RESULT_OK, or main would get no selection to act on.
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
    }

    @Test
    public void feedPagesAndFiltersByOrganisation() {
        Intent open = DrawerTest.signIn("amy@example.com", "secret12", "123456").putExtra("action", "open_p2p");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        // The open_p2p extra makes main put the feed fragment into the container.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RecognitionFeedFragment);
        RecognitionFeedFragment feed = (RecognitionFeedFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = main.findViewById(R.id.rvRecognitionFeed);
        // Two a page: the next one comes as the last row shows, until all four are in.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            // At least three children are needed because row 2 is read below.
            return feed.items.size() == 4 && list.getChildCount() >= 3;
        });
        assertEquals("Ben Okafor appreciated Amy Tan", row(list, 0));
        assertEquals("Amy Tan appreciated Ben Okafor", row(list, 2));

        // Only the second organisation: none of its appreciations exist.
        filter(main, 1);
        waitFor(() -> main.findViewById(R.id.tvRecognitionNoData).getVisibility() == View.VISIBLE);
        assertEquals(0, feed.items.size());
        // filter(main, 1) ticked row 1, so that organisation is the one marked selected.
        assertTrue(feed.orgListModel.results.get(1).selected);

        // The first organisation brings its appreciations back.
        filter(main, 0);
        // Time must move on inside the wait, or the next page never loads.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return feed.items.size() == 4;
        });
        assertEquals(View.GONE, main.findViewById(R.id.tvRecognitionNoData).getVisibility());
    }
}
