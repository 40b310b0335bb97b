package unnamed;

import android.widget.TextView;

import com.root.luxottica.R;

/**
 * A UMW/Flexi page's benefit category pick: shows it, forgets the chosen plan and, once the
 * receipt date is set, loads the plans of the new category.
 */
public class CategorySelectedListener implements BenefitCategoryCallback {
    public final FlexiReceiptUploadFragment fragment;

    public CategorySelectedListener(FlexiReceiptUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBenefitCategorySelected(String item, int position) {
        ((TextView) fragment.getCachedView(R.id.spBenefitCategory)).setText(item);
        fragment.benefitCategoryId = fragment.benefitCategories.get(position).id;
        // A plan of the old category no longer fits, so its id and shown name are cleared before
        // any new load.
        fragment.benefitTypeId = -1;
        ((TextView) fragment.getCachedView(R.id.spBenefitType)).setText("");
        String date = fragment.getReceiptDate();
        // Until a date is picked the field holds the placeholder string; plans depend on the date,
        // so none load yet.
        if (!date.equals(fragment.getString(R.string.dd_mm_yyyy))) {
            fragment.loadBenefitTypes(fragment.benefitCategoryId, date);
        }
    }
}
