package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Takes the "benefit for" pick of a PRU receipt page: its one-based position is kept; the second
 * choice (a dependent) shows the dependent row and loads the user's dependents, the first hides it.
 */
public final class BenefitForSelectListener implements BenefitCategoryCallback {
    public final PruReceiptStatusFragment fragment;

    public BenefitForSelectListener(PruReceiptStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBenefitCategorySelected(String item, int position) {
        ((TextView) fragment.getViewById(com.root.luxottica.R.id.spBenefitFor)).setText(item);
        // Kept one-based as text: the first choice becomes "1", the second "2".
        fragment.benefitForPos = String.valueOf(position + 1);
        // Position 1 is the second choice, the dependent.
        if (position == 1) {
            fragment.getViewById(com.root.luxottica.R.id.llDependent).setVisibility(View.VISIBLE);
            fragment.loadBenefitDependents();
        } else {
            fragment.getViewById(com.root.luxottica.R.id.llDependent).setVisibility(View.GONE);
            // "-1" marks no dependent, dropping any one picked earlier.
            fragment.benefitDependentId = "-1";
        }
    }
}
