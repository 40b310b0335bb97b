/*
 * Opens a post's detail from the social feed and exercises claps, comments, comment likes, paging
 * of comments, deletion and a refused session. openFirstPost signs in, opens the feed, taps the
 * first row and waits for a titled detail fragment. The UI results are checked against direct
 * blocking RestService calls, so each action is confirmed on the server as well as on screen. The
 * delete test returns to the feed list and expects the post gone there and a 404 from the server.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import activity.userprofile.MainActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.root.luxottica.R;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import feeds.home.PostsAdapter;
import org.robolectric.shadows.ShadowToast;
import retrofit.RestService;
import retrofit2.HttpException;
import unnamed.FeedDetail;
import unnamed.FeedDetailFragment;
import unnamed.SharedDatabase;
import utils.AppController;

/** A post's detail, opened from the social feed (drawer position 13): claps and comments. */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailTest extends AppTestBase {

    /** Signs Amy in, opens the feed and taps its first post (the pinned one). */
    static FeedDetailFragment openFirstPost() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                DrawerTest.signIn("amy@example.com", "secret12", "123456")).setup().get();
        main.findViewById(R.id.ll_workplace).performClick();
        // Each poll moves the main looper's clock 20 ms so the feed list can lay out rows.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            RecyclerView list = main.findViewById(R.id.rvPosts);
            return list != null && list.getChildCount() > 0;
        });
        ((RecyclerView) main.findViewById(R.id.rvPosts)).getChildAt(0).performClick();
        waitFor(() -> shownPost(main) != null && !text(shownPost(main), R.id.tvFeedDetailTitle).isEmpty());
        return shownPost(main);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    /**
     * The comment area holds either bare TextViews or LinearLayout rows whose first child is the
     * text. Example: before any comment, the last child is a bare TextView and reads "No comments
     * yet"; after one comment, it is a row and child 0 reads the author and the content.
     */
    private static String lastComment(Fragment f) {
        LinearLayout rows = f.requireView().findViewById(R.id.llFeedDetailComments);
        View last = rows.getChildAt(rows.getChildCount() - 1);
        return ((TextView) (last instanceof LinearLayout ? ((LinearLayout) last).getChildAt(0) : last)).getText().toString();
    }

    private static FeedDetail onServer(int id) {
        // blockingGet waits for the single response, so the test reads the server's state right
        // away. A failed request throws, and the delete test relies on that.
        return RestService.getInstance(AppController.getInstance()).getFeedDetails(id).blockingGet();
    }

    @Test
    public void detailShowsThePostAndClapAndCommentReachTheServer() {
        FeedDetailFragment detail = openFirstPost();
        assertEquals("Amy Tan", text(detail, R.id.tvFeedDetailAuthor));
        assertEquals("Welcome to the team feed", text(detail, R.id.tvFeedDetailTitle));
        assertEquals("Post 1: welcome to the team feed.", text(detail, R.id.tvFeedDetailDescription));
        // One clap and no comments at the start give known counts for the clap and comment steps
        // below.
        assertEquals("1 clap", text(detail, R.id.tvFeedDetailClaps));
        assertEquals("0 comments", text(detail, R.id.tvFeedDetailComments));
        assertEquals("Clapped by Ben Okafor", text(detail, R.id.tvFeedDetailClappers));
        assertEquals("No comments yet", lastComment(detail));

        detail.requireView().findViewById(R.id.btnFeedDetailClap).performClick();
        // A clap moves the count from 1 to 2, puts the clapper first in the clappers line and
        // turns the button into an undo.
        waitFor(() -> text(detail, R.id.tvFeedDetailClaps).equals("2 claps"));
        assertEquals("Clapped by Amy Tan, Ben Okafor", text(detail, R.id.tvFeedDetailClappers));
        assertEquals("Take clap back", text(detail, R.id.btnFeedDetailClap));
        // The server also records the clap, with two clappers and the viewer marked as having
        // clapped.
        assertEquals(2, onServer(1).appreciatedBy.size());
        assertTrue(onServer(1).hasAppreciated);

        ((EditText) detail.requireView().findViewById(R.id.etFeedDetailComment)).setText("Glad to be here");
        detail.requireView().findViewById(R.id.btnFeedDetailSend).performClick();
        waitFor(() -> text(detail, R.id.tvFeedDetailComments).equals("1 comment"));
        assertEquals("Amy Tan: Glad to be here", lastComment(detail));
        // A successful send clears the input.
        assertEquals("", text(detail, R.id.etFeedDetailComment));
        assertEquals("Glad to be here", RestService.getInstance(AppController.getInstance())
                .getCommentsListObservable(1, 1).blockingFirst().results.get(0).content);

        // Liking the comment counts it on the server; a second tap takes it back.
        LinearLayout rows = detail.requireView().findViewById(R.id.llFeedDetailComments);
        // In a comment row, child 1 is the like control and child 0 the text.
        TextView like = (TextView) ((LinearLayout) rows.getChildAt(rows.getChildCount() - 1)).getChildAt(1);
        assertEquals("Like (0)", like.getText().toString());
        like.performClick();
        waitFor(() -> like.getText().toString().equals("Unlike (1)"));
        assertEquals(1, RestService.getInstance(AppController.getInstance())
                .getCommentsListObservable(1, 1).blockingFirst().results.get(0).likeCount);
        // A second tap undoes the like, and the label returns to zero.
        like.performClick();
        waitFor(() -> like.getText().toString().equals("Like (0)"));
    }

    @Test
    public void scrollingToTheEndShowsTheCommentsPastTheFirstPage() {
        FeedDetailFragment detail = openFirstPost();
        // Each send waits for its own count before the next, so the sends don't overlap. The label
        // is singular only for 1: i=1 gives "1 comment", i=2 gives "2 comments".
        for (int i = 1; i <= 12; i++) {
            String count = i + (i == 1 ? " comment" : " comments");
            ((EditText) detail.requireView().findViewById(R.id.etFeedDetailComment)).setText("Comment " + i);
            detail.requireView().findViewById(R.id.btnFeedDetailSend).performClick();
            waitFor(() -> text(detail, R.id.tvFeedDetailComments).equals(count));
        }
        // The label and the first page: the ten newest.
        LinearLayout rows = detail.requireView().findViewById(R.id.llFeedDetailComments);
        // 11 children are one label row plus the first page of ten comments.
        assertEquals(11, rows.getChildCount());
        NestedScrollView scroll = detail.requireView().findViewById(R.id.svFeedDetail);
        waitFor(() -> {
            scroll.fullScroll(View.FOCUS_DOWN);
            // fullScroll is repeated on each poll until the remaining page arrives: 12 comments
            // minus 10 shown gives 2 more rows, so 13 children.
            return rows.getChildCount() == 13;
        });
        // Comments run newest first, so the very first one sent ends up last.
        assertEquals("Amy Tan: Comment 1", lastComment(detail));
    }

    @Test
    public void ownerDeletesThePostAndTheFeedDropsIt() {
        FeedDetailFragment detail = openFirstPost();
        MainActivity main = (MainActivity) detail.requireActivity();
        View delete = detail.requireView().findViewById(R.id.btnFeedDetailDelete);
        // The delete button shows because the signed-in user owns this post.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The delete sheet asks first.
        waitFor(() -> detail.getChildFragmentManager().getFragments().size() == 1
                && detail.getChildFragmentManager().getFragments().get(0).getView() != null);
        detail.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.btnConfirm).performClick();
        // Confirming removes the detail fragment itself.
        waitFor(() -> !detail.isAdded());
        assertEquals("Post deleted", ShadowToast.getTextOfLatestToast());
        RecyclerView list = main.findViewById(R.id.rvPosts);
        // The first page's ten posts minus the deleted one leaves 9, and the next post moves to
        // the top.
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("Holiday schedule", ((PostsAdapter) list.getAdapter()).items.get(0).title);
        try {
            onServer(1);
            fail("post 1 is still on the server");
        } catch (HttpException e) {
            assertEquals(404, e.code());
        }
    }

    @Test
    public void refusedSessionClapShowsTheErrorAndCountsNothing() {
        FeedDetailFragment detail = openFirstPost();
        SharedDatabase database = SharedDatabase.getInstance(detail.requireContext());
        String token = database.getToken();
        // Replaces the stored token with one the server refuses; commit writes at once, so the
        // next request carries it.
        database.editor.putString("token", "0000").commit();

        detail.requireView().findViewById(R.id.btnFeedDetailClap).performClick();
        waitFor(() -> detail.requireView().findViewById(R.id.tvFeedDetailError).getVisibility() == View.VISIBLE);
        assertTrue(text(detail, R.id.tvFeedDetailError).contains("Invalid token."));
        // The count is unchanged on screen after the refusal.
        assertEquals("1 clap", text(detail, R.id.tvFeedDetailClaps));

        // The real token goes back before the direct server read, which then must still show only
        // the one earlier clap.
        database.editor.putString("token", token).commit();
        assertEquals(1, onServer(1).appreciatedBy.size());
    }
}
