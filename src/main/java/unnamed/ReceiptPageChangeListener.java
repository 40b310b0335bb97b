package unnamed;

import android.app.Activity;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.root.luxottica.R;

/**
 * Keeps the upload screen's page counter ("2/3") on the page shown.
 */
public class ReceiptPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final Activity activity;

    public ReceiptPageChangeListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        PagerAdapter adapter = ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        ((TextView) activity.findViewById(R.id.tvPageCount)).setText(String.format("%s/%s", position + 1, adapter.getCount()));
    }
}
