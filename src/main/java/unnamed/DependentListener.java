package unnamed;

import android.widget.TextView;

/**
 * Takes the dependent picked on a PRU receipt page: shows the name and keeps the id.
 */
public final class DependentListener implements BenefitCategoryCallback {
    public final PruReceiptStatusFragment fragment;

    public DependentListener(PruReceiptStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBenefitCategorySelected(String item, int position) {
        ((TextView) fragment.getViewById(com.root.luxottica.R.id.spDependent)).setText(item);
        // The position indexes benefitDependentList, so the picked list must be in the same order;
        // a position past its end throws.
        fragment.benefitDependentId = fragment.benefitDependentList.get(position).id;
    }
}
