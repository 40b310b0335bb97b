/*
 * Checks the older single-choice filter screen, which is built from a category's JSON and returns
 * the subcategory picked.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import activity.rewardz.RewardzFilterActivity;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import com.root.luxottica.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The legacy filter screen (nothing starts it): "All" and the category's subcategories, one picked. */
@RunWith(RobolectricTestRunner.class)
public class RewardsLegacyFilterTest extends AppTestBase {

    @Test
    public void pickingASubcategoryReturnsItsSlug() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardzFilterActivity.class)
                .putExtra("jsonobject_for_selected_item", "{\"name\": \"Food & Drinks\", \"sub_categories\": "
                        + "[{\"name\": \"Coffee\", \"slug\": \"coffee\"}, {\"name\": \"Dining\", \"slug\": \"dining\"}]}")
                .putExtra("filter_position", 1);
        RewardzFilterActivity filter = Robolectric.buildActivity(RewardzFilterActivity.class, intent).setup().get();
        ListView list = filter.findViewById(R.id.filter_list);
        // There are three entries, All first and then the two subcategories, so Coffee sits at
        // position 1.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Coffee", list.getAdapter().getItem(1));

        // Position 2 is Dining, so the result carries its slug and that same position.
        shadowOf(list).performItemClick(2);
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        assertEquals("dining", shadowOf(filter).getResultIntent().getStringExtra("rewards_sub_cateogry"));
        assertEquals(2, shadowOf(filter).getResultIntent().getIntExtra("filter_position", 0));
    }
}
