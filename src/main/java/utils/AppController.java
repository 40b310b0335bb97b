package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.root.luxottica.R;

import java.util.HashMap;

import unnamed.SharedDatabase;

/**
 * The application: holds the server's base URL setting, the request headers of the signed-in
 * user, the tracker flags and the app-wide alert dialogs.
 */
public class AppController extends Application {

    private static AppController instance;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here. Until then getInstance returns null, and isNetworkAvailable throws a
        // NullPointerException.
        instance = this;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network, so both checks are needed.
        return info != null && info.isConnected();
    }

    /**
     * The server's base URL: the stored setting, else the base_url resource.
     */
    public static boolean isConnected() {
        // Gives the same answer as isNetworkAvailable: whether an active network is connected.
        return isNetworkAvailable();
    }

    public String getBaseUrl() {
        // A stored setting wins; the resource applies only while none is saved.
        return SharedDatabase.getInstance(this).preferences.getString("base_url", getString(R.string.base_url));
    }

    public void setBaseUrl(String baseUrl) {
        // commit writes to disk before it returns, unlike the apply the tracker flags use.
        SharedDatabase.getInstance(this).editor.putString("base_url", baseUrl).commit();
    }

    public boolean isLoggedIn() {
        return SharedDatabase.getInstance(this).preferences.getBoolean("is_logged_in", false);
    }

    /**
     * Headers for calls made before sign-in: the user agent and the language.
     */
    public HashMap<String, String> getBasicHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("USER-AGENT", "android");
        // Only the language code, e.g. "en", of the configuration's locale.
        headers.put("Accept-Language", getResources().getConfiguration().locale.getLanguage());
        return headers;
    }

    /**
     * The basic headers plus the signed-in user's token.
     */
    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = getBasicHeaders();
        // Built anew on every call, so a token stored after sign-in is picked up at once.
        headers.put("Authorization", "Token " + SharedDatabase.getInstance(this).getToken());
        return headers;
    }

    public boolean isGoogleFitConnected() {
        return SharedDatabase.getInstance(this).preferences.getBoolean("google_fit_tracker", false);
    }

    public void setGoogleFitTracker(boolean value) {
        // Each key is the one its getter reads, e.g. google_fit_tracker in isGoogleFitConnected.
        setFlag("google_fit_tracker", value);
    }

    public void setWearableTracker(boolean value) {
        setFlag("wearable_tracker", value);
    }

    public void setPhoneTracker(boolean value) {
        setFlag("phone_tracker", value);
    }

    public void setTrackerConnected(boolean value) {
        setFlag("tracker_connected", value);
    }

    public void setTrackerPromptShown(boolean value) {
        setFlag("tracker_prompt_shown", value);
    }

    public void setTrackerSyncPending(boolean value) {
        setFlag("tracker_sync_pending", value);
    }

    public void setTrackerPending(boolean value) {
        setFlag("tracker_pending", value);
    }

    public void setTrackerChanged(boolean value) {
        setFlag("tracker_changed", value);
    }

    private void setFlag(String key, boolean value) {
        // apply writes in the background, but the new value can be read at once through the same
        // preferences.
        SharedDatabase.getInstance(this).editor.putBoolean(key, value).apply();
    }

    public void showAlert(Activity activity, boolean isError, String title, String message) {
        // Nothing is shown for a missing or finishing activity, which a dialog can't be attached
        // to.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Errors get the system alert icon, everything else the info icon; OK only closes the
        // dialog.
        new AlertDialog.Builder(activity)
                .setIcon(isError ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Same alert with isError last. The two showMessageDialog overloads differ only in argument
     * order, so a swapped call still compiles.
     */
    public void showMessageDialog(Activity activity, String title, String message, boolean isError) {
        showAlert(activity, isError, title, message);
    }

    /**
     * An alert whose title is shown in the given colour resource.
     */
    public void showAlert(Activity activity, int titleColorRes, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        android.text.SpannableString coloredTitle = new android.text.SpannableString(title);
        // title must not be null, since its length bounds the span; the colour is resolved from
        // the activity's resources.
        coloredTitle.setSpan(new android.text.style.ForegroundColorSpan(activity.getResources().getColor(titleColorRes)), 0,
                title.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        new AlertDialog.Builder(activity)
                .setTitle(coloredTitle)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void showMessageDialog(Activity activity, boolean isError, String title, String message) {
        showAlert(activity, isError, title, message);
    }

    public void showAlertDialog(Activity activity, boolean isError, String title, String message) {
        showAlert(activity, isError, title, message);
    }

    public void showDialog(Activity activity, boolean isError, String title, String message) {
        showAlert(activity, isError, title, message);
    }

    public void showMessage(Activity activity, int titleColorRes, String title, String message) {
        showAlert(activity, titleColorRes, title, message);
    }

    /**
     * The same headers as getHeaders().
     */
    public HashMap<String, String> getHeaderMap() {
        // A new map on each call, so callers may add to it.
        return getHeaders();
    }

    /**
     * The signed-in user's request headers (same as {@link #getHeaders()}).
     */
    public HashMap<String, String> getAccessToken() {
        return getHeaders();
    }

    /**
     * The Authorization value: the scheme "Token", a space and the token.
     */
    public String getAuthToken() {
        // The header value exactly as getHeaders builds it.
        return getHeaders().get("Authorization");
    }

    /**
     * An alert whose title is shown in the given colour resource.
     */
    public void showColoredMessage(androidx.fragment.app.FragmentActivity activity, int titleColorRes, String title, String message) {
        showAlert(activity, titleColorRes, title, message);
    }

    /**
     * The signed-in user's request headers (same as {@link #getHeaders()}).
     */
    public HashMap<String, String> getToken() {
        return getHeaders();
    }

    /**
     * Where the server's media paths (images, uploaded documents) are found: the server itself.
     */
    public String getImageBaseUrl() {
        return getBaseUrl();
    }
}
