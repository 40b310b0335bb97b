/*
 * Signs the user in with email and password, then passes on to the OTP step. login checks the
 * fields and the network before sending. onSuccess and onFailure handle only the LOGIN request and
 * pass other types to LoginBaseActivity. A successful answer's token, user details, theme colour
 * and OTP-by-SMS setting go into SharedDatabase, and OtpLogin is started with the email and
 * password as typed.
 */
package activity.userprofile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.root.luxottica.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.MyCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiConstants;
import unnamed.SharedDatabase;

import utils.AppController;

/**
 * Sign-in: sends email and password to the server, stores the answer and opens the OTP step.
 * Two links lead to sign-up, by branch or by the organisation's sign-up code.
 */
public class LoginActivity extends LoginBaseActivity {

    public EditText emailInput;
    public EditText passwordInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        emailInput = findViewById(R.id.ed_email);
        passwordInput = findViewById(R.id.ed_password);
        findViewById(R.id.btn_login).setOnClickListener(view -> login());
        // The two sign-up screens share a class name, so each one is named with its package.
        findViewById(R.id.tv_sign_up).setOnClickListener(view -> startActivity(new Intent(this, activity.luxottica.SignUpActivity.class)));
        findViewById(R.id.tv_sign_up_code).setOnClickListener(view -> startActivity(new Intent(this, activity.sutd_wegage.SignUpActivity.class)));
    }

    public void login() {
        String email = emailInput.getText().toString().trim();
        // The password is not trimmed, unlike the email.
        String password = passwordInput.getText().toString();
        if (email.isEmpty() || password.isEmpty()) {
            AppController.getInstance().showMessageDialog(this, getString(R.string.error), getString(R.string.enter_email_and_password), true);
        } else if (AppController.isNetworkAvailable()) {
            RestService.getInstance(this).login(email, password, AppController.getInstance().getBasicHeaders(),
                    new MyCallback<>(this, this, true, getString(R.string.loading_data), ApiConstants.RequestType.LOGIN));
        } else {
            AppController.getInstance().showMessageDialog(this, getString(R.string.error), getString(R.string.no_internet_connection), true);
        }
    }

    @Override
    public void onSuccess(Response response, ApiConstants.RequestType requestType) {
        if (requestType != ApiConstants.RequestType.LOGIN) {
            super.onSuccess(response, requestType);
            return;
        }
        try {
            // getString throws when token is missing, and that is reported as a failure; the other
            // fields use opt and fall back to an empty string or false.
            JSONObject json = new JSONObject((String) response.body());
            SharedDatabase database = SharedDatabase.getInstance(this);
            database.setToken(json.getString("token"));
            database.setUserId(json.optString("pk"));
            database.setEmail(json.optString("email"));
            database.setFirstName(json.optString("first_name"));
            database.setLastName(json.optString("last_name"));
            database.setThemeColor(json.optString("theme_color"));
            // The same theme_color value is stored as both the theme colour and the dynamic
            // colour.
            database.setDynamicColor(json.optString("theme_color"));
            database.setOtpViaSms(json.optBoolean("otp_via_sms"));
            Intent intent = new Intent(this, OtpLogin.class);
            // Trimmed as in login, so OtpLogin gets the email that was sent.
            intent.putExtra("email", emailInput.getText().toString().trim());
            intent.putExtra("password", passwordInput.getText().toString());
            // A missing tracker name is passed as the text "null".
            intent.putExtra("connected_tracker_name", json.optString("connected_tracker_name", "null"));
            startActivity(intent);
        } catch (JSONException e) {
            // A body that isn't the expected JSON is shown as a login failure.
            onFailure(null, e, requestType);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t, ApiConstants.RequestType requestType) {
        if (requestType != ApiConstants.RequestType.LOGIN) {
            super.onFailure(call, t, requestType);
            return;
        }
        String message = t.getLocalizedMessage();
        try {
            // The server names the failing field; the first message is shown.
            JSONObject json = new JSONObject(message);
            // Only the first key's first message is shown, so {"email": ["Enter a valid email."]}
            // shows "Enter a valid email."; a value that isn't an array throws into the catch, and
            // the raw text is shown.
            JSONArray errors = json.getJSONArray(json.keys().next());
            message = errors.getString(0);
        } catch (JSONException | RuntimeException e) {
            // Not JSON: the text is shown as it is.
        }
        AppController.getInstance().showMessageDialog(this, getString(R.string.error), message, true);
    }
}
