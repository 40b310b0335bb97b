/*
 * Clapping the first post's detail raises its count to 2 claps, and tapping that count starts the
 * clappers list with the post's feedID. The list activity built from that intent is polled until
 * both clappers are rows, and its view model's page must then be 2. Leaving through the back row
 * returns RESULT_OK with the same feedID.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.root.luxottica.R;
import feeds.detail.claps.SeeAllClapsActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import unnamed.FeedDetailFragment;

/** Everyone who clapped a post, opened from the clap count of its detail, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class SeeAllClapsTest extends AppTestBase {

    @Test
    public void clapCountOpensEveryClapperPageByPage() {
        FeedDetailFragment detail = FeedDetailTest.openFirstPost();
        TextView claps = detail.requireView().findViewById(R.id.tvFeedDetailClaps);
        detail.requireView().findViewById(R.id.btnFeedDetailClap).performClick();
        // Waits for the new count, so the tap on it happens after the clap has been applied.
        waitFor(() -> claps.getText().toString().equals("2 claps"));
        claps.performClick();
        Intent intent = shadowOf(detail.requireActivity()).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("feedID", 0));
        SeeAllClapsActivity activity = Robolectric.buildActivity(SeeAllClapsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvClaps);
        // One clapper a page: the second page comes when the first one's last row shows.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            // Each poll steps the main looper so the next page load can run; two rows mean the
            // second page has arrived.
            return list.getChildCount() == 2;
        });
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row of this list is itself a TextView.
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("Amy Tan", "Ben Okafor"), names);
        // page must be 2, so the two names came from two pages and not from one.
        assertEquals(2, activity.getViewModel().page);

        activity.findViewById(R.id.llBack).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The feedID goes back to the caller in the result intent.
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("feedID", 0));
    }
}
