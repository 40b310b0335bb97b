/*
 * Opens posts from the main screen's feed and uses the detail fragment to vote on a poll and
 * report a post. openPost taps the workplace row and waits until the feed holds the wanted row. It
 * then taps that row and waits for the detail to show a non-empty title. answer and error read the
 * poll buttons and the error view. The poll test creates its poll through RestService first, so it
 * is in the feed when the list loads.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import activity.userprofile.MainActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.root.luxottica.R;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import retrofit.RestService;
import unnamed.FeedDetailFragment;
import unnamed.PollRequest;
import utils.AppController;

/** A post's detail, opened from the feed (drawer position 13): voting on a poll and reporting a post. */
@RunWith(RobolectricTestRunner.class)
public class PostActionsTest extends AppTestBase {

    /** Signs Amy in, opens the feed and the post in the given row. */
    private static FeedDetailFragment openPost(MainActivity main, int row) {
        main.findViewById(R.id.ll_workplace).performClick();
        waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            RecyclerView list = main.findViewById(R.id.rvPosts);
            // getChildCount counts laid-out rows, so the row asked for must fit on screen.
            return list != null && list.getChildCount() > row;
        });
        ((RecyclerView) main.findViewById(R.id.rvPosts)).getChildAt(row).performClick();
        // Requiring a non-empty title as well as the fragment makes sure the post's details have
        // loaded before the caller reads them.
        waitFor(() -> shownPost(main) != null
                && !((TextView) shownPost(main).requireView().findViewById(R.id.tvFeedDetailTitle)).getText().toString().isEmpty());
        return shownPost(main);
    }

    private static MainActivity signIn() {
        return Robolectric.buildActivity(MainActivity.class,
                DrawerTest.signIn("amy@example.com", "secret12", "123456")).setup().get();
    }

    /**
     * Child i of the poll layout is the button for answer i, labelled with its count, e.g. "Salad
     * (1)" after one vote.
     */
    private static String answer(FeedDetailFragment detail, int i) {
        LinearLayout poll = detail.requireView().findViewById(R.id.llFeedDetailPoll);
        return ((Button) poll.getChildAt(i)).getText().toString();
    }

    private static String error(FeedDetailFragment detail) {
        TextView error = detail.requireView().findViewById(R.id.tvFeedDetailError);
        // A hidden error view counts as no error and gives an empty string.
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : "";
    }

    @Test
    public void votesOnAPollOnce() {
        MainActivity main = signIn();
        // blockingGet waits for the create call, so the poll exists before the feed is requested;
        // it is expected in row 1.
        RestService.getInstance(AppController.getInstance())
                .doCreatePollCall(new PollRequest("Lunch?", List.of("Pizza", "Salad"))).blockingGet();
        FeedDetailFragment detail = openPost(main, 1);
        assertEquals("Lunch?", ((TextView) detail.requireView().findViewById(R.id.tvFeedDetailTitle)).getText().toString());
        assertEquals("Pizza (0)", answer(detail, 0));
        ((LinearLayout) detail.requireView().findViewById(R.id.llFeedDetailPoll)).getChildAt(1).performClick();
        // Voting for answer 1 raises only its count: Salad goes from 0 to 1 and Pizza stays at 0.
        waitFor(() -> answer(detail, 1).equals("Salad (1)"));
        assertEquals("Pizza (0)", answer(detail, 0));

        // A second vote by the same user is refused and counts nothing.
        ((LinearLayout) detail.requireView().findViewById(R.id.llFeedDetailPoll)).getChildAt(0).performClick();
        waitFor(() -> !error(detail).isEmpty());
        // The shown message doubles as the failure text, so a mismatch reports what the view said.
        assertTrue(error(detail), error(detail).contains("You have already voted."));
        assertEquals("Pizza (0)", answer(detail, 0));
        // Rereading the post from the server shows the refused vote left answer 1 at one vote.
        assertEquals(1, RestService.getInstance(AppController.getInstance())
                .getFeedDetails(13).blockingGet().pollInfo.answers.get(1).votesCount);
    }

    @Test
    public void reportsAnotherUsersPost() {
        FeedDetailFragment detail = openPost(signIn(), 1);
        assertEquals("Holiday schedule", ((TextView) detail.requireView().findViewById(R.id.tvFeedDetailTitle)).getText().toString());
        // The edit button is hidden because the post belongs to another user.
        assertEquals(View.GONE, detail.requireView().findViewById(R.id.btnFeedDetailEdit).getVisibility());
        detail.requireView().findViewById(R.id.btnFeedDetailReport).performClick();
        // The report sheet is a child fragment; its view can be used only once getView is
        // non-null.
        waitFor(() -> detail.getChildFragmentManager().getFragments().size() == 1
                && detail.getChildFragmentManager().getFragments().get(0).getView() != null);
        View sheet = detail.getChildFragmentManager().getFragments().get(0).requireView();
        sheet.findViewById(R.id.btnConfirm).performClick();
        // No reason, no report.
        assertEquals("Please enter a reason", String.valueOf(((EditText) sheet.findViewById(R.id.edReport)).getError()));
        ((EditText) sheet.findViewById(R.id.edReport)).setText("Not work related");
        sheet.findViewById(R.id.btnConfirm).performClick();
        // Success shows only as a toast, so the wait polls the latest toast text.
        waitFor(() -> "Thanks, the post was reported".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
