/*
 * onCreate reads the pk extra and asks for the reward detail. Every server answer comes back as a
 * String to onSuccess, which parses it as JSON and branches on request type and voucher_status.
 * showReward copies the detail into fields that redemption and the result screen use later.
 * startRedemption chooses an input step by redemptionType: some paths redeem directly, while
 * others give a dialog's button to a listener object that receives this activity. A redeem answer
 * with the use-later status is kept in redemption, and the confirmation fragment's choice then
 * comes back through onBufferUpdate. That method sends updateVoucherStatus, whose answer again
 * arrives in onSuccess.
 */
package activity.rewardz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.root.luxottica.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import activity.userprofile.MainActivity;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;
import retrofit2.Call;
import retrofit2.Response;
import unnamed.ApiConstants;
import unnamed.DeliveryModeClickListener;
import unnamed.MobileTopupRedemptionFragment;
import unnamed.PhoneSubmitClickListener;
import unnamed.RedemptionConfirmationFragment;
import unnamed.RedemptionReadyListener;
import unnamed.RedemptionStatus;
import unnamed.RewardzPlnSubmitListener;
import unnamed.RewardzSubmitClickListener;
import unnamed.VoucherResponse;
import utils.AppController;
import utils.BaseActivity;

/**
 * A reward's detail (extra pk, from getRewardDetail) and its redemption: a delivery or pickup
 * choice for physical rewards, a phone, PLN, customer id or mobile number where the reward's
 * redemption type asks for one. A redeemed e-voucher is used now (RedeemedRewardActivity) or kept
 * for later (the wallet); other redemptions open RedeemedRewardActivity at once.
 */
public class RewardzDetailActivity extends BaseActivity implements RestCallback<String>, RedemptionReadyListener {

    /**
     * Holds whichever of the delivery-mode dialog or the phone dialog opened last, and
     * submitPhoneNumber dismisses it.
     */
    public Dialog dialog;
    public AlertDialog plnDialog;
    public AlertDialog customerIdDialog;
    /**
     * Kept as text, but showReward always sets it from an int, so the Integer.parseInt calls there
     * succeed.
     */
    public String redeemPoints = "0";
    public int deliveryFee;
    public String rewardTitle;
    public String pk;
    public String redemptionType = "";
    public String reference = "";
    public String barcode = "";
    public String imageUrl = "";
    public String email;
    public String rewardDescription = "";
    public String website = "";
    public String phone;
    public String validUntil = "";
    /**
     * Nothing in this class changes these, and they reach RedeemedRewardActivity as they are.
     */
    public double latitude = -999.0;
    public double longitude = -999.0;
    public TextView descriptionView;
    public TextView addressView;
    public TextView quantityView;
    public EditText quantityInput;
    public EditText phoneInput;
    public EditText plnNumberInput;
    public EditText customerIdInput;
    public String phoneNumber;
    /** The reward's pk as the redemption request sends it. */
    public String reward;
    /** The redemption answered by the server, kept until the user picks use now or use later. */
    private JSONObject redemption;

    /**
     * The detail screen that a reward's data implies: a gift card ("qwikcilver") is bought for an
     * amount at an outlet on RewardDetailActivity; every other reward is redeemed here.
     */
    public static Intent createIntent(Context context, int pk, String redemptionType) {
        // Example: "qwikcilver" opens RewardDetailActivity. A null or any other type opens this
        // class, because equals is called on the literal, which tolerates null.
        Class<?> screen = "qwikcilver".equals(redemptionType) ? RewardDetailActivity.class : RewardzDetailActivity.class;
        // pk is put as a String, matching the getStringExtra call in onCreate.
        return new Intent(context, screen).putExtra("pk", String.valueOf(pk));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewardz_detail);
        pk = getIntent().getStringExtra("pk");
        // reward mirrors pk and is the value newRequest puts into every redemption request.
        reward = pk;
        descriptionView = findViewById(R.id.tvRewardDescription);
        addressView = findViewById(R.id.tvRewardAddress);
        quantityInput = findViewById(R.id.edQuantity);
        // quantityView and quantityInput are the same widget.
        quantityView = quantityInput;
        findViewById(R.id.llBack).setOnClickListener(v -> finish());
        findViewById(R.id.btnRedeem).setOnClickListener(v -> startRedemption());
        // When offline, only an alert appears, and the screen stays unfilled with no retry.
        if (AppController.isNetworkAvailable()) {
            RestService.getInstance(this).getRewardDetail(AppController.getInstance().getToken(), "rewards/api/rewards/" + pk + "/",
                    new MyCallback<>(this, this, true, getString(R.string.loading_data), ApiConstants.RequestType.REWARD_DETAIL));
        } else {
            AppController.getInstance().showAlertDialog(this, true, getString(R.string.error), getString(R.string.no_internet_connection));
        }
    }

    /**
     * Subclasses override this and call it first, so these fields are set before their own parsing
     * runs.
     */
    protected void showReward(JSONObject detail) {
        rewardTitle = detail.optString("name");
        redeemPoints = String.valueOf(detail.optInt("points"));
        redemptionType = detail.optString("redemption_type");
        deliveryFee = detail.optInt("delivery_fee");
        imageUrl = detail.optString("display_img_url");
        rewardDescription = detail.optString("reward_description");
        // The isNull check keeps a JSON null from becoming the text "null" through optString.
        validUntil = detail.isNull("valid_until") ? "" : detail.optString("valid_until");
        website = detail.optString("website");
        JSONObject contact = detail.optJSONObject("contact_details");
        // A missing contact_details leaves email and phone null. An object without those keys
        // gives empty strings.
        email = contact == null ? null : contact.optString("email");
        phone = contact == null ? null : contact.optString("phone");
        JSONObject merchant = detail.optJSONObject("merchant");
        ((TextView) findViewById(R.id.tvRewardTitle)).setText(rewardTitle);
        ((TextView) findViewById(R.id.tvRewardPoints)).setText(getResources().getQuantityString(
                R.plurals.reward_points, Integer.parseInt(redeemPoints), Integer.parseInt(redeemPoints)));
        descriptionView.setText(rewardDescription);
        addressView.setText(merchant == null ? "" : merchant.optString("name"));
    }

    /** Asks for what the reward's redemption type needs, then redeems. */
    protected void startRedemption() {
        // Both physical types share the delivery-or-pickup dialog.
        if ("physical_delivery".equals(redemptionType) || "physical_product".equals(redemptionType)) {
            LinearLayout modes = new LinearLayout(this);
            modes.setOrientation(LinearLayout.VERTICAL);
            CheckBox delivery = new CheckBox(this);
            delivery.setText(getString(R.string.delivery_with_fee, deliveryFee));
            CheckBox pickup = new CheckBox(this);
            pickup.setText(R.string.pickup);
            // Checking one box unchecks the other, while unchecking leaves the other as it was. So
            // at most one box is checked, and both may be empty.
            delivery.setOnCheckedChangeListener((b, checked) -> pickup.setChecked(pickup.isChecked() && !checked));
            pickup.setOnCheckedChangeListener((b, checked) -> delivery.setChecked(delivery.isChecked() && !checked));
            modes.addView(delivery);
            modes.addView(pickup);
            AlertDialog modeDialog = new AlertDialog.Builder(this).setTitle(R.string.select_delivery_mode)
                    .setView(modes).setPositiveButton(R.string.redeem, null).create();
            dialog = modeDialog;
            modeDialog.show();
            modeDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DeliveryModeClickListener(this, delivery, pickup));
        } else if ("mobile_topup".equals(redemptionType)) {
            // The top-up fragment goes on the back stack, so back removes it. Its mobile number
            // arrives through onRedemptionReady.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new MobileTopupRedemptionFragment())
                    .addToBackStack(null).commit();
        } else if ("pln".equals(redemptionType)) {
            // A new EditText on each attempt means an earlier entry does not carry over.
            plnNumberInput = new EditText(this);
            plnDialog = askFor(R.string.pln_number, plnNumberInput);
            plnDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new RewardzPlnSubmitListener(this));
        } else if ("customer_id".equals(redemptionType)) {
            customerIdInput = new EditText(this);
            customerIdDialog = askFor(R.string.customer_id, customerIdInput);
            customerIdDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new RewardzSubmitClickListener(this));
        } else if ("phone".equals(redemptionType)) {
            phoneInput = new EditText(this);
            dialog = askFor(R.string.phone_number, phoneInput);
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new PhoneSubmitClickListener(this));
        } else {
            submitWithoutDelivery();
        }
    }

    private AlertDialog askFor(int title, EditText input) {
        AlertDialog inputDialog = new AlertDialog.Builder(this).setTitle(title).setView(input)
                .setPositiveButton(R.string.redeem, null).create();
        // The dialog is shown before being returned, so callers can fetch its positive button.
        inputDialog.show();
        return inputDialog;
    }

    protected VoucherResponse newRequest(VoucherResponse.UserData userData) {
        VoucherResponse request = new VoucherResponse();
        request.reward = reward;
        // Quantity is sent as the raw field text and is not parsed or checked here.
        request.quantity = quantityInput.getText().toString();
        request.user_data = userData;
        return request;
    }

    /** Pickup, or a reward that needs nothing more: redeems as it is. */
    public void submitWithoutDelivery() {
        redeemReward(newRequest(null));
    }

    /**
     * Sends phoneNumber as it stands at the time of the call. phoneInput's text is not read here.
     */
    public void submitPhoneNumber() {
        VoucherResponse.UserData userData = new VoucherResponse().new UserData();
        userData.phone = phoneNumber;
        redeemReward(newRequest(userData));
        // The dialog is dismissed after the request is sent, even when the request was not sent
        // because the device was offline.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** The mobile number for a top-up, from MobileTopupRedemptionFragment. */
    @Override
    public void onRedemptionReady(String mobileNumber) {
        VoucherResponse.UserData userData = new VoucherResponse().new UserData();
        userData.mobile = mobileNumber;
        redeemReward(newRequest(userData));
    }

    public void redeemReward(VoucherResponse request) {
        // When offline, no request is made and any open input dialog stays open.
        if (!AppController.isNetworkAvailable()) {
            AppController.getInstance().showAlertDialog(this, true, getString(R.string.error), getString(R.string.no_internet_connection));
            return;
        }
        RestService.getInstance(this).redeemReward(AppController.getInstance().getToken(), request,
                new MyCallback<>(this, this, true, getString(R.string.loading_data), ApiConstants.RequestType.REDEEM_REWARD));
    }

    /** Use now or use later (a RedemptionStatus code), chosen on RedemptionConfirmationFragment. */
    @Override
    public void onBufferUpdate(int option) {
        try {
            // Example: option n produces the body {"voucher_status":n}.
            String body = new JSONObject().put("voucher_status", option).toString();
            // redemption is set only in onSuccess for a use-later redeem answer, so this call
            // depends on that answer having arrived first.
            RestService.getInstance(this).updateVoucherStatus(AppController.getInstance().getToken(), redemption.getInt("pk"),
                    RequestBody.create(MediaType.parse("application/json"), body),
                    new MyCallback<>(this, this, true, getString(R.string.loading_data), ApiConstants.RequestType.UPDATE_VOUCHER_STATUS));
        } catch (JSONException e) {
            // A stored redemption without an integer pk fails here with an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onSuccess(Response<String> response, ApiConstants.RequestType requestType) {
        try {
            // A body that is not a JSON object throws and is reported through onFailure.
            JSONObject body = new JSONObject(response.body());
            if (requestType == ApiConstants.RequestType.REWARD_DETAIL) {
                showReward(body);
            } else if (requestType == ApiConstants.RequestType.REDEEM_REWARD && body.optInt("voucher_status") == RedemptionStatus.USE_LATER.code) {
                redemption = body;
                Bundle args = new Bundle();
                args.putInt("Redemption_Points", body.getInt("points"));
                Fragment confirmation = new RedemptionConfirmationFragment();
                confirmation.setArguments(args);
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, confirmation).addToBackStack(null).commit();
            } else if (body.optInt("voucher_status") == RedemptionStatus.USE_LATER.code) {
                // REORDER_TO_FRONT brings an existing MainActivity forward, and the action extra
                // asks it to open the user's activity.
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        .putExtra("action", "open_my_activity"));
                finish();
            } else {
                // Every other answer opens the redeemed screen with the answer's points, outlet
                // name and code, the code being passed twice. finish() keeps back from returning
                // to this screen.
                startActivity(RedeemedRewardActivity.IntentFactory.createIntent(this, redemptionType, imageUrl, imageUrl,
                        rewardTitle, body.optString("points"), validUntil, rewardDescription, body.optString("outlet_name"),
                        "", "", website, phone, email, latitude, longitude, body.optString("code"), "",
                        body.optString("code"), "", "", "", body.optInt("voucher_status"), 0, false, false,
                        new ArrayList<>(), "", false, "", ""));
                finish();
            }
        } catch (JSONException e) {
            // A parse failure is reported like a server failure, with a null call.
            onFailure(null, e, requestType);
        }
    }

    /** Shows the server's message (its "detail" where the error body has one). */
    @Override
    public void onFailure(Call<Response<String>> call, Throwable t, ApiConstants.RequestType requestType) {
        String message = t.getLocalizedMessage();
        try {
            // Example: {"detail":"low"} shows "low". JSON without "detail" shows the whole text.
            // Text that does not start with "{" or fails to parse stays unchanged.
            message = message != null && message.startsWith("{") ? new JSONObject(message).optString("detail", message) : message;
        } catch (JSONException e) {
            // Not a JSON body: the message as it is.
        }
        AppController.getInstance().showAlertDialog(this, true, getString(R.string.error), message);
    }
}
