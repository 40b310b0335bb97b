/*
 * Handles the confirm tap on a reward's delivery-mode choice in RewardzDetailActivity. It goes on
 * only if at least one of the two checkboxes is ticked and the network is up; otherwise it shows
 * an error dialog. With delivery ticked, it reads the reward, address and point totals from the
 * activity's fields and views into a Bundle. It then stacks a DeliveryDetailsFragment over
 * fragment_container. Otherwise it hands off to the activity's submitWithoutDelivery.
 */
package unnamed;

import activity.rewardz.RewardzDetailActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.root.luxottica.R;

import utils.AppController;

public class DeliveryModeClickListener implements View.OnClickListener {
    public final CheckBox delivery_checkBox;
    public final RewardzDetailActivity  rewardzDetailActivity;
    public final CheckBox pickup_checkBox;

    public DeliveryModeClickListener(RewardzDetailActivity rewardzDetailActivity, CheckBox delivery_checkBox, CheckBox pickup_checkBox) {
        this.rewardzDetailActivity = rewardzDetailActivity;
        this.delivery_checkBox = delivery_checkBox;
        this.pickup_checkBox = pickup_checkBox;
    }
    @Override
    public void onClick(View view) {
        if (!delivery_checkBox.isChecked() && !pickup_checkBox.isChecked()) {
            AppController.getInstance().showAlertDialog(rewardzDetailActivity, true, rewardzDetailActivity.getString(R.string.error), rewardzDetailActivity.getString(R.string.message_select_delivery_mode));
        } else if (AppController.isNetworkAvailable()) {
            // The activity's choice dialog, when there is one, is closed before moving on.
            if (rewardzDetailActivity.dialog != null) {
                rewardzDetailActivity.dialog.dismiss();
            }
            // Only the delivery box is tested here, so delivery wins when both boxes are ticked.
            if (delivery_checkBox.isChecked()) {
                // Total cost is the reward's points plus the delivery fee: redeemPoints "500" with
                // deliveryFee 50 gives 550. parseInt throws NumberFormatException if redeemPoints
                // is null or not a plain integer.
                int points = Integer.parseInt(rewardzDetailActivity.redeemPoints) + rewardzDetailActivity.deliveryFee;
                Bundle bundle = new Bundle();
                bundle.putString("title", rewardzDetailActivity.rewardTitle);
                bundle.putString("pk", rewardzDetailActivity.pk);
                bundle.putString("redemptionType", rewardzDetailActivity.redemptionType);
                bundle.putString("reference", rewardzDetailActivity.reference);
                bundle.putString("description", rewardzDetailActivity.descriptionView.getText().toString());
                bundle.putString("barcode", rewardzDetailActivity.barcode);
                bundle.putString("image_url", rewardzDetailActivity.imageUrl);
                bundle.putString("email", rewardzDetailActivity.email);
                bundle.putString("address", rewardzDetailActivity.addressView.getText().toString());
                bundle.putDouble("latitude", rewardzDetailActivity.latitude);
                bundle.putDouble("longitude", rewardzDetailActivity.longitude);
                bundle.putInt("delivery_fee", rewardzDetailActivity.deliveryFee);
                // total_points_redeem carries the points without the fee, while points carries the
                // sum.
                bundle.putInt("total_points_redeem", Integer.parseInt(rewardzDetailActivity.redeemPoints));
                bundle.putInt("points", points);
                bundle.putString("reward_description", rewardzDetailActivity.rewardDescription);
                bundle.putString("quantity", rewardzDetailActivity.quantityView.getText().toString());
                Fragment deliveryDetails = new DeliveryDetailsFragment();
                FragmentManager fragmentManager = rewardzDetailActivity.getSupportFragmentManager();
                FragmentTransaction backStackTransaction;
                // The null branch only raises a NullPointerException; the transaction runs on a
                // non-null manager.
                if (fragmentManager == null) {
                    throw null;
                } else {
                    backStackTransaction = fragmentManager.beginTransaction();
                    backStackTransaction.add(R.id.fragment_container, deliveryDetails);
                    // The arguments are set before commit, so the fragment has them when it is
                    // created.
                    deliveryDetails.setArguments(bundle);
                    // Putting the transaction on the back stack lets Back remove the details
                    // fragment and return to this screen.
                    backStackTransaction.addToBackStack(null);
                    backStackTransaction.commit();
                }
            } else {
                rewardzDetailActivity.submitWithoutDelivery();
            }
        } else {
            // With no network nothing is dismissed, so the choice dialog stays open behind the
            // error.
            AppController.getInstance().showAlertDialog(rewardzDetailActivity, true, rewardzDetailActivity.getString(R.string.error), rewardzDetailActivity.getString(R.string.no_internet_connection));
        }
    }
}
