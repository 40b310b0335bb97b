/*
 * Drives the ideas award review flow through the UI and checks the backend's stored nomination
 * status afterwards. openReviewTab signs in a reviewer, goes from the drawer's nominations list to
 * the award hub and moves its pager to the review tab. openReview then clicks the first row and
 * builds the details screen from the intent the hub started. Robolectric only records started
 * activities, so each step builds the next activity from getNextStartedActivity itself. Every wait
 * idles the main looper inside its condition so that queued callbacks and responses are delivered
 * between checks.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.userprofile.MainActivity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.root.luxottica.R;
import java.util.List;
import java.util.concurrent.TimeUnit;
import nomination.ideasaward.IdeasAwardNominationAndReviewActivity;
import nomination.ideasaward.formyreview.ForMyReviewDetailsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The ideas award's "For my review" tab: a reviewer's list and the review of one nomination. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ReviewTest extends AppTestBase {

    /**
     * Advances the main looper's clock by 20 ms and runs whatever tasks fall due, so each check of
     * a waitFor condition lets posted work and delivered responses move on a little.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /** Ben opens the ideas award from the drawer's Nominations, then its "For my review" tab. */
    static IdeasAwardNominationAndReviewActivity openReviewTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                DrawerTest.signIn("ben@example.com", "hunter22", "654321")).setup().get();
        tapDrawerRow(main, R.id.nominations);
        waitFor(() -> {
            idle();
            RecyclerView list = main.findViewById(R.id.rvNominationCategories);
            // Two category rows mean the nominations list has loaded; the first row is clicked
            // next, so the order of the rows matters.
            return list != null && list.getChildCount() == 2;
        });
        ((RecyclerView) main.findViewById(R.id.rvNominationCategories)).getChildAt(0)
                .findViewById(R.id.constraintLayout).performClick();
        idle();
        IdeasAwardNominationAndReviewActivity hub = Robolectric.buildActivity(IdeasAwardNominationAndReviewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> {
            idle();
            // A visible tab layout is taken as the sign that the hub has loaded, and only then is
            // the pager moved to item 1.
            return hub.findViewById(R.id.tabLayout).getVisibility() == View.VISIBLE;
        });
        ((ViewPager) hub.findViewById(R.id.viewPagerIdeasAward)).setCurrentItem(1);
        waitFor(() -> {
            idle();
            RecyclerView rows = hub.findViewById(R.id.rvMyReview);
            // Rows appear only after the review tab's list arrives, so the caller can read the
            // first row's texts straight away.
            return rows != null && rows.getChildCount() > 0;
        });
        return hub;
    }

    /** Opens the review of the list's nomination, as its row does, once its answers are shown. */
    static ForMyReviewDetailsActivity openReview(IdeasAwardNominationAndReviewActivity hub) {
        RecyclerView rows = hub.findViewById(R.id.rvMyReview);
        rows.getChildAt(0).performClick();
        idle();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        // Fails early if the row opened some other screen, before anything is built from the
        // intent.
        assertEquals(ForMyReviewDetailsActivity.class.getName(), intent.getComponent().getClassName());
        ForMyReviewDetailsActivity review = Robolectric.buildActivity(ForMyReviewDetailsActivity.class, intent).setup().get();
        waitFor(() -> {
            idle();
            RecyclerView answers = review.findViewById(R.id.rvMyNominations);
            // Eight is the number of answer texts the approve test compares, so a smaller count
            // would let that check run on a half-filled list.
            return answers.getAdapter() != null && texts(answers).size() >= 8;
        });
        return review;
    }

    /** Ben's list holds the idea waiting for him; at the last review level approving approves it. */
    @Test
    public void reviewerApprovesNominationAtLastLevel() {
        IdeasAwardNominationAndReviewActivity hub = openReviewTab();
        assertEquals(List.of("Paperless receipts", "- by Amy Tan", "01 Oct 2026", "| Pending L2"),
                texts(((RecyclerView) hub.findViewById(R.id.rvMyReview)).getChildAt(0)));

        ForMyReviewDetailsActivity review = openReview(hub);
        assertEquals(List.of("What is your idea?", "Scan receipts at the counter",
                "How will it help?", "PDF", "nominations/2/paperless.pdf", "Upload", "", ""), texts(review.findViewById(R.id.rvMyNominations)));
        // The last level: no next reviewer to pick.
        assertEquals(View.GONE, review.findViewById(R.id.llSelectLineManger).getVisibility());
        review.findViewById(R.id.btn_approve).performClick();
        waitFor(() -> {
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog carrying btnClose marks the end of the approval, so the backend is read
            // only after it appears.
            return dialog != null && dialog.findViewById(R.id.btnClose) != null;
        });
        assertEquals("Approved", backend.nominationStatus(2));
        assertTrue(hub.isFinishing());
    }

    /** Rejecting needs a comment; with one, the nomination is rejected and the hub opens again. */
    @Test
    public void rejectNeedsComment() {
        ForMyReviewDetailsActivity review = openReview(openReviewTab());
        review.findViewById(R.id.btn_reject).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnReject).performClick();
        AlertDialog refused = waitForDialog();
        // With the comment field empty, the click raises an alert and the status stays Pending L2.
        assertEquals("Please enter a comment", message(refused));
        assertEquals("Pending L2", backend.nominationStatus(2));

        ((EditText) dialog.findViewById(R.id.etRejectComment)).setText("Receipts must stay on paper by law");
        dialog.findViewById(R.id.btnReject).performClick();
        waitFor(() -> {
            idle();
            // Success shows up as the review screen starting the next activity; peeking leaves
            // that intent queued for the next line to take.
            return shadowOf(review).peekNextStartedActivity() != null;
        });
        Intent again = shadowOf(review).getNextStartedActivity();
        assertEquals(IdeasAwardNominationAndReviewActivity.class.getName(), again.getComponent().getClassName());
        // The default given is false, so this check passes only if the extra is present and set to
        // true.
        assertTrue(again.getBooleanExtra("isFromReview", false));
        assertEquals("Rejected", backend.nominationStatus(2));
    }

    /** One who is not the nomination's reviewer can't decide on it: the server refuses. */
    @Test
    public void onlyTheReviewerMayApprove() {
        ForMyReviewDetailsActivity review = openReview(openReviewTab());
        // Amy, the nominator, signs in on the device and taps approve on the open screen.
        DrawerTest.signIn("amy@example.com", "secret12", "123456");
        // Clears the alert dialogs recorded so far, so later lookups reflect only what the approve
        // click produces.
        ShadowAlertDialog.reset();
        review.findViewById(R.id.btn_approve).performClick();
        // A refusal gives nothing positive to wait for, so the looper is idled for 1.5 s to let
        // any answer arrive and be handled before the checks.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals("Pending L2", backend.nominationStatus(2));
        Dialog latest = ShadowDialog.getLatestDialog();
        // Either no dialog or one without btnClose means the approval ending never appeared.
        assertTrue(latest == null || latest.findViewById(R.id.btnClose) == null);
    }
}
