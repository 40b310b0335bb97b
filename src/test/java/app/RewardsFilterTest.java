/*
 * Tests the subcategory filter screen the way the category list opens it. openFilter passes the
 * category slug, the subcategories already chosen and the sort key, then waits for the chips to
 * load. The chips and sort radio buttons start from those extras. Apply sends the new choice back
 * as the result, a choice over the limit shows an error, and Back cancels.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.rewardz.RewardsFilterActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.root.luxottica.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J3: filtering a reward category by subcategory and choosing the sort order. */
@RunWith(RobolectricTestRunner.class)
public class RewardsFilterTest extends AppTestBase {

    /** Signs in and opens the filter the way the category list does, for a result. */
    private static RewardsFilterActivity openFilter(String category, List<String> selected, String sortBy) {
        DrawerTest.signIn("amy@example.com", "secret12", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardsFilterActivity.class);
        intent.putExtra("category_slug", category);
        intent.putStringArrayListExtra("selected_sub_categories_list", new ArrayList<>(selected));
        intent.putExtra("sort_by", sortBy);
        RewardsFilterActivity filter = Robolectric.buildActivity(RewardsFilterActivity.class, intent).setup().get();
        // Chips are added only after the category's subcategories load, so an empty group means
        // the screen is not ready yet.
        waitFor(() -> ((ChipGroup) filter.findViewById(R.id.filterChipGroup)).getChildCount() > 0);
        return filter;
    }

    private static Chip chip(Activity activity, String name) {
        ChipGroup group = activity.findViewById(R.id.filterChipGroup);
        for (int i = 0; i < group.getChildCount(); i++) {
            Chip chip = (Chip) group.getChildAt(i);
            if (chip.getText().toString().equals(name)) return chip;
        }
        // Throws instead of returning null, so a missing chip fails with its name.
        throw new AssertionError("no chip " + name);
    }

    @Test
    public void chosenSubcategoriesAndSortGoBackToTheList() {
        RewardsFilterActivity filter = openFilter("food-drinks", List.of("coffee"), "latest");
        assertEquals(View.VISIBLE, filter.findViewById(R.id.tvLblSelectCategory).getVisibility());
        assertEquals(4, ((ChipGroup) filter.findViewById(R.id.filterChipGroup)).getChildCount());
        // The selected slug coffee checks the chip shown as Coffee, and the sort key latest checks
        // its radio button.
        assertTrue(chip(filter, "Coffee").isChecked());
        assertFalse(chip(filter, "Dining").isChecked());
        assertTrue(((RadioButton) filter.findViewById(R.id.latest)).isChecked());

        chip(filter, "Dining").performClick();
        filter.findViewById(R.id.zToa).performClick();
        filter.findViewById(R.id.btnApply).performClick();

        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        // The result lists the earlier choice first and the newly clicked one after it, and Z to A
        // is sent as za.
        assertEquals(List.of("coffee", "dining"), result.getStringArrayListExtra("selected_sub_categories_list"));
        assertEquals("za", result.getStringExtra("sort_by"));
    }

    @Test
    public void moreThanThreeSubcategoriesAreRefused() {
        RewardsFilterActivity filter = openFilter("food-drinks", List.of(), "az");
        assertTrue(((RadioButton) filter.findViewById(R.id.aToz)).isChecked());
        for (String name : List.of("Coffee", "Dining", "Desserts", "Fast food")) {
            chip(filter, name).performClick();
        }
        filter.findViewById(R.id.btnApply).performClick();

        AlertDialog error = waitForDialog();
        assertEquals("Error", String.valueOf(shadowOf(error).getTitle()));
        // Four chips are one over the limit of three, so Apply shows this error and the screen
        // stays open.
        assertEquals("You can select at most 3 subcategories", message(error));
        assertFalse(filter.isFinishing());

        // Back cancels: the list keeps its filter.
        filter.findViewById(R.id.llBack).performClick();
        assertTrue(filter.isFinishing());
        // Leaving by Back gives RESULT_CANCELED, so the caller keeps its old filter.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(filter).getResultCode());
    }
}
