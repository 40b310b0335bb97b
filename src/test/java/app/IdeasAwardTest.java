package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.root.luxottica.R;
import com.shuhart.stepview.StepView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import nomination.ideasaward.mynominationdetails.IdeasAwardDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import unnamed.SharedDatabase;

/** The ideas award: a nomination of one's own in detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class IdeasAwardTest extends AppTestBase {

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Opens a nomination as a row of the user's nominations does (the hub has saved the category). */
    private static IdeasAwardDetailActivity openDetail(int id, String title) {
        DrawerTest.signIn("amy@example.com", "secret12", "123456");
        Context context = utils.AppController.getInstance();
        SharedDatabase.getInstance(context).editor.putString("categoryName", "Ideas Award").commit();
        Intent intent = new Intent(context, IdeasAwardDetailActivity.class)
                .putExtra("ideasID", id).putExtra("my_type", "my_nominations").putExtra("title", title);
        return Robolectric.buildActivity(IdeasAwardDetailActivity.class, intent).setup().get();
    }

    private static RecyclerView answersOnceLoaded(IdeasAwardDetailActivity detail) {
        RecyclerView answers = detail.findViewById(R.id.rvMyNominations);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return answers.getAdapter() != null && texts(answers).size() == 4;
        });
        return answers;
    }

    /** A pending idea shows its answers and waits at the second review level. */
    @Test
    public void pendingNominationShowsAnswersAndReviewStep() {
        IdeasAwardDetailActivity detail = openDetail(2, "Paperless receipts");
        RecyclerView answers = answersOnceLoaded(detail);
        assertEquals("Ideas Award", ((TextView) detail.findViewById(R.id.tvCategoryNameDetail)).getText().toString());
        assertEquals(List.of("What is your idea?", "Scan receipts at the counter",
                "How will it help?", "Saves paper and filing time"), texts(answers));
        StepView steps = detail.findViewById(R.id.stepViewLayout);
        assertEquals(List.of("Submit Idea ", "First Level Review", "Second Level Review"), steps.getSteps());
        assertEquals(2, steps.getCurrentStep());
        assertFalse(steps.isDone());
    }

    /** An approved idea shows every step done. */
    @Test
    public void approvedNominationShowsAllStepsDone() {
        IdeasAwardDetailActivity detail = openDetail(3, "Recycling bins on every floor");
        RecyclerView answers = answersOnceLoaded(detail);
        assertEquals(List.of("What is your idea?", "Sort waste where it is made",
                "How will it help?", "Less waste to landfill"), texts(answers));
        StepView steps = detail.findViewById(R.id.stepViewLayout);
        assertEquals(List.of("Submit Idea ", "First Level Review", "Approved"), steps.getSteps());
        assertEquals(2, steps.getCurrentStep());
        assertTrue(steps.isDone());
    }

    /** Another's nomination isn't among the user's own: the server answers 404 and nothing shows. */
    @Test
    public void anotherUsersNominationShowsNothing() {
        IdeasAwardDetailActivity detail = openDetail(5, "Quiet room");
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertNull(((RecyclerView) detail.findViewById(R.id.rvMyNominations)).getAdapter());
        assertEquals(0, ((StepView) detail.findViewById(R.id.stepViewLayout)).getStepCount());
    }
}
