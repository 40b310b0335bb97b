/*
 * Loads the current user's profile into six text fields and sends them back as one update request.
 * The save button stays disabled until the profile has arrived and again while a save is under
 * way; onFailure enables it again only after a failed save. Both answers reach onSuccess, told
 * apart by request type: the profile fills the form, and the saved profile updates the stored
 * first and last name before the screen closes. errorMessage turns server errors into lines and
 * marks each named field through the fields map.
 */
package activity.userprofile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.root.luxottica.R;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiConstants;
import unnamed.SharedDatabase;
import unnamed.UserProfile;

import utils.AppController;
import utils.BaseActivity;

/**
 * Profile editing: loads the signed-in user's profile, lets the user change its editable fields
 * and sends them as a ProfileUpdateRequest; closes once the server has taken them.
 */
public class EditProfile extends BaseActivity implements RestCallback {

    public EditText firstNameEdit, lastNameEdit, birthdayEdit, addressEdit, address2Edit, realTitleEdit;
    public Button saveButton;
    /**
     * Local store that receives the saved names after a successful save.
     */
    public SharedDatabase session;
    /**
     * The form's fields by the JSON names the server uses, so field errors land on their field.
     */
    private final Map<String, EditText> fields = new LinkedHashMap<>();

    /**
     * Request body of the profile update; the names are UserProfile's JSON names.
     */
    public static class ProfileUpdateRequest {
        /**
         * Gson writes each field under its annotated name and leaves null fields out by default;
         * saveProfile fills every field, so all six are sent.
         */
        @SerializedName("first_name")
        public String firstName;
        @SerializedName("last_name")
        public String lastName;
        /**
         * yyyy-MM-dd, or empty for none.
         */
        @SerializedName("birthday")
        public String birthday;
        @SerializedName("address")
        public String address;
        @SerializedName("address2")
        public String address2;
        @SerializedName("real_title")
        public String realTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        session = new SharedDatabase(this);

        firstNameEdit = (EditText) findViewById(R.id.etFirstName);
        lastNameEdit = (EditText) findViewById(R.id.etLastName);
        birthdayEdit = (EditText) findViewById(R.id.etBirthday);
        addressEdit = (EditText) findViewById(R.id.etAddress);
        address2Edit = (EditText) findViewById(R.id.etAddress2);
        realTitleEdit = (EditText) findViewById(R.id.etRealTitle);
        saveButton = (Button) findViewById(R.id.btnSave);
        // Keys match ProfileUpdateRequest's JSON names, so an error for first_name marks
        // firstNameEdit; the LinkedHashMap keeps this order.
        fields.put("first_name", firstNameEdit);
        fields.put("last_name", lastNameEdit);
        fields.put("birthday", birthdayEdit);
        fields.put("address", addressEdit);
        fields.put("address2", address2Edit);
        fields.put("real_title", realTitleEdit);

        // Saving waits for the profile, so fields never loaded are not sent as blanks.
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfile();
            }
        });

        if (AppController.isNetworkAvailable()) {
            // The profile is requested with the id current, and the answer returns as
            // USER_PROFILE.
            RestService.getInstance(this).getUserProfile(AppController.getInstance().getHeaders(), "current",
                    new MyCallback<>(this, this, true, getString(R.string.loading_profile), ApiConstants.RequestType.USER_PROFILE));
        } else {
            AppController.getInstance().showAlert(this, true, getString(R.string.error), getString(R.string.no_internet_connection));
        }
    }

    /**
     * Sends the form's values; the server checks them.
     */
    public void saveProfile() {
        if (!AppController.isNetworkAvailable()) {
            AppController.getInstance().showAlert(this, true, getString(R.string.error), getString(R.string.no_internet_connection));
            return;
        }
        // Every field is sent, a blank one as an empty string rather than left out.
        ProfileUpdateRequest request = new ProfileUpdateRequest();
        request.firstName = firstNameEdit.getText().toString();
        request.lastName = lastNameEdit.getText().toString();
        request.birthday = birthdayEdit.getText().toString();
        request.address = addressEdit.getText().toString();
        request.address2 = address2Edit.getText().toString();
        request.realTitle = realTitleEdit.getText().toString();
        // Disabled until the answer arrives, so repeated taps don't send the update twice;
        // onFailure enables it again.
        saveButton.setEnabled(false);
        RestService.getInstance(this).editProfileWithoutImage(AppController.getInstance().getHeaders(), request,
                new MyCallback<>(this, this, true, getString(R.string.saving_profile), ApiConstants.RequestType.EDIT_PROFILE));
    }

    @Override
    public void onSuccess(Response response, ApiConstants.RequestType requestType) {
        switch (requestType) {
            case USER_PROFILE:
                // For this request type the body is already a UserProfile, while the update's
                // answer below arrives as a JSON string.
                UserProfile profile = (UserProfile) response.body();
                firstNameEdit.setText(profile.firstName);
                lastNameEdit.setText(profile.lastName);
                // The server may send the literal string "null" for no birthday.
                birthdayEdit.setText("null".equals(profile.dateOfBirth) ? "" : profile.dateOfBirth);
                addressEdit.setText(profile.address);
                address2Edit.setText(profile.address2);
                realTitleEdit.setText(profile.realTitle);
                saveButton.setEnabled(true);
                break;
            case EDIT_PROFILE:
                // The answer is the profile as the server now has it.
                UserProfile saved = new Gson().fromJson((String) response.body(), UserProfile.class);
                // Only the first and last name are copied to the local store.
                session.setFirstName(saved.firstName);
                session.setLastName(saved.lastName);
                finish();
                break;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t, ApiConstants.RequestType requestType) {
        // After a failed save the button is enabled for another try; after a failed load it stays
        // disabled, so a form that was never filled can't be sent.
        saveButton.setEnabled(requestType == ApiConstants.RequestType.EDIT_PROFILE);
        AppController.getInstance().showAlert(this, true, getString(R.string.error), errorMessage(t.getLocalizedMessage()));
    }

    /**
     * The server's error as lines: {"first_name": ["..."]} marks the field and reads
     * "First name: ...", {"detail": "..."} or ["..."] give the text alone. Other text is shown as
     * it is.
     */
    private String errorMessage(String error) {
        // A null message falls back to the generic error string.
        if (error == null) {
            return getString(R.string.error);
        }
        JsonElement json;
        try {
            // Text that Gson can't parse throws here and is returned unchanged.
            json = new Gson().fromJson(error, JsonElement.class);
        } catch (RuntimeException e) {
            return error;
        }
        // A null parse result also gives the generic error.
        if (json == null) {
            return getString(R.string.error);
        }
        if (!json.isJsonObject()) {
            // An array becomes its items joined; any other non-object, such as a quoted string,
            // returns the original text.
            return json.isJsonArray() ? join(json.getAsJsonArray()) : error;
        }
        StringBuilder lines = new StringBuilder();
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            // Arrays are joined, primitives taken as their string, and nested objects shown as
            // their JSON.
            String text = value.isJsonArray() ? join(value.getAsJsonArray()) : value.isJsonPrimitive() ? value.getAsString() : value.toString();
            EditText field = fields.get(entry.getKey());
            // Each entry becomes one line; keys without a field, such as detail, give their text
            // without a prefix.
            if (field != null) {
                field.setError(text);
                text = field.getHint() + ": " + text;
            }
            lines.append(lines.length() > 0 ? "\n" : "").append(text);
        }
        return lines.toString();
    }

    /**
     * Joins an array's items with single spaces, so ["Too short.", "Too common."] gives "Too
     * short. Too common."; nested values are written as JSON.
     */
    private static String join(JsonArray items) {
        StringBuilder out = new StringBuilder();
        for (JsonElement item : items) {
            out.append(out.length() > 0 ? " " : "").append(item.isJsonPrimitive() ? item.getAsString() : item.toString());
        }
        return out.toString();
    }
}
