/*
 * Tests the list of one reward category: reaching it from the rewards browse list, paging,
 * applying the filter screen's result, an empty subcategory and a server error. It also checks a
 * deal that opens the same list. waitForLayout idles the main looper before each check so that
 * responses arrive and the RecyclerView lays out rows. rows flattens the list into its texts, two
 * per reward: the name, then the points. Robolectric only records started activities, so each test
 * builds the next screen from the recorded intent and delivers the filter's result by hand.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.rewardz.RewardsFilterActivity;
import activity.rewardz.SeeAllRewardsActivity;
import activity.userprofile.MainActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.root.luxottica.R;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The rewards of one category (SeeAllRewardsActivity): paging, filter and sort, errors. */
@RunWith(RobolectricTestRunner.class)
public class RewardsListTest extends AppTestBase {

    /**
     * Each check first runs 20 ms of main looper work, so network answers and layout passes happen
     * between checks.
     */
    private static void waitForLayout(BooleanSupplier condition) {
        waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private static List<String> rows(Activity activity) {
        return texts(activity.findViewById(R.id.rvRewardsList));
    }

    /**
     * Throws when no row has the text, so a missing category or deal fails with its name.
     */
    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** A tall screen lays out the whole browse list (deals come before the categories). */
    @Test
    @Config(qualifiers = "h1600dp")
    public void categoryShowsItsRewardsAndFilterChangesThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                DrawerTest.signIn("amy@example.com", "secret12", "123456")).setup().get();
        main.onItemSelected(8, 0);
        // The browse list may not exist until the rewards page is shown, so the condition checks
        // for null before reading its texts.
        waitForLayout(() -> main.findViewById(R.id.rvBrowseAllRewards) != null
                && texts(main.findViewById(R.id.rvBrowseAllRewards)).contains("Food & Drinks"));
        rowWithText(main.findViewById(R.id.rvBrowseAllRewards), "Food & Drinks").performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SeeAllRewardsActivity.class.getName(), next.getComponent().getClassName());
        SeeAllRewardsActivity list = Robolectric.buildActivity(SeeAllRewardsActivity.class, next).setup().get();
        // Newest first, two per page: the second page loads when the last row shows.
        waitForLayout(() -> rows(list).contains("Coffee voucher"));
        // Three rewards give six texts, and Coffee voucher comes last, on the second page, so
        // waiting for it waits for both pages.
        assertEquals(List.of("Buffet dinner", "600 points", "Ice cream cone", "80 points",
                "Coffee voucher", "150 points"), rows(list));
        assertEquals("Food & Drinks", ((TextView) list.findViewById(R.id.tvRewardsTitle)).getText().toString());
        assertEquals("3 rewards", ((TextView) list.findViewById(R.id.tvRewardsCount)).getText().toString());

        // Filter: coffee and desserts, Z to A.
        list.findViewById(R.id.btnRewardsFilter).performClick();
        // The filter is started for a result, so the request is taken from the for-result queue,
        // and its intent is reused below.
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(RewardsFilterActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals("food-drinks", request.intent.getStringExtra("category_slug"));
        RewardsFilterActivity filter = Robolectric.buildActivity(RewardsFilterActivity.class, request.intent).setup().get();
        waitFor(() -> ((ChipGroup) filter.findViewById(R.id.filterChipGroup)).getChildCount() > 0);
        ChipGroup chips = filter.findViewById(R.id.filterChipGroup);
        for (int i = 0; i < chips.getChildCount(); i++) {
            Chip chip = (Chip) chips.getChildAt(i);
            // The chips are set with setChecked rather than clicked, so no click goes through
            // them.
            if (List.of("Coffee", "Desserts").contains(chip.getText().toString())) chip.setChecked(true);
        }
        filter.findViewById(R.id.zToa).performClick();
        filter.findViewById(R.id.btnApply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // The filter's result intent is passed to the list as if the system had returned it; the
        // request's intent identifies which request is being answered.
        shadowOf(list).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());

        // Two matching rewards give four texts, so the wait ends once the reload has replaced the
        // earlier six.
        waitForLayout(() -> rows(list).size() == 4);
        // Sorting Z to A puts Ice cream cone before Coffee voucher.
        assertEquals(List.of("Ice cream cone", "80 points", "Coffee voucher", "150 points"), rows(list));
        assertEquals("2 rewards", ((TextView) list.findViewById(R.id.tvRewardsCount)).getText().toString());
    }

    @Test
    public void subcategoryWithoutRewardsShowsEmptyText() {
        DrawerTest.signIn("amy@example.com", "secret12", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeAllRewardsActivity.class);
        intent.putExtra("category_slug", "food-drinks");
        // Opening the list with only fast-food selected yields no rewards, so the empty text shows
        // and the count reads 0.
        intent.putStringArrayListExtra("selected_sub_categories_list", new ArrayList<>(List.of("fast-food")));
        SeeAllRewardsActivity list = Robolectric.buildActivity(SeeAllRewardsActivity.class, intent).setup().get();
        waitForLayout(() -> list.findViewById(R.id.tvRewardsEmpty).getVisibility() == View.VISIBLE);
        assertEquals("0 rewards", ((TextView) list.findViewById(R.id.tvRewardsCount)).getText().toString());
        assertEquals(List.of(), rows(list));
    }

    @Test
    public void unknownCategoryShowsServerError() {
        DrawerTest.signIn("amy@example.com", "secret12", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeAllRewardsActivity.class);
        // The server rejects an unknown slug; its message appears in an Error dialog and the list
        // stays empty.
        intent.putExtra("category_slug", "gift-cards");
        SeeAllRewardsActivity list = Robolectric.buildActivity(SeeAllRewardsActivity.class, intent).setup().get();
        AlertDialog dialog = waitForDialog();
        assertEquals("Error", String.valueOf(shadowOf(dialog).getTitle()));
        assertTrue(message(dialog), message(dialog).contains("gift-cards is not one of the available choices"));
        assertEquals(List.of(), rows(list));
    }

    /** A deal without a web page opens the list of its rewards, without the filter. */
    @Test
    @Config(qualifiers = "h1600dp")
    public void dealWithoutPageListsItsRewards() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                DrawerTest.signIn("amy@example.com", "secret12", "123456")).setup().get();
        main.onItemSelected(8, 0);
        waitForLayout(() -> main.findViewById(R.id.rvBrowseAllRewards) != null
                && texts(main.findViewById(R.id.rvBrowseAllRewards)).contains("Gadget week"));
        // The deal's button, not the row itself, opens the list.
        rowWithText(main.findViewById(R.id.rvBrowseAllRewards), "Gadget week").findViewById(R.id.btnViewDeal).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SeeAllRewardsActivity.class.getName(), next.getComponent().getClassName());
        SeeAllRewardsActivity list = Robolectric.buildActivity(SeeAllRewardsActivity.class, next).setup().get();
        waitForLayout(() -> !rows(list).isEmpty());
        assertEquals(List.of("Wireless earbuds", "1500 points"), rows(list));
        assertEquals("Gadget week", ((TextView) list.findViewById(R.id.tvRewardsTitle)).getText().toString());
        // A deal's list hides the filter button.
        assertEquals(View.GONE, list.findViewById(R.id.btnRewardsFilter).getVisibility());
    }
}
