package unnamed;

import android.widget.TextView;

/**
 * Takes the dependent picked on a PRU receipt page: shows the name and keeps the id.
 */
public final class DependentListener implements BenefitCategoryCallback {
    public final ReceiptStatusFragment2 fragment;

    public DependentListener(ReceiptStatusFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBenefitCategorySelected(String item, int position) {
        ((TextView) fragment.getViewById(com.root.luxottica.R.id.spDependent)).setText(item);
        fragment.benefitDependentId = fragment.benefitDependentList.get(position).id;
    }
}
