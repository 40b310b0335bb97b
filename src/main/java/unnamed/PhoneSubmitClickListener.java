/*
 * On click, submits the activity's phone input if it has any text. The text is stored in the
 * activity's phoneNumber field before submitPhoneNumber is called. Empty input shows an error
 * alert instead.
 */
package unnamed;

import activity.rewardz.RewardzDetailActivity;

import android.view.View;

import com.root.luxottica.R;

import utils.AppController;

public class PhoneSubmitClickListener implements View.OnClickListener {
    public final RewardzDetailActivity activity;

    public PhoneSubmitClickListener(RewardzDetailActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // Only emptiness is checked, so input made only of spaces counts as a phone number.
        if (!activity.phoneInput.getText().toString().isEmpty()) {
            activity.phoneNumber = activity.phoneInput.getText().toString();
            activity.submitPhoneNumber();
        } else {
            String message = activity.getString(R.string.please_enter_your_phone);
            AppController.getInstance().showAlertDialog(activity, true, activity.getString(R.string.error), message);
        }
    }
}
