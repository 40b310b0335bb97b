/*
 * Configures a receipt-claim form when the user picks a category in a spinner. Spinner position 0
 * is a placeholder that hides the optional fields. Every other position N reads its settings from
 * categoryInfos at index N-1 and toggles four optional fields through the fragment's static
 * visibility setters. It also writes several fragment fields that the rest of the form reads:
 * receiptPk, descriptionRequired, savedUserTypeId and savedSolutionId. The listener holds no state
 * of its own; everything it changes lives on the fragment.
 */
package unnamed;

import com.root.luxottica.R;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Works only while categoryInfos lists one entry per spinner item after the first, in the same
 * order as the adapter.
 */
public final class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {
    public final TrendReceiptStatusFragment presenter;

    @Override
    public void onItemSelected( AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 has no categoryInfos entry, so it takes the hide-everything branch. Position
        // 3, for example, reads categoryInfos.get(2).
        if(position!=0){
            // A category other than the claim's stored one starts its values afresh.
            if (!adapterView.getItemAtPosition(position).equals(presenter.requireArguments().getString("category"))) presenter.receiptPk = -1;
            // Each flag is a nullable Boolean, and null counts as false, so a field is shown only
            // when its flag is explicitly true. The three checks below follow the same rule.
            if (presenter.categoryInfos.get(position - 1).showCustomerName != null && Intrinsics.areEqual(presenter.categoryInfos.get(position - 1).showCustomerName, true)) {
                TrendReceiptStatusFragment.setCustomerVisibility(presenter, true);
            } else {
                TrendReceiptStatusFragment.setCustomerVisibility(presenter, false);
            }

            if (presenter.categoryInfos.get(position - 1).showSolutionPortfolio != null && Intrinsics.areEqual(presenter.categoryInfos.get(position - 1).showSolutionPortfolio, true)) {
                TrendReceiptStatusFragment.setSolutionPortfolioVisibility(presenter, true);
            } else {
                TrendReceiptStatusFragment.setSolutionPortfolioVisibility(presenter, false);
            }

            if (presenter.categoryInfos.get(position - 1).showActivityDate != null && Intrinsics.areEqual(presenter.categoryInfos.get(position - 1).showActivityDate, true)) {
                TrendReceiptStatusFragment.setActivityDateVisibility(presenter, true);
            } else {
                TrendReceiptStatusFragment.setActivityDateVisibility(presenter, false);
            }

            if (presenter.categoryInfos.get(position - 1).quantityEditable != null && Intrinsics.areEqual(presenter.categoryInfos.get(position - 1).quantityEditable, true)) {
                TrendReceiptStatusFragment.setNumberVisibility(presenter, true);
            } else {
                TrendReceiptStatusFragment.setNumberVisibility(presenter, false);
            }

            // Uses the same null-as-false rule: a missing notesMandatory leaves
            // descriptionRequired false.
            presenter.descriptionRequired = presenter.categoryInfos.get(position - 1).notesMandatory != null && Intrinsics.areEqual(presenter.categoryInfos.get(position - 1).notesMandatory, true);
            // The info label appears only when categoryInfo is non-null and its string form is not
            // blank after trimming. Its untrimmed text goes into savedUserTypeId and onto the
            // label.
            if (presenter.categoryInfos.get(position - 1).categoryInfo != null && !Intrinsics.areEqual(String.valueOf(presenter.categoryInfos.get(position - 1).categoryInfo).trim(), "")) {
                presenter.savedUserTypeId = String.valueOf(presenter.categoryInfos.get(position - 1).categoryInfo);
                // requireView throws if the fragment currently has no view, so this listener must
                // only fire while the fragment's view exists.
                TextView tvCategoryInfo = (TextView) presenter.requireView().findViewById(R.id.tvCategoryInfo);
                Intrinsics.checkExpressionValueIsNotNull(tvCategoryInfo, "tvCategoryInfo");
                tvCategoryInfo.setVisibility(View.VISIBLE);
                TextView tvCategoryInfoView = (TextView) presenter.requireView().findViewById(R.id.tvCategoryInfo);
                Intrinsics.checkExpressionValueIsNotNull(tvCategoryInfoView, "tvCategoryInfo");
                tvCategoryInfoView.setText(presenter.savedUserTypeId);
            } else {
                // Hides the label but leaves savedUserTypeId holding whatever an earlier selection
                // stored.
                TextView tvCategoryInfo = (TextView) presenter.requireView().findViewById(R.id.tvCategoryInfo);
                Intrinsics.checkExpressionValueIsNotNull(tvCategoryInfo, "tvCategoryInfo");
                tvCategoryInfo.setVisibility(View.GONE);
            }


            // A non-blank activityDateInfo shows the activity-date icon and saves the text in
            // savedSolutionId. Otherwise the icon is hidden and savedSolutionId is reset to "".
            if (presenter.categoryInfos.get(position - 1).activityDateInfo != null && !Intrinsics.areEqual(String.valueOf(presenter.categoryInfos.get(position - 1).activityDateInfo).trim(), "")) {
                ImageView tvCategoryActivityDate = (ImageView) presenter.requireView().findViewById(R.id.ivActivityDate);
                Intrinsics.checkExpressionValueIsNotNull(tvCategoryActivityDate, "ivActivityDate");
                tvCategoryActivityDate.setVisibility(View.VISIBLE);
                presenter.savedSolutionId = String.valueOf(presenter.categoryInfos.get(position - 1).activityDateInfo);
            } else {
                ImageView tvCategoryActivityDate = (ImageView) presenter.requireView().findViewById(R.id.ivActivityDate);
                Intrinsics.checkExpressionValueIsNotNull(tvCategoryActivityDate, "ivActivityDate");
                tvCategoryActivityDate.setVisibility(View.GONE);
                presenter.savedSolutionId = "";
            }
        }else{
            // The placeholder hides the four optional fields and the info label. It leaves the
            // activity-date icon, descriptionRequired, receiptPk and the saved ids as they were.
            TrendReceiptStatusFragment.setCustomerVisibility(presenter, false);
            TrendReceiptStatusFragment.setSolutionPortfolioVisibility(presenter, false);
            TrendReceiptStatusFragment.setNumberVisibility(presenter, false);
            TrendReceiptStatusFragment.setActivityDateVisibility(presenter, false);
            TextView tvCategoryInfo = (TextView) presenter.requireView().findViewById(R.id.tvCategoryInfo);
            Intrinsics.checkExpressionValueIsNotNull(tvCategoryInfo, "tvCategoryInfo");
            tvCategoryInfo.setVisibility(View.GONE);

        }

    }

    /**
     * Does nothing, so the form keeps the state of the last real selection.
     */
    @Override
    public void onNothingSelected( AdapterView<?> adapterView) {
    }

    public CategorySpinnerListener(TrendReceiptStatusFragment presenter) {
        this.presenter = presenter;
    }
}
