/*
 * Hands a plan picked in a SingleChoiceDialog to its upload page; position indexes benefitTypes,
 * so the list must be in the order the dialog showed, and the label, plan id and plan amount on
 * the fragment are then set.
 */
package unnamed;

import android.widget.TextView;

import com.root.luxottica.R;

import java.util.List;

/**
 * A UMW/Flexi page's benefit plan pick: shows its name and keeps its id and amount.
 */
public class BenefitTypeSelectedListener implements BenefitCategoryCallback {
    public final FlexiReceiptUploadFragment fragment;
    public final List<BenefitType> benefitTypes;

    public BenefitTypeSelectedListener(FlexiReceiptUploadFragment fragment, List<BenefitType> benefitTypes) {
        this.fragment = fragment;
        this.benefitTypes = benefitTypes;
    }

    @Override
    public void onBenefitCategorySelected(String item, int position) {
        BenefitType type = benefitTypes.get(position);
        ((TextView) fragment.getCachedView(R.id.spBenefitType)).setText(item);
        fragment.benefitTypeId = type.id;
        fragment.planAmount = type.planAmount;
    }
}
