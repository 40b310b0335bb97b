/*
 * Covers the nominations area of the main screen. It checks the category list with and without a
 * network, and the thumbs-up-boss result screen for a user who has nominated and one who has not.
 * categoryRows reads every text in the category list, two per category, and gives an empty list
 * while the list view is absent. openResult signs a user in, saves the category name the result
 * screen shows, and builds the screen from its factory intent.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.userprofile.MainActivity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.root.luxottica.R;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import nomination.thumbsupboss.ThumbsUpBossEndActivity;
import unnamed.NominationCategoriesFragment;
import unnamed.SharedDatabase;

/** The nominations area (drawer position 19). */
@RunWith(RobolectricTestRunner.class)
public class NominationsTest extends AppTestBase {

    private static MainActivity openMainScreen() {
        return Robolectric.buildActivity(MainActivity.class,
                DrawerTest.signIn("amy@example.com", "secret12", "123456")).setup().get();
    }

    private static List<String> categoryRows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rvNominationCategories);
        // A missing list and an empty one both give an empty list, which the offline test relies
        // on.
        return list == null ? List.of() : texts(list);
    }

    /** The drawer's Nominations lists the open categories of the user's organization. */
    @Test
    public void drawerNominationsListsOpenCategories() {
        MainActivity main = openMainScreen();
        tapDrawerRow(main, R.id.nominations);

        // Idles in 20 ms steps inside the wait so the reply is handled. Four strings are two
        // categories, each with a name and an end line.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return categoryRows(main).size() == 4;
        });
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NominationCategoriesFragment);
        // Safety Star belongs to another organization, Spring Spirit has ended.
        assertEquals(List.of("Ideas Award ", "Ends on 30 Jun, 2030",
                "Thumbs Up Boss ", "Ends on 15 Mar, 2030"), categoryRows(main));
        // Each row keeps its end date as the "month" preference; the last row's stays.
        assertEquals("15 Mar, 2030", SharedDatabase.getInstance(main).preferences.getString("month", null));
    }

    @Test
    public void withoutNetworkShowsAlertAndNoCategories() {
        MainActivity main = openMainScreen();
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the connectivity check fails before any request is made.
        shadowOf(manager).setActiveNetworkInfo(null);

        // Calls the item callback with position 19 directly instead of tapping a drawer row.
        main.onItemSelected(19, 0);
        AlertDialog dialog = waitForDialog();
        assertEquals("Error", String.valueOf(shadowOf(dialog).getTitle()));
        assertEquals("No internet connection", message(dialog));
        assertEquals(List.of(), categoryRows(main));
    }

    /** Opens the thumbs-up-boss result as the gate does for one who has nominated already. */
    private static ThumbsUpBossEndActivity openResult(String email, String password, String code) {
        // Only the sign-in's effect is used; the intent it returns is dropped.
        DrawerTest.signIn(email, password, code);
        Context context = utils.AppController.getInstance();
        // What the thumbs-up-boss gate saves for the category before it opens this screen.
        SharedDatabase.getInstance(context).editor.putString("categoryName", "Thumbs Up Boss").commit();
        Intent intent = ThumbsUpBossEndActivity.createIntent(context, "2", "", "", true);
        return Robolectric.buildActivity(ThumbsUpBossEndActivity.class, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** One who has nominated sees whom and the answers given; a tall screen lays out every answer. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void thumbsUpBossResultShowsTheNominationMade() {
        // The second seeded user, who nominated the first; the first user is used for the 404 case
        // below.
        ThumbsUpBossEndActivity result = openResult("ben@example.com", "hunter22", "654321");
        RecyclerView answers = result.findViewById(R.id.rvNominateTeamMemberDetails);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            // Four strings: two questions, each followed by its answer.
            return answers.getAdapter() != null && texts(answers).size() == 4;
        });
        assertEquals("Thumbs Up Boss", text(result, R.id.tvCategoryName));
        assertEquals("Amy Tan", text(result, R.id.tv_member_name));
        assertEquals("amy@example.com", text(result, R.id.tv_member_email));
        assertEquals("You nominated Amy Tan for", text(result, R.id.tv_nominate_for));
        assertEquals(List.of("What did your boss do that deserves a thumbs up?", "Covered the weekend shift",
                "How did it help the team?", "We met the deadline"), texts(answers));
    }

    /** Without a nomination of the user's in the category the server answers 404: no one is shown. */
    @Test
    public void thumbsUpBossResultWithoutNominationShowsNoOne() {
        ThumbsUpBossEndActivity result = openResult("amy@example.com", "secret12", "123456");
        // A fixed 1.5 s wall-clock loop replaces waitFor because nothing new appears to wait for.
        // The looper is idled in 20 ms steps so the 404 reply is handled before the checks.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertEquals("Thumbs Up Boss", text(result, R.id.tvCategoryName));
        // An empty member name and no adapter mean nobody is shown.
        assertEquals("", text(result, R.id.tv_member_name));
        assertEquals(null, ((RecyclerView) result.findViewById(R.id.rvNominateTeamMemberDetails)).getAdapter());
    }
}
