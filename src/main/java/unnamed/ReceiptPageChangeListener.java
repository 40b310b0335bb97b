/*
 * Page listener that rewrites the tvPageCount text of the given activity each time its pager
 * selects a page.
 */
package unnamed;

import android.app.Activity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.root.luxottica.R;

/**
 * Keeps an upload screen's page counter (tvPageCount, "current/total") on the shown page.
 */
public class ReceiptPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final Activity activity;

    public ReceiptPageChangeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions start at zero, so the first of three pages reads 1/3 and the last reads 3/3.
        ViewPager pager = activity.findViewById(R.id.pager);
        ((TextView) activity.findViewById(R.id.tvPageCount)).setText(
                String.format("%s/%s", position + 1, pager.getAdapter().getCount()));
    }
}
