package unnamed;

import android.widget.TextView;

import java.util.ArrayList;

/**
 * Takes the benefit type picked on a PRU receipt page: shows its name and keeps its id.
 */
public final class BenefitTypeListener implements BenefitCategoryCallback {
    public final PruReceiptStatusFragment fragment;
    public final ArrayList<BenefitTypeModel.BenefitType> types;

    public BenefitTypeListener(PruReceiptStatusFragment fragment, ArrayList<BenefitTypeModel.BenefitType> types) {
        this.fragment = fragment;
        this.types = types;
    }

    @Override
    public void onBenefitCategorySelected(String item, int position) {
        ((TextView) fragment.getViewById(com.root.luxottica.R.id.spBenefitType)).setText(item);
        // position indexes types, so this must be the list the dialog showed, in the same order;
        // the id is kept as text.
        fragment.benefitTypeId = String.valueOf(types.get(position).id);
    }
}
