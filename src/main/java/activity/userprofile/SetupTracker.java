/*
 * Lets the user connect a step tracker through a web authorisation page, then move on to the main
 * screen. onCreate builds a redirect prefix under the base URL and gives it both to the WebView's
 * AuthRedirectClient and, as redirect_uri, to the authorize page that the connect button loads.
 * Both the startup check and each SEND_AUTH_CODE success lead to checkConnections, whose answer
 * sets the app-wide connected flag and the status text. The continue button works whatever the
 * status.
 */
package activity.userprofile;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.root.luxottica.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiConstants;
import unnamed.AuthRedirectClient;
import unnamed.SharedDatabase;
import unnamed.TrackerColorTask;

import utils.AppController;
import utils.BaseActivity;

/**
 * Connecting a step tracker: the tracker's authorisation page opens in the WebView, and its
 * redirect (caught by AuthRedirectClient) is sent to the server, which then lists the tracker as
 * connected. Google Fit and the wearables' own apps are not rebuilt here.
 */
public class SetupTracker extends BaseActivity implements RestCallback {

    public String headerColor;
    public View myView;
    public WebView webView;
    public TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_tracker);
        myView = findViewById(R.id.header);
        webView = findViewById(R.id.webView);
        statusText = findViewById(R.id.tv_tracker_status);
        headerColor = SharedDatabase.getInstance(this).getDynamicColor();
        myView.post(new TrackerColorTask(this));
        // The same prefix string goes to AuthRedirectClient and into redirect_uri below, so both
        // sides use one value.
        String redirectPrefix = AppController.getInstance().getBaseUrl() + "services/api/auth_code/";
        webView.setWebViewClient(new AuthRedirectClient(this, redirectPrefix));
        findViewById(R.id.btn_connect).setOnClickListener(view -> {
            webView.setVisibility(View.VISIBLE);
            // Uri.encode escapes the prefix's colon and slashes, which keeps the whole prefix
            // inside the single redirect_uri query value.
            webView.loadUrl(AppController.getInstance().getBaseUrl() + "services/api/authorize/?redirect_uri=" + Uri.encode(redirectPrefix));
        });
        findViewById(R.id.btn_continue).setOnClickListener(view -> {
            // The setup-required flag is cleared before leaving, and finish takes this screen off
            // the back stack.
            SharedDatabase.getInstance(this).setTrackerSetupRequired(false);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("action", "none");
            startActivity(intent);
            finish();
        });
        // The startup check shows no progress dialog; checks after an auth code show one.
        checkConnections(false);
    }

    /**
     * Colours the header.
     */
    public static void revealBackground(SetupTracker tracker, View view, String color) {
        // color must be in a form Color.parseColor accepts, such as "#RRGGBB", or it throws
        // IllegalArgumentException.
        view.setBackgroundColor(Color.parseColor(color));
    }

    public void showError(String message) {
        AppController.getInstance().showMessageDialog(this, getString(R.string.error), message, true);
    }

    /**
     * Asks the server which tracker the user has connected.
     */
    public void checkConnections(boolean showProgress) {
        // When offline, no request is made and only the error dialog appears.
        if (AppController.isConnected()) {
            RestService.getInstance(this).checkConnectedService(AppController.getInstance().getHeaders(),
                    new MyCallback<>(this, this, showProgress, getString(R.string.please_wait), ApiConstants.RequestType.CONNECT_TRACKERS));
        } else {
            showError(getString(R.string.no_internet_connection));
        }
    }

    @Override
    public void onSuccess(Response response, ApiConstants.RequestType requestType) {
        // A sent auth code carries no status of its own, so its success only starts a fresh check
        // with progress shown.
        if (requestType == ApiConstants.RequestType.SEND_AUTH_CODE) {
            checkConnections(true);
            return;
        }
        try {
            JSONObject json = new JSONObject((String) response.body());
            // isNull is true both for a missing key and for a JSON null, so {"connected_tracker":
            // null} and {} both count as not connected.
            String tracker = json.isNull("connected_tracker") ? null : json.getString("connected_tracker");
            AppController.getInstance().setTrackerConnected(tracker != null);
            statusText.setText(tracker != null ? getString(R.string.tracker_connected, tracker) : getString(R.string.tracker_not_connected));
        } catch (JSONException e) {
            // With a malformed body, the status text and the connected flag keep their earlier
            // values.
            showError(e.getLocalizedMessage());
        }
    }

    @Override
    public void onFailure(Call call, Throwable t, ApiConstants.RequestType requestType) {
        // Through MyCallback, this runs both on network errors and on non-2xx answers, whose error
        // body becomes the message.
        showError(t.getLocalizedMessage());
    }
}
