/*
 * Drives the thumbs-up-boss nomination flow under Robolectric: the drawer's nomination categories,
 * a gate listing team members, the question form with its confirm dialog, and the result screen.
 * Each screen is built from the intent the previous one recorded, and idle() is called inside each
 * waitFor condition so every poll also advances the main looper by 20 ms. The class runs at
 * h1600dp so both question rows lay out; one test switches to h400dp, where only one does. Backend
 * state carries across steps in a test, which the first test uses to check that a second
 * nomination in the category is refused.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.userprofile.MainActivity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.root.luxottica.R;
import java.util.List;
import java.util.concurrent.TimeUnit;
import nomination.thumbsupboss.NominateTeamMemberActivity;
import nomination.thumbsupboss.ThumbsUpBossActivity;
import nomination.thumbsupboss.ThumbsUpBossEndActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import utils.AppController;

/** The thumbs-up-boss category: the gate, picking a team member and nominating them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ThumbsUpBossTest extends AppTestBase {

    /**
     * A single 20 ms step; it sits inside waitFor lambdas so that repeated polling keeps loads and
     * layout moving.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Amy taps the Thumbs Up Boss row of the drawer's Nominations; returns the intent it starts. */
    private static Intent tapThumbsUpBossCategory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                DrawerTest.signIn("amy@example.com", "secret12", "123456")).setup().get();
        tapDrawerRow(main, R.id.nominations);
        // getChildCount counts laid-out row views, not adapter items, so two children means the
        // category list has loaded and been laid out.
        waitFor(() -> {
            idle();
            RecyclerView list = main.findViewById(R.id.rvNominationCategories);
            return list != null && list.getChildCount() == 2;
        });
        RecyclerView categories = main.findViewById(R.id.rvNominationCategories);
        // The second laid-out category row is the one whose click opens the gate.
        categories.getChildAt(1).findViewById(R.id.constraintLayout).performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Amy picks Ben at the gate; returns the intent of the nomination form it opens. */
    private static Intent pickBen() {
        // Gate built from the category intent; its team list is waited on the same way as in the
        // first test.
        ThumbsUpBossActivity gate = Robolectric.buildActivity(ThumbsUpBossActivity.class, tapThumbsUpBossCategory()).setup().get();
        waitFor(() -> {
            idle();
            RecyclerView rows = gate.findViewById(R.id.rvSelectTeamMember);
            return rows != null && rows.getChildCount() == 1;
        });
        // The gate lists a single team member, so child 0 is the only row.
        View ben = ((RecyclerView) gate.findViewById(R.id.rvSelectTeamMember)).getChildAt(0).findViewById(R.id.constraintLayout);
        // Tapped twice, the second time before the list is laid out again.
        ben.performClick();
        // The form intent returned below is used by the caller as is, so the double tap must still
        // leave a member that the Select button acts on.
        ben.performClick();
        gate.findViewById(R.id.btnSelect).performClick();
        return shadowOf(gate).getNextStartedActivity();
    }

    /**
     * Builds the result screen and waits until its answer list shows four texts, which are two
     * questions each followed by its answer.
     */
    private static ThumbsUpBossEndActivity resultOnceLoaded(Intent intent) {
        ThumbsUpBossEndActivity result = Robolectric.buildActivity(ThumbsUpBossEndActivity.class, intent).setup().get();
        RecyclerView answers = result.findViewById(R.id.rvNominateTeamMemberDetails);
        waitFor(() -> {
            idle();
            return answers.getAdapter() != null && texts(answers).size() == 4;
        });
        return result;
    }

    /**
     * Not yet nominated: the gate lists the team, Amy picks Ben, answers and confirms; the result
     * shows the nomination. Opening the category again leads straight to that result, and the
     * server refuses a second nomination in the category.
     */
    @Test
    public void nominatesTeamMemberOnceThenGateOpensResult() {
        Intent gateIntent = tapThumbsUpBossCategory();
        assertEquals(ThumbsUpBossActivity.class.getName(), gateIntent.getComponent().getClassName());
        ThumbsUpBossActivity gate = Robolectric.buildActivity(ThumbsUpBossActivity.class, gateIntent).setup().get();
        waitFor(() -> {
            idle();
            RecyclerView rows = gate.findViewById(R.id.rvSelectTeamMember);
            return rows != null && rows.getChildCount() == 1;
        });
        RecyclerView team = gate.findViewById(R.id.rvSelectTeamMember);
        // The team row shows three texts: the name, the department and an empty third one.
        assertEquals(List.of("Ben Okafor", "Operations", ""), texts(team));
        // Select stays hidden until a member is tapped.
        assertEquals(View.GONE, gate.findViewById(R.id.btnSelect).getVisibility());
        team.getChildAt(0).findViewById(R.id.constraintLayout).performClick();
        gate.findViewById(R.id.btnSelect).performClick();
        Intent formIntent = shadowOf(gate).getNextStartedActivity();
        assertEquals(NominateTeamMemberActivity.class.getName(), formIntent.getComponent().getClassName());

        NominateTeamMemberActivity form = Robolectric.buildActivity(NominateTeamMemberActivity.class, formIntent).setup().get();
        RecyclerView questions = form.findViewById(R.id.rvNominateTeamMember);
        waitFor(() -> {
            idle();
            // Two laid-out question rows: the first has a multi-line answer field, the second a
            // one-line field.
            return questions.getChildCount() == 2;
        });
        assertEquals("Ben Okafor", text(form, R.id.tvTeamMemberFullName));
        assertEquals("Thumbs Up Boss", text(form, R.id.tvCategoryNameDetail));
        ((EditText) questions.getChildAt(0).findViewById(R.id.etMultiLiner)).setText("Took my shift when I was ill");
        ((EditText) questions.getChildAt(1).findViewById(R.id.etOneLiner)).setText("Nobody had to stay late");
        // Nominate with both answers filled opens a confirm dialog that quotes the chosen member's
        // name.
        form.findViewById(R.id.btnSelectTeamMember).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tvTextConfirm)).getText().toString().contains("\"Ben Okafor\""));
        confirm.findViewById(R.id.btnConfirm).performClick();
        // Confirming starts the result screen; this intent is reused at 260 to try the same
        // nomination again.
        Intent submitted = shadowOf(form).getNextStartedActivity();

        ThumbsUpBossEndActivity result = resultOnceLoaded(submitted);
        assertEquals("Ben Okafor", text(result, R.id.tv_member_name));
        assertEquals(List.of("What did your boss do that deserves a thumbs up?", "Took my shift when I was ill",
                "How did it help the team?", "Nobody had to stay late"), texts(result.findViewById(R.id.rvNominateTeamMemberDetails)));

        // Again from the category: the gate finds the nomination and opens its result.
        ThumbsUpBossActivity again = Robolectric.buildActivity(ThumbsUpBossActivity.class, gateIntent).setup().get();
        // Once a nomination exists, the gate starts the result screen and finishes itself, so the
        // wait is on isFinishing.
        waitFor(() -> {
            idle();
            return again.isFinishing();
        });
        ThumbsUpBossEndActivity shown = resultOnceLoaded(shadowOf(again).getNextStartedActivity());
        // The result reached from the gate also shows the member's email.
        assertEquals("ben@example.com", text(shown, R.id.tv_member_email));

        // A second nomination in the category is refused: its screen shows no one.
        ThumbsUpBossEndActivity second = Robolectric.buildActivity(ThumbsUpBossEndActivity.class, submitted).setup().get();
        // A refusal leaves the screen unchanged, so there is nothing to wait for; the loop idles
        // the looper for 1.5 s of real time and then checks that the name is still empty.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals("", text(second, R.id.tv_member_name));
    }

    /** Offline Nominate does nothing; answering one of the two questions, either one, or one before the other is shown, is refused. */
    @Test
    public void leavingAQuestionEmptyIsRefused() {
        // The same form intent builds every form in this test.
        Intent formIntent = pickBen();
        // Offline, the questions never come, and Nominate does nothing.
        ConnectivityManager manager = (ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored at 277; the forms built
        // afterwards need to load their questions.
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        // With no active network, the form is built and Nominate tapped; nothing is asserted, so
        // only an exception from the tap would fail here.
        Robolectric.buildActivity(NominateTeamMemberActivity.class, formIntent).setup().get().findViewById(R.id.btnSelectTeamMember).performClick();
        shadowOf(manager).setActiveNetworkInfo(online);
        // Each pass builds a fresh form and fills only one of the two answers, first the
        // multi-line one, then the one-line one; both must be refused with the same message.
        for (int answered : new int[] {R.id.etMultiLiner, R.id.etOneLiner}) {
            NominateTeamMemberActivity form = Robolectric.buildActivity(NominateTeamMemberActivity.class, formIntent).setup().get();
            waitFor(() -> {
                idle();
                return ((RecyclerView) form.findViewById(R.id.rvNominateTeamMember)).getChildCount() == 2;
            });
            ((EditText) form.findViewById(answered)).setText("Took my shift when I was ill");
            form.findViewById(R.id.btnSelectTeamMember).performClick();
            assertEquals("Please answer every question", message((AlertDialog) ShadowDialog.getLatestDialog()));
        }
        // On a short screen the second question is not shown yet: answering the first is refused too.
        RuntimeEnvironment.setQualifiers("h400dp");
        // Qualifiers set by setQualifiers apply to activities built after the call, so this form
        // has the shorter screen.
        NominateTeamMemberActivity form = Robolectric.buildActivity(NominateTeamMemberActivity.class, formIntent).setup().get();
        RecyclerView questions = form.findViewById(R.id.rvNominateTeamMember);
        waitFor(() -> {
            idle();
            // Only one question row is laid out at this height.
            return questions.getChildCount() == 1;
        });
        ((EditText) form.findViewById(R.id.etMultiLiner)).setText("Took my shift when I was ill");
        form.findViewById(R.id.btnSelectTeamMember).performClick();
        // Only the first, visible question is answered, and the refusal still comes.
        assertEquals("Please answer every question", message((AlertDialog) ShadowDialog.getLatestDialog()));
    }
}
