/*
 * Checks a user into a facility in steps that must run in order. onCreate loads the categories.
 * Picking a category clears any picked facility and loads that category's facilities, and picking
 * a facility stores its JSON object. The check-in button runs checkLocationSettings, which needs a
 * facility and the fine-location permission before the settings check. A permission grant, or a
 * result with request code 2, runs that check again. onLocationSettingsSatisfied reads the last
 * known location and sends it with the facility id. onSuccess tells the three responses apart by
 * request type.
 */
package activity.facilitychecking;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.root.luxottica.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiConstants;
import unnamed.DeviceLocationSettings;
import unnamed.ResolutionResultHandler;

import utils.AppController;
import utils.BaseActivity;

/**
 * Facility check-in: the user picks a category and one of its facilities, the location settings
 * are checked (ResolutionResultHandler), then the check-in goes to the server with the device's
 * last known location.
 */
public class FacilityCheckinDetailView extends BaseActivity implements RestCallback {

    public ProgressDialog progressDialog;
    /**
     * Only ever set false here, in handleResolution.
     */
    public boolean locationEnabled;
    /**
     * Both start empty, so a picker opened before its response arrives lists nothing; onSuccess
     * replaces them with each response's results array.
     */
    public JSONArray categories = new JSONArray(), facilities = new JSONArray();
    /**
     * The picked facility, or null; checkLocationSettings refuses to go on while it is null.
     */
    public JSONObject facility;
    public TextView categoryText, facilityText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facility_checkin);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        categoryText = findViewById(R.id.tv_category);
        facilityText = findViewById(R.id.tv_facility);
        categoryText.setOnClickListener(view -> pick(categories, (dialog, which) -> {
            JSONObject category = categories.optJSONObject(which);
            categoryText.setText(category.optString("name"));
            // A facility from the previous category must not be checked into, so the pick is
            // cleared until a new one is made.
            facility = null;
            facilityText.setText("");
            // Category id 4 gives "facilities/api/facilities/?category=4".
            RestService.getInstance(this).getFacilitiesByCategory(AppController.getInstance().getHeaders(),
                    "facilities/api/facilities/?category=" + category.optInt("id"), callback(ApiConstants.RequestType.FACILITY_BY_CATEGORY));
        }));
        facilityText.setOnClickListener(view -> pick(facilities, (dialog, which) -> {
            facility = facilities.optJSONObject(which);
            facilityText.setText(facility.optString("name"));
        }));
        findViewById(R.id.btn_check_in).setOnClickListener(view -> checkLocationSettings());
        RestService.getInstance(this).getFacilityCategories(AppController.getInstance().getHeaders(), callback(ApiConstants.RequestType.FACILITY_CHECKIN));
    }

    private MyCallback<String> callback(ApiConstants.RequestType requestType) {
        return new MyCallback<>(this, this, true, getString(R.string.loading_data), requestType);
    }

    private void pick(JSONArray items, android.content.DialogInterface.OnClickListener listener) {
        // Names are listed in array order, so the dialog's which index maps back to the same
        // position in the JSON array.
        String[] names = new String[items.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.optJSONObject(i).optString("name");
        }
        new AlertDialog.Builder(this).setItems(names, listener).show();
    }

    /**
     * Asks for the location permission first, then checks that a location provider is on.
     */
    public void checkLocationSettings() {
        if (facility == null) {
            AppController.getInstance().showMessageDialog(this, getString(R.string.error), getString(R.string.choose_facility), true);
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1; onRequestPermissionsResult re-runs this method after a grant,
            // whatever the code.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            progressDialog.show();
            // Checks the device settings against a default LocationRequest; the outcome goes to
            // ResolutionResultHandler.
            LocationSettingsRequest request = new LocationSettingsRequest.Builder().addLocationRequest(LocationRequest.create()).build();
            new DeviceLocationSettings(this).checkLocationSettings(request, new ResolutionResultHandler(this));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result from a cancelled prompt, leaves the check-in stopped with
        // no message.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkLocationSettings();
        }
    }

    /**
     * Location is off: the check-in waits until the user turns it on (request code 2).
     */
    public static void handleResolution(FacilityCheckinDetailView view) {
        view.locationEnabled = false;
        AppController.getInstance().showMessageDialog(view, view.getString(R.string.error), view.getString(R.string.turn_on_location), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 is the location-settings return; the whole check runs again rather than assuming
        // location is now on.
        if (requestCode == 2) {
            checkLocationSettings();
        }
    }

    /**
     * Sends the check-in with the device's last known location.
     */
    public void onLocationSettingsSatisfied() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location location = null;
        try {
            // GPS is tried first and the network provider only when GPS has no fix. Without the
            // permission, the SecurityException leaves location null.
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            location = location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            // Without the permission there is no location.
        }
        // A last known location can be absent even with location on, and then nothing is sent.
        if (location == null) {
            AppController.getInstance().showMessageDialog(this, getString(R.string.error), getString(R.string.location_not_available), true);
            return;
        }
        HashMap<String, String> body = new HashMap<>();
        // Every value goes as a string: facility id, and coordinates through String.valueOf, such
        // as "45.4642".
        body.put("facility", facility.optString("id"));
        body.put("latitude", String.valueOf(location.getLatitude()));
        body.put("longitude", String.valueOf(location.getLongitude()));
        RestService.getInstance(this).checkIntoFacility(AppController.getInstance().getHeaders(), body, callback(ApiConstants.RequestType.CHECK_INTO_FACILITY));
    }

    @Override
    public void onSuccess(Response response, ApiConstants.RequestType requestType) {
        try {
            // nextValue accepts an object or an array, so results is null when the body is not an
            // object with a results array.
            Object json = new org.json.JSONTokener((String) response.body()).nextValue();
            JSONArray results = json instanceof JSONObject ? ((JSONObject) json).optJSONArray("results") : null;
            if (requestType == ApiConstants.RequestType.FACILITY_CHECKIN) {
                categories = results;
            } else if (requestType == ApiConstants.RequestType.FACILITY_BY_CATEGORY) {
                facilities = results;
            } else {
                // Any other request type is the check-in, whose detail text is shown as the
                // success message.
                AppController.getInstance().showMessageDialog(this, false, getString(R.string.checked_in),
                        ((JSONObject) json).optString("detail"));
            }
        } catch (JSONException e) {
            onFailure(null, e, requestType);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t, ApiConstants.RequestType requestType) {
        // The error text is built by SignUpActivity.serverMessage from the throwable.
        AppController.getInstance().showMessageDialog(this, getString(R.string.error),
                activity.luxottica.SignUpActivity.serverMessage(t), true);
    }
}
