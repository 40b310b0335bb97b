/*
 * Second step of login, where the user enters a one-time password sent by SMS or by email. The
 * email and password from the intent go with each verify or resend request, with email_token set
 * when the code goes by email. A successful verification marks the session logged in and verified.
 * It then hands over to the inherited push-token registration, whose result ends in
 * navigateAfterLogin with the tracker name from the intent. Server errors are shown in message
 * dialogs.
 */
package activity.userprofile;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.root.luxottica.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiConstants;
import com.google.gson.annotations.SerializedName;
import unnamed.SharedDatabase;

import utils.AppController;

public class OtpLogin extends LoginBaseActivity implements RestCallback {

    public EditText otpInput;
    public SharedDatabase sharedDatabase;
    public String loginEmail;
    public String loginPassword;
    /**
     * Overwritten in onCreate by the "connected_tracker_name" extra, which is null when the extra
     * is absent; a null name skips tracker setup in navigateAfterLogin.
     */
    public String connectedTrackerName = "null";
    /**
     * Read from the session in onCreate; false means the code is sent by email.
     */
    public boolean otpViaSms = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_login);
        sharedDatabase = SharedDatabase.getInstance(this);
        otpViaSms = sharedDatabase.isOtpViaSms();
        TextView header = (TextView) findViewById(R.id.tv_description);
        TextView footnote = (TextView) findViewById(R.id.tv_version);

        // Only the email case changes the description; the SMS case keeps the layout's text.
        if(!otpViaSms){
            header.setText(getResources().getString(R.string.otp_email_message));
        }

        Button submit = (Button) findViewById(R.id.btn_submit);

        TextView resendOtp = (TextView) findViewById(R.id.tv_resend_otp);

        String header_color = sharedDatabase.getThemeColor();

        if(!header_color.trim().equals("")){

            // The themed submit background is a new shape with a 45-pixel corner radius, replacing
            // the button's own background.
            GradientDrawable shape1 = new GradientDrawable();
            shape1.setColor(Color.parseColor(header_color));
            shape1.setCornerRadius(45);
            submit.setBackground(shape1);
            resendOtp.setTextColor(Color.parseColor(header_color));

        }
        otpInput = (EditText) findViewById(R.id.ed_otp);
        footnote.setText("Version 2.0.24");

        if (getIntent() != null) {
            loginEmail = getIntent().getStringExtra("email");
            loginPassword = getIntent().getStringExtra("password");
            connectedTrackerName = getIntent().getStringExtra("connected_tracker_name");
        }

        otpInput.setOnEditorActionListener(

                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView arg0, int keyCode,
                                                  KeyEvent arg2) {
                        // Only the Go action verifies; returning false lets the editor's default
                        // handling still run.
                        switch (keyCode) {
                            case EditorInfo.IME_ACTION_GO:
                                verifyOtp(OtpLogin.this);
                                break;
                        }
                        return false;
                    }

                }
        );

        submit.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View view) {
                                          verifyOtp(OtpLogin.this);
                                      }
                                  }
        );



        resendOtp.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             if (AppController.isNetworkAvailable()) {
                                                 OtpRequest otpRequest = new OtpRequest();
                                                 otpRequest.email = loginEmail;
                                                 otpRequest.password = loginPassword;
                                                 // email_token tells the server which channel to use:
                                                 // true for email, false for SMS.
                                                 otpRequest.email_token = !otpViaSms;

                                                 HashMap<String, String> headers = AppController.getInstance().getBasicHeaders();
                                                 RestService.getInstance(OtpLogin.this).resendOTP(headers, otpRequest, new MyCallback<>(OtpLogin.this, (RestCallback) OtpLogin.this, true, getString(R.string.request_new_otp), ApiConstants.RequestType.RESEND_OTP));
                                             } else {
                                                 showMessage(getString(R.string.no_internet_connection));
                                             }
                                         }
                                     }

        );




    }

    /**
     * Static, so it takes the activity explicitly and reads the current input and the stored
     * credentials from that instance.
     */
    public static void verifyOtp(OtpLogin otpLogin) {
        String otp = otpLogin.otpInput.getText().toString();
        // A blank or whitespace-only code is rejected locally, without a request.
        if (otp.trim().equals("")) {
            otpLogin.showMessage(otpLogin.getString(R.string.please_enter_the_otp));
        } else if (AppController.isNetworkAvailable()) {
            // OtpRequest is an inner class, so it is created through the activity instance.
            OtpRequest otpRequest = otpLogin.new OtpRequest();
            otpRequest.email = otpLogin.loginEmail;
            otpRequest.password = otpLogin.loginPassword;
            otpRequest.email_token = !otpLogin.otpViaSms;
            otpRequest.token = otp;

            HashMap<String, String> headers = AppController.getInstance().getBasicHeaders();
            RestService.getInstance(otpLogin).verifyOTP(headers, otpRequest, new MyCallback<>(otpLogin, (RestCallback) otpLogin, true, otpLogin.getString(R.string.verify), ApiConstants.RequestType.OTP_VERIFICATION));

        } else {
            otpLogin.showMessage(otpLogin.getString(R.string.no_internet_connection));
        }
    }

    public void showMessage(String message) {
        boolean isError = true;
        String type = "Error";

        // Only this exact text is shown as a plain message; any other text is shown as an error.
        if(message.equals("Resent the OTP, please check your inbox")){
            type = "Message";
            isError = false;
        }

        AppController.getInstance().showMessageDialog(this, type, message, isError);
    }

    @Override
    public void onSuccess(Response response, ApiConstants.RequestType requestType) {
        switch (requestType) {
            case OTP_VERIFICATION:
                // Login state is saved before push registration, so it holds even if registration
                // fails.
                sharedDatabase.setLoggedIn(true);
                sharedDatabase.setOtpVerified(true);
                startGcmRegistration(this, connectedTrackerName);
                break;
            case GCM_REGISTER:
                // Passes this activity, the same object startGcmRegistration stored as
                // currentActivity.
                navigateAfterLogin(this);
                break;
            case RESEND_OTP:

                AppController.getInstance().showMessageDialog(this, "Success", "Resent the OTP, please check your inbox", false);

                break;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t, ApiConstants.RequestType requestType) {
        JSONObject json;
        String errorString;
        switch (requestType) {
            case OTP_VERIFICATION:
                // Brackets and double quotes are stripped from the server text; for example,
                // ["Invalid OTP"] becomes Invalid OTP.
                errorString = t.getLocalizedMessage().replace("[", "").replace("]", "").replace("\"", "");
                AppController.getInstance().showMessageDialog(OtpLogin.this, getString(R.string.verificatoin_failed), errorString, true);
                break;
            case GCM_REGISTER:
                navigateAfterLogin(this);
                break;
            case RESEND_OTP:
            {
                json = null;
                try {
                    // The error text is parsed as JSON to read its "details" field; optString
                    // gives an empty string if that field is missing.
                    json = new JSONObject(t.getLocalizedMessage());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // If the text is not JSON, the raw message is shown instead.
                showMessage(json != null ? json.optString("details") : t.getLocalizedMessage());
            }
            break;
        }
    }

    /**
     * Request body for both verify and resend; Gson writes the fields under these names, and token
     * stays null on resend.
     */
    public class OtpRequest {
        @SerializedName("email")
        public String email;

        @SerializedName("password")
        public String password;

        @SerializedName("token")
        public String token;

        @SerializedName("email_token")
        public boolean email_token;

    }

}
