/*
 * Fills the screen from the arguments: the title, and the points as a plural string. The choose
 * button opens NewAddressActivity and hands it the delivery fee; the address it returns is kept in
 * the address field and shown as three lines. Confirm needs an address to have come back first. It
 * then copies the address into a VoucherResponse with the reward pk and quantity from the
 * arguments, and passes the request to the host activity's redeemReward.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import activity.rewardz.NewAddressActivity;
import activity.rewardz.RewardzDetailActivity;

import com.root.luxottica.R;

import utils.AppController;

/**
 * Delivery of a physical reward: its title and points with the delivery fee (arguments from
 * DeliveryModeClickListener), the address chosen on NewAddressActivity, and the redemption sent
 * with that address.
 */
public class DeliveryDetailsFragment extends BaseFragment {

    /**
     * Request code for the address screen; onActivityResult acts only on a result carrying this
     * code.
     */
    private static final int ADDRESS_REQUEST = 400;
    /**
     * Null until an address comes back; confirm refuses to redeem while it is null.
     */
    private AddressResponse address;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delivery_details, container, false);
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.tvDeliveryTitle)).setText(args.getString("title"));
        // The points serve twice: as the quantity that picks the plural form, and as the number
        // shown in it.
        int points = args.getInt("points");
        ((TextView) view.findViewById(R.id.tvDeliveryPoints)).setText(
                getResources().getQuantityString(R.plurals.reward_points, points, points));
        // The fee is read from the arguments when the button is clicked and passed on as the
        // delivery_fees extra.
        view.findViewById(R.id.btnChooseAddress).setOnClickListener(v -> startActivityForResult(
                new Intent(getContext(), NewAddressActivity.class).putExtra("delivery_fees", args.getInt("delivery_fee")), ADDRESS_REQUEST));
        view.findViewById(R.id.btnConfirmDelivery).setOnClickListener(v -> confirm());
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, cancelled picks and empty intents leave the current
        // address unchanged.
        if (requestCode == ADDRESS_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            // A second pick replaces the first, and the text is rebuilt from the new address.
            address = data.getParcelableExtra("user_address");
            ((TextView) requireView().findViewById(R.id.tvDeliveryAddress)).setText(
                    address.first_name + " " + address.last_name + "\n" + address.address_line_1 + "\n" + address.pincode);
        }
    }

    /** Redeems with the chosen address as the delivery's user data. */
    private void confirm() {
        // The cast needs the host to be a RewardzDetailActivity, and that activity performs the
        // redemption.
        RewardzDetailActivity activity = (RewardzDetailActivity) requireActivity();
        // With no address yet, the user sees an error dialog and nothing is sent.
        if (address == null) {
            AppController.getInstance().showAlertDialog(activity, true, getString(R.string.error), getString(R.string.please_choose_address));
            return;
        }
        VoucherResponse request = new VoucherResponse();
        // UserData is an inner class, so it is created through the request that will carry it.
        VoucherResponse.UserData userData = request.new UserData();
        userData.firstName = address.first_name;
        userData.lastName = address.last_name;
        userData.addressLineOne = address.address_line_1;
        userData.addressLineTwo = address.address_line_2;
        userData.pincode = address.pincode;
        userData.province = address.province;
        userData.country = address.country;
        // The reward pk and quantity are read as strings from the same arguments as the title and
        // points.
        request.reward = requireArguments().getString("pk");
        request.quantity = requireArguments().getString("quantity");
        request.user_data = userData;
        activity.redeemReward(request);
    }
}
