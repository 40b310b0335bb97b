/*
 * Handles the submit button of the reward detail screen. It checks for a customer id and a network
 * connection, then builds a voucher request from the reward, the typed quantity and the customer
 * id and passes it to the activity's redeemReward.
 */
package unnamed;

import activity.rewardz.RewardzDetailActivity;

import android.app.AlertDialog;
import android.view.View;

import com.root.luxottica.R;

import utils.AppController;

public class RewardzSubmitClickListener implements View.OnClickListener {
    public final RewardzDetailActivity activity;

    public RewardzSubmitClickListener(RewardzDetailActivity rewardzDetailActivity) {
        this.activity = rewardzDetailActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // An empty customer id skips everything else and shows the "please enter" alert at the
        // end.
        if (!this.activity.customerIdInput.getText().toString().isEmpty()) {
            // With no network, an error alert is shown and nothing is sent.
            if (AppController.isNetworkAvailable()) {
                String customerName = this.activity.customerIdInput.getText().toString();
                RewardzDetailActivity rewardzDetailActivity = this.activity;
                if (rewardzDetailActivity == null) {
                    throw null;
                }
                VoucherResponse voucherResponse = new VoucherResponse();
                // UserData is an inner class, so it needs an outer VoucherResponse instance; that
                // instance is used for nothing else.
                VoucherResponse.UserData userData = voucherResponse.new UserData();
                userData.customer_id = customerName;
                VoucherResponse voucherResponse2 = new VoucherResponse();
                voucherResponse2.reward = rewardzDetailActivity.reward;
                // The quantity is sent as the raw text of the input field.
                voucherResponse2.quantity = rewardzDetailActivity.quantityInput.getText().toString();
                voucherResponse2.user_data = userData;
                rewardzDetailActivity.redeemReward(voucherResponse2);
                // The customer id dialog is closed only after the request is handed off, and a
                // missing dialog is skipped.
                AlertDialog alertDialog = this.activity.customerIdDialog;
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    return;
                }
                return;
            }
            AppController.getInstance().showAlert( this.activity, true, this.activity.getString(R.string.error), this.activity.getString(R.string.no_internet_connection));
            return;
        }
        String string = this.activity.getString(R.string.please_enter_your_customer_id_number);
        AppController.getInstance().showAlert(this.activity, true,  this.activity.getString(R.string.error), string);
    }
}
