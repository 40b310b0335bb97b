/*
 * Drives the appreciation flow against the stub backend: signed in as Amy, the test opens Ben's
 * profile as another user's profile, taps Appreciate, picks the first strength, fills in subject,
 * message and points, and confirms. The helpers run in that order: bensProfile waits for the
 * server-loaded name, openAppreciate waits for the three strengths to be laid out, and appreciate
 * returns whichever dialog replaces the confirmation. Points are checked both on screen and
 * through the backend's count of Ben's earned points, so each test sees what the server stored.
 * Both appreciations in the budget test draw on the same monthly allowance.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.appreciate.AppreciateUserActivity;
import activity.userprofile.MyProfile;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import com.root.luxottica.R;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import unnamed.SharedDatabase;
import utils.AppController;

/** Appreciating a colleague from their profile. */
@RunWith(RobolectricTestRunner.class)
public class AppreciateTest extends AppTestBase {

    @Before
    public void signIn() {
        // The returned Intent is dropped; only the signed-in state that the login and OTP screens
        // leave behind is needed.
        DrawerTest.signIn("amy@example.com", "secret12", "123456");
        // The organisation's appreciation mode: no screen in the build stores it yet.
        SharedDatabase.getInstance(AppController.getInstance()).editor.putInt("appreciation_mode", 1).commit();
    }

    /**
     * Throws a NullPointerException if the id is not in the activity's layout, because
     * findViewById then returns null.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Ben's profile, as another user's profile is opened, loaded from the server. */
    private static MyProfile bensProfile() {
        // The two extras make MyProfile load the profile of user 2 rather than the signed-in
        // user's own.
        Intent intent = new Intent(AppController.getInstance(), MyProfile.class)
                .putExtra("_show_other_user_profile_", true).putExtra("pk_user", 2);
        // setup() takes the activity through create, start and resume, so the profile request has
        // been sent before the wait begins.
        MyProfile profile = Robolectric.buildActivity(MyProfile.class, intent).setup().get();
        waitFor(() -> text(profile, R.id.tv_username).equals("Ben Okafor"));
        return profile;
    }

    /** Opens the appreciate screen from the profile's button and waits for the strengths. */
    private static AppreciateUserActivity openAppreciate(MyProfile profile) {
        // The click only records the started Intent; Robolectric does not launch it, so the next
        // lines build the activity from that Intent.
        profile.findViewById(R.id.btnAppreciate).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(AppreciateUserActivity.class.getName(), next.getComponent().getClassName());
        AppreciateUserActivity screen = Robolectric.buildActivity(AppreciateUserActivity.class, next).setup().get();
        RecyclerView strengths = screen.findViewById(R.id.rvStrengths);
        // Both counts are needed: the adapter count shows the strengths arrived, and the child
        // count shows rows were laid out, so getChildAt(0) in appreciate has a view to click.
        waitFor(() -> strengths.getAdapter().getItemCount() == 3 && strengths.getChildCount() == 3);
        return screen;
    }

    /** Picks Teamwork, fills in the form, confirms the dialog; returns the dialog shown next. */
    private static AlertDialog appreciate(AppreciateUserActivity screen, String points) {
        RecyclerView strengths = screen.findViewById(R.id.rvStrengths);
        // Row 0 is Teamwork, which the confirmation message below checks.
        strengths.getChildAt(0).performClick();
        ((EditText) screen.findViewById(R.id.etSubject)).setText("Stock count");
        ((EditText) screen.findViewById(R.id.etMessage)).setText("Thanks for staying late to finish the stock count.");
        ((EditText) screen.findViewById(R.id.etAwardPoint)).setText(points);
        screen.findViewById(R.id.btn_appreciate).performClick();
        AlertDialog confirm = waitForDialog();
        assertTrue(message(confirm).contains("Teamwork"));
        assertTrue(message(confirm).contains("Points: " + points));
        // The positive button sends the appreciation; the confirmation stays the latest dialog
        // until the reply brings a new one, which is what the wait watches for.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void appreciationWithPointsReachesTheReceiver() {
        // Read before sending so the check below can compare the exact increase.
        BigDecimal before = backend.earnedPoints("ben@example.com");
        List<Intent> broadcasts = new ArrayList<>();
        // Registered on the app-wide manager; stopBackend resets that manager's instance, so this
        // receiver does not hear the next test's broadcasts.
        LocalBroadcastManager.getInstance(AppController.getInstance()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("user_model_intent"));

        AppreciateUserActivity screen = openAppreciate(bensProfile());
        // Amy starts each test with 500 points to give.
        assertEquals("Points left to give: 500", text(screen, R.id.tvRemainingPoint));
        AlertDialog result = appreciate(screen, "100");

        assertEquals("Your appreciation has been sent. ", message(result));
        // The server credits exactly what was given: before plus 100.
        assertEquals(before.add(BigDecimal.valueOf(100)), backend.earnedPoints("ben@example.com"));
        // Advances the main looper's clock by 2.5 s so that a delayed close of the screen gets to
        // run.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertTrue(screen.isFinishing());
        assertTrue(broadcasts.get(0).getBooleanExtra("clear_user_selection", false));

        // Ben's profile now counts the Teamwork appreciation beside Innovation.
        RecyclerView strengths = bensProfile().findViewById(R.id.rvProfileStrengths);
        // The adapter stays null until the profile's strengths arrive; two items means Teamwork
        // now lists beside Innovation.
        waitFor(() -> strengths.getAdapter() != null && strengths.getAdapter().getItemCount() == 2);
    }

    @Test
    public void pointsOverTheBudgetLeftAreRefused() {
        // 400 of the 500 this month go to Ben first.
        assertEquals("Your appreciation has been sent. ", message(appreciate(openAppreciate(bensProfile()), "400")));
        // Taken after the first appreciation, so only the refused one is measured.
        BigDecimal before = backend.earnedPoints("ben@example.com");

        AppreciateUserActivity screen = openAppreciate(bensProfile());
        // 500 minus the 400 already given leaves 100.
        assertEquals("Points left to give: 100", text(screen, R.id.tvRemainingPoint));
        AlertDialog error = appreciate(screen, "200");

        // The refusal comes back as a dialog; Ben's points are unchanged and the screen stays open
        // for another try.
        assertEquals("You have only 100 points left to give this month.", message(error));
        assertEquals(before, backend.earnedPoints("ben@example.com"));
        assertFalse(screen.isFinishing());
    }
}
