/*
 * Drives the ideas award screens under Robolectric. A signed-in main screen opens the nomination
 * categories, and a click on the first category yields the intent that builds the ideas award hub.
 * The hub's rows and search box then lead to the detail screen. Robolectric only records an
 * activity that another one starts, so each test builds the next activity from that recorded
 * intent. Waits idle the main looper in short slices inside each checked condition, so queued
 * callbacks and adapter updates run before views are read. A detail screen can also be built
 * straight from a hand-made intent that carries the nomination id, list type and title.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.root.luxottica.R;
import com.shuhart.stepview.StepView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import activity.userprofile.MainActivity;
import nomination.ideasaward.IdeasAwardNominationAndReviewActivity;
import nomination.ideasaward.mynominationdetails.IdeasAwardDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import unnamed.SharedDatabase;

/** The ideas award: the user's own ideas, found and opened from the nomination categories. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class IdeasAwardTest extends AppTestBase {

    /**
     * Runs the main-looper tasks that fall due within the next 20 ms of virtual time; calling it
     * inside each waited condition lets pending callbacks run between checks.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /** The rows' titles, as shown. */
    private static List<String> titles(RecyclerView rows) {
        // Only children currently attached to the RecyclerView are read, not the adapter's items,
        // so a row laid out off screen would be missed; the class's h1600dp qualifier gives the
        // lists height for their rows.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every row layout must contain tvNominationTitle; a row without it makes findViewById
            // return null and the getText call throw.
            out.add(((TextView) rows.getChildAt(i).findViewById(R.id.tvNominationTitle)).getText().toString());
        }
        return out;
    }

    /** Taps the Ideas Award category of the drawer's Nominations; returns the intent it starts. */
    private static Intent tapIdeasAwardCategory() {
        // setup() takes the activity through create, start and resume, so the signed-in main
        // screen is ready for the drawer tap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                DrawerTest.signIn("amy@example.com", "secret12", "123456")).setup().get();
        tapDrawerRow(main, R.id.nominations);
        // The wait ends only when exactly two category rows are attached; a list that has not
        // loaded, or shows another count, keeps the wait going.
        waitFor(() -> {
            idle();
            RecyclerView list = main.findViewById(R.id.rvNominationCategories);
            return list != null && list.getChildCount() == 2;
        });
        RecyclerView categories = main.findViewById(R.id.rvNominationCategories);
        // The click goes to the first row's constraintLayout; the test then checks by class name
        // that this row starts the ideas award hub.
        categories.getChildAt(0).findViewById(R.id.constraintLayout).performClick();
        idle();
        // Robolectric records the started activity instead of launching it, so the recorded intent
        // is returned for the caller to build that activity.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Categories, then the ideas award, the user's ideas (a search narrows them) and one in detail. */
    @Test
    public void ideasAwardListsSearchesAndOpensOwnNominations() {
        Intent hubIntent = tapIdeasAwardCategory();
        assertEquals(IdeasAwardNominationAndReviewActivity.class.getName(), hubIntent.getComponent().getClassName());
        IdeasAwardNominationAndReviewActivity hub = Robolectric.buildActivity(IdeasAwardNominationAndReviewActivity.class, hubIntent).setup().get();
        waitFor(() -> {
            idle();
            RecyclerView rows = hub.findViewById(R.id.rvMyNominations);
            // Three rows mean the user's own nominations have loaded into the hub.
            return rows != null && rows.getChildCount() == 3;
        });
        // Nothing waits for Amy's review: no tabs, just her ideas, newest first.
        assertEquals(View.GONE, hub.findViewById(R.id.tabLayout).getVisibility());
        RecyclerView rows = hub.findViewById(R.id.rvMyNominations);
        // The expected order is the row order on screen, so the comparison checks both which ideas
        // are listed and how they are sorted.
        assertEquals(List.of("Paperless receipts", "Recycling bins on every floor", "Car pool board"), titles(rows));
        assertEquals("Ideas Award", ((TextView) hub.findViewById(R.id.tvCategoryName)).getText().toString());

        EditText search = hub.findViewById(R.id.etSearchView);
        search.requestFocus();
        // The query is upper case while the matching title is lower case, so the filter must
        // ignore case for the one row to remain.
        search.setText("BINS");
        // The search runs on the editor's search action, not while the text changes.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> {
            idle();
            return rows.getChildCount() == 1;
        });
        assertEquals(List.of("Recycling bins on every floor"), titles(rows));
        // The status text of the single remaining row must read Approved.
        assertEquals("Approved", ((TextView) rows.getChildAt(0).findViewById(R.id.tvNominationStatus)).getText().toString());

        rows.getChildAt(0).performClick();
        idle();
        Intent detailIntent = shadowOf(hub).getNextStartedActivity();
        assertEquals(IdeasAwardDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        IdeasAwardDetailActivity detail = Robolectric.buildActivity(IdeasAwardDetailActivity.class, detailIntent).setup().get();
        // Eight texts are expected: the questions and their answers, a file type, the stored file
        // path, an upload label and two empty texts.
        assertEquals(List.of("What is your idea?", "Sort waste where it is made",
                "How will it help?", "PDF", "nominations/3/recycling.pdf", "Upload", "", ""), texts(answersOnceLoaded(detail)));
    }

    /** A pending idea opens its detail, even in the row that showed a rejected one before. */
    @Test
    public void pendingNominationAfterRejectedOneOpensDetail() {
        IdeasAwardNominationAndReviewActivity hub = Robolectric.buildActivity(IdeasAwardNominationAndReviewActivity.class, tapIdeasAwardCategory()).setup().get();
        waitFor(() -> {
            idle();
            RecyclerView rows = hub.findViewById(R.id.rvMyNominations);
            return rows != null && rows.getChildCount() == 3;
        });
        RecyclerView rows = hub.findViewById(R.id.rvMyNominations);
        EditText search = hub.findViewById(R.id.etSearchView);
        // "car" narrows the list to the one matching title, so the first row's view shows that
        // nomination.
        search.setText("car");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> {
            idle();
            return titles(rows).equals(List.of("Car pool board"));
        });
        // The text is cleared without a search action; the wait below shows that clearing alone
        // restores all three rows.
        search.setText("");
        waitFor(() -> {
            idle();
            return titles(rows).size() == 3;
        });
        assertEquals("Paperless receipts", titles(rows).get(0));
        // The first row view showed the searched nomination before and is now bound to a different
        // one; its click must still start the detail screen.
        rows.getChildAt(0).performClick();
        idle();
        assertEquals(IdeasAwardDetailActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /** A search that finds nothing keeps the search box; cleared, it shows the ideas again. */
    @Test
    public void searchWithNoMatchKeepsTheSearchBox() {
        IdeasAwardNominationAndReviewActivity hub = Robolectric.buildActivity(IdeasAwardNominationAndReviewActivity.class, tapIdeasAwardCategory()).setup().get();
        waitFor(() -> {
            idle();
            RecyclerView rows = hub.findViewById(R.id.rvMyNominations);
            return rows != null && rows.getChildCount() == 3;
        });
        EditText search = hub.findViewById(R.id.etSearchView);
        // "zzz" matches no title, so the empty-result message should appear.
        search.setText("zzz");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> {
            idle();
            return hub.findViewById(R.id.tvNoDataFound).getVisibility() == View.VISIBLE;
        });
        // Even with no match, the search box stays visible so the query can be changed.
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("");
        RecyclerView rows = hub.findViewById(R.id.rvMyNominations);
        waitFor(() -> {
            idle();
            // The wait requires both the list to be visible again and all three rows to be
            // attached.
            return rows.getVisibility() == View.VISIBLE && titles(rows).size() == 3;
        });
        assertEquals(View.GONE, hub.findViewById(R.id.tvNoDataFound).getVisibility());
    }

    /** Offline, the ideas award shows the error and neither tabs nor a list. */
    @Test
    public void ideasAwardOfflineShowsErrorOnly() {
        // The hub intent is taken while still online, because reaching the category list needs the
        // network.
        Intent hubIntent = tapIdeasAwardCategory();
        ConnectivityManager manager = (ConnectivityManager) utils.AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees no connection, so the hub built next has to
        // take its offline path.
        shadowOf(manager).setActiveNetworkInfo(null);
        IdeasAwardNominationAndReviewActivity hub = Robolectric.buildActivity(IdeasAwardNominationAndReviewActivity.class, hubIntent).setup().get();
        waitFor(() -> {
            idle();
            return ShadowToast.getLatestToast() != null;
        });
        // The toast's view is read for its texts; the offline message is the only text on it.
        assertEquals(List.of("No internet connection"), texts(ShadowToast.getLatestToast().getView()));
        assertEquals(View.GONE, hub.findViewById(R.id.tabLayout).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.container).getVisibility());
    }

    /** Opens a nomination as a row of the user's nominations does (the hub has saved the category). */
    private static IdeasAwardDetailActivity openDetail(int id, String title) {
        // Only the sign-in's side effects are needed here; its returned intent is ignored.
        DrawerTest.signIn("amy@example.com", "secret12", "123456");
        Context context = utils.AppController.getInstance();
        // commit() writes synchronously, so the category name is stored before the detail activity
        // reads it during setup.
        SharedDatabase.getInstance(context).editor.putString("categoryName", "Ideas Award").commit();
        Intent intent = new Intent(context, IdeasAwardDetailActivity.class)
                .putExtra("ideasID", id).putExtra("my_type", "my_nominations").putExtra("title", title);
        return Robolectric.buildActivity(IdeasAwardDetailActivity.class, intent).setup().get();
    }

    /**
     * Returns the detail's answer list once it has an adapter and shows exactly eight texts.
     */
    private static RecyclerView answersOnceLoaded(IdeasAwardDetailActivity detail) {
        RecyclerView answers = detail.findViewById(R.id.rvMyNominations);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return answers.getAdapter() != null && texts(answers).size() == 8;
        });
        return answers;
    }

    /** A pending idea shows its answers and waits at the second review level. */
    @Test
    public void pendingNominationShowsAnswersAndReviewStep() {
        // Nomination 2 is the pending idea titled Paperless receipts.
        IdeasAwardDetailActivity detail = openDetail(2, "Paperless receipts");
        RecyclerView answers = answersOnceLoaded(detail);
        assertEquals("Ideas Award", ((TextView) detail.findViewById(R.id.tvCategoryNameDetail)).getText().toString());
        assertEquals(List.of("What is your idea?", "Scan receipts at the counter",
                "How will it help?", "PDF", "nominations/2/paperless.pdf", "Upload", "", ""), texts(answers));
        StepView steps = detail.findViewById(R.id.stepViewLayout);
        assertEquals(List.of("Submit Idea ", "First Level Review", "Second Level Review"), steps.getSteps());
        // Step indexes start at zero, so 2 marks the third step, the second level review; isDone
        // false means it is still waiting there.
        assertEquals(2, steps.getCurrentStep());
        assertFalse(steps.isDone());
    }

    /** An approved idea shows every step done. */
    @Test
    public void approvedNominationShowsAllStepsDone() {
        IdeasAwardDetailActivity detail = openDetail(3, "Recycling bins on every floor");
        RecyclerView answers = answersOnceLoaded(detail);
        assertEquals(List.of("What is your idea?", "Sort waste where it is made",
                "How will it help?", "PDF", "nominations/3/recycling.pdf", "Upload", "", ""), texts(answers));
        StepView steps = detail.findViewById(R.id.stepViewLayout);
        assertEquals(List.of("Submit Idea ", "First Level Review", "Approved"), steps.getSteps());
        // The current step is again index 2, but isDone true marks the last step, Approved, as
        // finished too.
        assertEquals(2, steps.getCurrentStep());
        assertTrue(steps.isDone());
    }

    /** Another's nomination isn't among the user's own: the server answers 404 and nothing shows. */
    @Test
    public void anotherUsersNominationShowsNothing() {
        IdeasAwardDetailActivity detail = openDetail(5, "Quiet room");
        // No view change can be waited for, so the test idles for a fixed 1.5 s of wall-clock time
        // in 20 ms slices before checking that nothing appeared.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // With no answers loaded, no adapter is ever set and the step view has no steps.
        assertNull(((RecyclerView) detail.findViewById(R.id.rvMyNominations)).getAdapter());
        assertEquals(0, ((StepView) detail.findViewById(R.id.stepViewLayout)).getStepCount());
    }
}
