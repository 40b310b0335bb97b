/*
 * Reacts to a benefit category being picked on a PruReceiptStatusFragment. It shows the chosen
 * name and copies the selected entry's id, name and credit into the fragment. It then either asks
 * the REST service for the available credit or hides the credit row. Last, it clears the benefit
 * type and reloads the types for the new category.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import retrofit.MyCallback;
import retrofit.RestService;

import utils.AppController;

public final class BenefitCategoryListener implements BenefitCategoryCallback {
    public final PruReceiptStatusFragment fragment;

    @Override
    public final void onBenefitCategorySelected(String benefitCategory, int position) {
        TextView categoryView = (TextView)this.fragment.getViewById(com.root.luxottica.R.id.spBenefitCategory);
        categoryView.setText(benefitCategory);
        // position indexes benefitCategoryModelList. The id is stored as a string and parsed back
        // to an int below, so it must stay numeric.
        this.fragment.benefitCategoryId = String.valueOf(((BenefitCategoryModel.BenefitCategory)this.fragment.benefitCategoryModelList.get(position)).id);
        this.fragment.currencyCode = ((BenefitCategoryModel.BenefitCategory)this.fragment.benefitCategoryModelList.get(position)).name;
        this.fragment.availableCredit = ((BenefitCategoryModel.BenefitCategory)this.fragment.benefitCategoryModelList.get(position)).benefitCredit;
        // Only a credit of exactly zero hides the credit layout without calling the server. Any
        // other value, negative ones included, sends the request, and MyCallback passes its result
        // back to the fragment tagged AVAILABLE_CREDIT_FOR.
        if (this.fragment.availableCredit != (double)0) {
            int categoryId = Integer.parseInt(this.fragment.benefitCategoryId);
            RestService service = RestService.getInstance(this.fragment.getActivity());
            AppController controller = AppController.getInstance();
            java.util.HashMap<String, String> agent = controller.getHeaders();
            MyCallback callback = new MyCallback(this.fragment.getActivity(), this.fragment, false, null, ApiConstants.RequestType.AVAILABLE_CREDIT_FOR);
            service.getAvailableCreditFor(agent, categoryId, callback);
        } else {
            LinearLayout creditLayout = (LinearLayout)this.fragment.getViewById(com.root.luxottica.R.id.llAvailableCredit);
            creditLayout.setVisibility(View.GONE);
        }

        // Clearing the type id before loadBenefitTypes drops a type picked under the previous
        // category.
        this.fragment.benefitTypeId = "";
        PruReceiptStatusFragment target = this.fragment;
        int benefitCategoryId = Integer.parseInt(target.benefitCategoryId);
        target.loadBenefitTypes(benefitCategoryId);
    }

    public BenefitCategoryListener(PruReceiptStatusFragment fragment) {
        this.fragment = fragment;
    }
}
