/*
 * FIELDS and INPUTS are parallel arrays in which index i pairs a JSON key with its EditText, and
 * both onCreate and save walk them by index. In edit mode, the passed address fills the inputs.
 * save gathers the trimmed text into a map, checks the required keys and the network, then calls
 * editAddress with the address's pk or saveAddress without one. onSuccess hands the server's
 * answer back to the caller.
 */
package activity.rewardz;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.root.luxottica.R;

import java.util.HashMap;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;
import retrofit2.Call;
import retrofit2.Response;
import unnamed.AddressResponse;
import unnamed.ApiConstants;
import utils.AppController;
import utils.BaseActivity;

/**
 * Adds a delivery address (saveAddress) or, with is_edit, changes the one in user_address
 * (editAddress). Returns the saved address as user_address with is_edit / is_saved_address.
 */
public class PhysicalProductAddressActivity extends BaseActivity implements RestCallback<AddressResponse> {
    /**
     * The order must match INPUTS and the values array in onCreate. Adding a key to one without
     * the others shifts every field by one.
     */
    private static final String[] FIELDS = {"first_name", "last_name", "address_line_1", "address_line_2",
            "pincode", "province", "country"};
    private static final int[] INPUTS = {R.id.etFirstName, R.id.etLastName, R.id.etAddressLine1, R.id.etAddressLine2,
            R.id.etPincode, R.id.etProvince, R.id.etCountry};

    private boolean isEdit;
    private AddressResponse address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physical_product_address);
        // Without a "delivery_fees" extra, the fee text shows 0.
        isEdit = getIntent().getBooleanExtra("is_edit", false);
        address = getIntent().getParcelableExtra("user_address");
        ((TextView) findViewById(R.id.tvDeliveryFeeInfo)).setText(
                getString(R.string.product_delivery_fees_info, getIntent().getIntExtra("delivery_fees", 0)));
        // With is_edit but no address, the form starts blank and save calls saveAddress instead of
        // editAddress.
        if (isEdit && address != null) {
            String[] values = {address.first_name, address.last_name, address.address_line_1, address.address_line_2,
                    address.pincode, address.province, address.country};
            for (int i = 0; i < INPUTS.length; i++) {
                ((EditText) findViewById(INPUTS[i])).setText(values[i]);
            }
        }
        findViewById(R.id.btnSaveAddress).setOnClickListener(v -> save());
    }

    /** Sends the form; name, first address line, postal code and country must be filled in. */
    private void save() {
        // Every field goes into the body, so optional fields left blank are sent as empty strings.
        HashMap<String, String> body = new HashMap<>();
        for (int i = 0; i < INPUTS.length; i++) {
            body.put(FIELDS[i], ((EditText) findViewById(INPUTS[i])).getText().toString().trim());
        }
        // The first empty required field stops the save with one alert. last_name, address_line_2
        // and province may stay empty. body.get never returns null here, because every key was put
        // above.
        for (String required : new String[]{"first_name", "address_line_1", "pincode", "country"}) {
            if (body.get(required).isEmpty()) {
                AppController.getInstance().showAlertDialog(this, true, getString(R.string.error),
                        getString(R.string.address_fill_required));
                return;
            }
        }
        if (!AppController.isNetworkAvailable()) {
            AppController.getInstance().showAlertDialog(this, true, getString(R.string.error),
                    getString(R.string.no_internet_connection));
            return;
        }
        // The request type only labels the call, and onSuccess does not look at it.
        MyCallback<AddressResponse> callback = new MyCallback<>(this, this, true, getString(R.string.saving),
                isEdit ? ApiConstants.RequestType.EDIT_ADDRESS : ApiConstants.RequestType.DELIVERY_ADDRESS);
        if (isEdit && address != null) {
            RestService.getInstance(this).editAddress(AppController.getInstance().getAccessToken(), address.pk, body, callback);
        } else {
            RestService.getInstance(this).saveAddress(AppController.getInstance().getAccessToken(), body, callback);
        }
    }

    @Override
    public void onSuccess(Response<AddressResponse> response, ApiConstants.RequestType requestType) {
        Intent data = new Intent();
        data.putExtra("user_address", response.body());
        data.putExtra("is_edit", isEdit);
        // is_saved_address is always the opposite of is_edit, so exactly one of them is true in
        // the result.
        data.putExtra("is_saved_address", !isEdit);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onFailure(Call<Response<AddressResponse>> call, Throwable t, ApiConstants.RequestType requestType) {
        AppController.getInstance().showAlertDialog(this, true, getString(R.string.error), String.valueOf(t.getLocalizedMessage()));
    }
}
