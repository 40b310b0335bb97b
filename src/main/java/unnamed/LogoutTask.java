package unnamed;

import android.app.Activity;
import android.content.Intent;

import activity.userprofile.LoginActivity;

import com.root.luxottica.R;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import utils.AppController;

/**
 * Signs the user out: asks the server to end the session (unless it has expired already), then,
 * whatever the answer, forgets the stored session and opens the login screen in a new task.
 */
public class LogoutTask implements RestCallback {

    private final Activity activity;

    /**
     * Starts at once. sessionExpired is true when the server refuses the token already, so only
     * the stored session is cleared.
     */
    public LogoutTask(Activity activity, boolean sessionExpired) {
        this.activity = activity;
        if (sessionExpired) {
            finishLogout();
        } else {
            // Both outcomes of this request end in finishLogout.
            RestService.getInstance(activity).logoutUser(AppController.getInstance().getHeaders(),
                    new MyCallback<>(activity, this, true, activity.getString(R.string.logging_out), ApiConstants.RequestType.LOGOUT_API));
        }
    }

    @Override
    public void onSuccess(Response response, ApiConstants.RequestType requestType) {
        finishLogout();
    }

    /**
     * The user asked to leave: a refused or failed request still ends the session on this device.
     */
    @Override
    public void onFailure(Call call, Throwable t, ApiConstants.RequestType requestType) {
        finishLogout();
    }

    private void finishLogout() {
        SharedDatabase session = SharedDatabase.getInstance(activity);
        // The token is set to an empty string, not removed.
        session.setToken("");
        session.setLoggedIn(false);
        session.setOtpVerified(false);
        // Cleared on every path, including the expired-session one.
        ApiConstants.logoutRequested = false;
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity of the task, so back cannot return to the
        // signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // The calling activity is finished as well, even though the cleared task already holds it.
        activity.finish();
    }
}
