/*
 * Exercises the profile screen and the appreciation-message screen under Robolectric, signing in
 * before each test. Each test builds an activity, waits with the base class's waitFor until
 * asynchronous loading has changed the views, and then checks view texts, adapter counts or the
 * activity's messages list. One test follows a tap on a strength row by replaying the Intent that
 * the profile recorded, so the messages screen is built with the same extras a real launch would
 * carry.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.appreciate.ShowAppreciateMessageActivity;
import activity.userprofile.MyProfile;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.root.luxottica.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import utils.AppController;

/** The profile screen and the appreciation messages of a strength. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestBase {

    /**
     * Runs before every test, so MyProfile opens for the signed-in account; the Intent that signIn
     * returns is not needed here.
     */
    @Before
    public void signIn() {
        DrawerTest.signIn("amy@example.com", "secret12", "123456");
    }

    /**
     * Reads a TextView's text by view id; the cast throws ClassCastException if the id belongs to
     * a view of another type.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsSignedInUsersProfileFromServer() {
        MyProfile profile = Robolectric.buildActivity(MyProfile.class).setup().get();
        // The profile loads after setup returns, so this waits for the name to arrive before
        // reading the other fields.
        waitFor(() -> text(profile, R.id.tv_username).equals("Amy Tan"));
        assertEquals("Sales", text(profile, R.id.tv_dept_name));
        assertEquals("1", text(profile, R.id.tv_user_rank));
        assertEquals("03 Dec 1990", text(profile, R.id.tv_birthdate));
        RecyclerView strengths = profile.findViewById(R.id.rvProfileStrengths);
        assertEquals(2, strengths.getAdapter().getItemCount());
    }

    @Test
    public void unknownUserShowsServerError() {
        // Asks for another user's profile by primary key 99, which the server does not know, so
        // loading is expected to end in an error dialog rather than a filled screen.
        Intent intent = new Intent(AppController.getInstance(), MyProfile.class)
                .putExtra("_show_other_user_profile_", true).putExtra("pk_user", 99);
        Robolectric.buildActivity(MyProfile.class, intent).setup();
        assertTrue(message(waitForDialog()).contains("Not found."));
    }

    @Test
    public void strengthOpensItsAppreciationMessages() {
        MyProfile profile = Robolectric.buildActivity(MyProfile.class).setup().get();
        RecyclerView strengths = profile.findViewById(R.id.rvProfileStrengths);
        // Until the first load and layout, the adapter can be null and there may be no row views,
        // so clicking child 0 earlier would throw.
        waitFor(() -> strengths.getAdapter() != null && strengths.getChildCount() > 0);
        strengths.getChildAt(0).performClick();
        // Robolectric records started activities instead of launching them; this Intent is
        // replayed below to build the next screen.
        Intent toMessages = shadowOf(profile).getNextStartedActivity();
        assertEquals(ShowAppreciateMessageActivity.class.getName(), toMessages.getComponent().getClassName());
        assertEquals("Teamwork", toMessages.getStringExtra("strength_name"));

        ShowAppreciateMessageActivity messages = Robolectric.buildActivity(ShowAppreciateMessageActivity.class, toMessages).setup().get();
        RecyclerView list = messages.findViewById(R.id.rvAppreciationMessages);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Teamwork", text(messages, R.id.tvStrengthName));
        assertEquals("Great help with the stock count.", messages.messages.get(0).message);
        assertEquals("Ben Okafor", messages.messages.get(0).appreciatedBy.name);
    }

    @Test
    public void anotherUsersHiddenAppreciationsAreRefused() {
        // Opens the messages screen directly with the extras a row tap would pass, for another
        // user's strength with sharing turned off, so the screen should refuse with a dialog and
        // leave its list empty.
        Intent intent = new Intent(AppController.getInstance(), ShowAppreciateMessageActivity.class)
                .putExtra("strength_pk", 2).putExtra("strength_name", "Innovation")
                .putExtra("user_pk", 2).putExtra("can_share_appreciations", false);
        ShowAppreciateMessageActivity messages = Robolectric.buildActivity(ShowAppreciateMessageActivity.class, intent).setup().get();
        assertTrue(message(waitForDialog()).contains("private"));
        assertFalse(messages.messages.size() > 0);
    }
}
