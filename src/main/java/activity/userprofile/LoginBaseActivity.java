/*
 * Finishes a login by registering the device's push token with the server and then routing to the
 * next screen. A subclass calls startGcmRegistration with its activity and a tracker name. That
 * method either reuses the stored token or fetches one from Firebase, then posts it with the
 * device's Android ID. The GCM_REGISTER result, success or failure, ends in navigateAfterLogin,
 * which writes session flags and opens MainActivity or tracker setup. onCreate must run first,
 * since it creates the session, device ID and progress dialog that the other methods use.
 */
package activity.userprofile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import unnamed.ApiConstants;
import unnamed.SharedDatabase;

import utils.AppController;
import utils.BaseActivity;

public class LoginBaseActivity extends BaseActivity implements RestCallback {

    public SharedDatabase session;
    public String deviceId;
    public ProgressDialog progressDialog;
    public Activity currentActivity;
    /**
     * The literal text "null", in any case, stands for no connected tracker. A real null skips
     * both tracker checks in navigateAfterLogin and goes straight to the main screen.
     */
    public String trackerName = "null";



    /**
     * Expects currentActivity to be set whenever the progress dialog is showing;
     * startGcmRegistration sets it. Also expects a non-null last selected goal from the session,
     * since equals is called on it.
     */
    public void navigateAfterLogin(Activity activity) {

        // The dialog is dismissed only while the owning activity is not finishing, so it is never
        // dismissed against a window that is being torn down.
        if (progressDialog != null && progressDialog.isShowing()) {
            if (!currentActivity.isFinishing()) {
                progressDialog.dismiss();
            }
        }

        // commit writes this flag synchronously; the flags after it use apply and are written in
        // the background.
        session.editor.putString("flag", "two");
        session.editor.commit();
        session.editor.putBoolean("is_data", true).apply();
        session.editor.putBoolean("isFirstTimeOnboard", false).apply();
        session.editor.putBoolean("AIA_1511_FORCE_LOGOUT", true).apply();
        String lastSelectedGoal = session.getLastSelectedGoal();


        // A goal of "0" or empty means no goal was chosen, so every tracker step is skipped.
        if (lastSelectedGoal.equals("0") || lastSelectedGoal.equals("")) {
            //open the mainscreen activity without tracker details
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("action", "none");
            startActivity(intent);
            finish();

        } else {

            //open the mainscreen activity with tracker details
            if(session.hasTracker()) {
                //open tracker setup activity when no tracker name was passed
                if(trackerName!=null){
                    // Example: hasTracker is true and trackerName is "NULL", so SetupTracker opens
                    // and the method returns before MainActivity is started.
                    if (trackerName.equalsIgnoreCase("null")) {
                        startActivity(new Intent(activity, SetupTracker.class));
                        finish();
                        return;
                    }
                }

            }
            if(trackerName!=null){
                // A real tracker name marks the tracker as connected and clears the prompt,
                // pending-sync and setup-required states before the main screen opens.
                if(!trackerName.equalsIgnoreCase("null")){
                    AppController.getInstance().setTrackerConnected(true);
                    AppController.getInstance().setTrackerPromptShown(false);
                    AppController.getInstance().setTrackerSyncPending(false);
                    session.setTrackerSetupRequired(false);
                }
            }
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("action", "none");
            startActivity(intent);
            finish();
        }
    }

    /**
     * Completion handler for the Firebase token task; on failure nothing is sent and navigation goes
     * ahead as on a failed registration.
     */
    public void registerGcm(Activity activity, Task<String> task) {
        if (task.isSuccessful()) {
            String deviceToken = task.getResult();
            SharedDatabase.getInstance(activity).setGcmRegId(deviceToken);

            HashMap<String, String> body = new HashMap<>();
            // The body takes its registration ID from the "gcmRegId" preference, the same key
            // startGcmRegistration checks, rather than from deviceToken directly.
            String RegistrationId = session.preferences.getString("gcmRegId", "");
            body.put("registration_id", RegistrationId);
            body.put("device_id", deviceId);
            // The reply comes back through onSuccess or onFailure as GCM_REGISTER, and both of
            // those navigate.
            RestService.getInstance(this).registerGCM(AppController.getInstance().getHeaders(), body, new MyCallback<>(this, this, false, "", ApiConstants.RequestType.GCM_REGISTER));
            return;
        }
        task.getException();
        navigateAfterLogin(activity);
    }

    public void startGcmRegistration(Activity activity, String trackerName) {
        this.trackerName = trackerName;
        currentActivity = activity;
        // A blank stored token triggers a Firebase fetch; otherwise the stored token is sent
        // straight away.
        String deviceToken = session.preferences.getString("gcmRegId", "");
        if (deviceToken.trim().equals("")) {
            FirebaseMessaging fireInstance = FirebaseMessaging.getInstance();
                Task<String> tokenTask = fireInstance.getToken();
                OnCompleteListener<String> tinException = token -> registerGcm(activity, token);
            // The listener runs on the main thread, so registerGcm can start activities and touch
            // the dialog.
            tokenTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, tinException);
        } else {

            HashMap<String, String> body = new HashMap<>();
            body.put("registration_id", deviceToken);
            body.put("device_id", deviceId);
            RestService.getInstance(this).registerGCM(AppController.getInstance().getHeaders(), body, new MyCallback<>(this, this, false, "", ApiConstants.RequestType.GCM_REGISTER));
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SharedDatabase(this);
        // ANDROID_ID is the device_id sent with each registration.
        deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        progressDialog = new ProgressDialog(LoginBaseActivity.this);
        progressDialog.setCancelable(false);


    }

    @Override
    public void onSuccess(Response response, ApiConstants.RequestType requestType) {
        // In this class both outcomes of the registration call lead to the same navigation, so a
        // failed push registration does not hold up login.
        switch (requestType) {
            case GCM_REGISTER:
                navigateAfterLogin(currentActivity);
                break;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t, ApiConstants.RequestType requestType) {

        switch (requestType) {
            case GCM_REGISTER:
                navigateAfterLogin(currentActivity);
                break;
        }
    }
}
