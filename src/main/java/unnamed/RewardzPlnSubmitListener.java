/*
 * Handles the submit button of the PLN-number dialog on a reward detail screen. With a number
 * entered, it builds a redemption request for the activity; otherwise it shows an error alert.
 */
package unnamed;

import activity.rewardz.RewardzDetailActivity;

import android.view.View;

import com.root.luxottica.R;

import utils.AppController;

public class RewardzPlnSubmitListener implements View.OnClickListener {

    public final RewardzDetailActivity activity;

    public RewardzPlnSubmitListener(RewardzDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (!activity.plnNumberInput.getText().toString().isEmpty()) {
            final String plnNumber = activity.plnNumberInput.getText().toString();
            // UserData is an inner class, so it is built from a VoucherResponse instance; the
            // quantity goes in as the field's raw text.
            VoucherResponse.UserData userData = new VoucherResponse().new UserData();
            userData.pln_number = plnNumber;
            VoucherResponse request = new VoucherResponse();
            request.reward = activity.reward;
            request.quantity = activity.quantityInput.getText().toString();
            request.user_data = userData;
            activity.redeemReward(request);
            // The dialog closes only after redeemReward returns and stays open when the number is
            // empty.
            if (activity.plnDialog != null) {
                activity.plnDialog.dismiss();
            }
        } else {
            final String strMsg = activity.getString(R.string.please_enter_your_pln_number);
            AppController.getInstance().showAlertDialog(activity, true, activity.getString(R.string.error), strMsg);
        }
    }
}
