/*
 * Changes the signed-in user's password after local checks: all three fields filled, the new one
 * equal to the confirmation and of valid length, with the network checked last. Only then are
 * old_password and new_password sent. Success shows a dialog that can't be cancelled; its OK
 * either just closes the screen or, outside the settings, first starts the login screen in a new
 * task. Failures show the first message found in the server's JSON error, or else the raw text.
 */
package activity.userprofile;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.root.luxottica.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiConstants;

import utils.AppController;
import utils.BaseActivity;

/**
 * Changes the signed-in user's password: the current one, the new one twice. Opened from the
 * settings with "changing_within_app" true, it closes when done; otherwise it opens the login
 * screen, where the new password is used.
 */
public class ChangePassword extends BaseActivity implements RestCallback {

    /**
     * Found once in onCreate and read by changePassword on each tap.
     */
    public EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    public boolean changingWithinApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setTitle(R.string.change_password);
        // False when the extra is absent, so the screen then leads to login after success.
        changingWithinApp = getIntent().getBooleanExtra("changing_within_app", false);
        oldPasswordInput = findViewById(R.id.ed_old_password);
        newPasswordInput = findViewById(R.id.ed_new_password);
        confirmPasswordInput = findViewById(R.id.ed_confirm_password);
        findViewById(R.id.btn_change_password).setOnClickListener(v -> changePassword());
    }

    /**
     * Checks the entries here, then sends old_password and new_password to the server.
     */
    public void changePassword() {
        String oldPassword = oldPasswordInput.getText().toString();
        String newPassword = newPasswordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();
        AppController controller = AppController.getInstance();
        // The checks stop at the first failure, so only one alert shows; for example, an empty
        // confirmation is reported before any mismatch.
        if (oldPassword.isEmpty() || newPassword.isEmpty() || confirmPassword.isEmpty()) {
            controller.showAlert(this, true, getString(R.string.error), getString(R.string.fill_all_password_fields));
        } else if (!newPassword.equals(confirmPassword)) {
            controller.showAlert(this, true, getString(R.string.error), getString(R.string.passwords_do_not_match));
        } else if (!ApiConstants.isPasswordLengthValid(newPassword)) {
            controller.showAlert(this, true, getString(R.string.error), getString(R.string.password_length_invalid));
        } else if (!AppController.isNetworkAvailable()) {
            controller.showAlert(this, true, getString(R.string.error), getString(R.string.no_internet_connection));
        } else {
            // The confirmation is not sent; it only has to match here.
            HashMap<String, String> fields = new HashMap<>();
            fields.put("old_password", oldPassword);
            fields.put("new_password", newPassword);
            RestService.getInstance(this).changePassword(controller.getHeaders(), fields,
                    new MyCallback<>(this, this, true, getString(R.string.processing), ApiConstants.RequestType.CHANGE_PASSWORD));
        }
    }

    @Override
    public void onSuccess(Response response, ApiConstants.RequestType requestType) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.success)
                .setMessage(R.string.password_changed)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Outside the app, the login screen replaces the whole task, so back can't
                    // return to this screen.
                    if (!changingWithinApp) {
                        startActivity(new Intent(this, LoginActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                    // Finishes in both cases; within the app, this returns to the screen that
                    // opened this one.
                    finish();
                })
                .show();
    }

    /**
     * Shows the server's first message: {"field": ["..."]}, ["..."] or {"detail": "..."}.
     */
    @Override
    public void onFailure(Call call, Throwable t, ApiConstants.RequestType requestType) {
        String message = t.getLocalizedMessage();
        try {
            // nextValue reads only the first JSON value; a value that is neither an array nor an
            // object leaves the message as it was.
            Object json = new JSONTokener(message).nextValue();
            if (json instanceof JSONArray) {
                message = ((JSONArray) json).getString(0);
            } else if (json instanceof JSONObject) {
                // Only the first key the iterator gives is used; for example, {"new_password":
                // ["Too short."]} shows "Too short." and {"detail": "Not allowed"} shows "Not
                // allowed".
                Object first = ((JSONObject) json).get(((JSONObject) json).keys().next());
                message = first instanceof JSONArray ? ((JSONArray) first).getString(0) : String.valueOf(first);
            }
        } catch (JSONException | RuntimeException e) {
            // Not JSON: the text is shown as it is.
        }
        AppController.getInstance().showAlert(this, true, getString(R.string.error), message);
    }
}
