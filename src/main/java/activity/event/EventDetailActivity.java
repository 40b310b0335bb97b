/*
 * Shows one event and lets the user toggle an RSVP and open its photos. Every request URL comes
 * from eventUrl, which appends the password once one has been given. A failure whose JSON says
 * password_required, while no password is set, shows PasswordDialogFragment. onPasswordSubmitted
 * then stores the password and loads again. Both the detail and the RSVP responses carry
 * rsvp_state, which onSuccess uses to refresh the RSVP text. retryEvent clears the password so the
 * whole sequence can start over.
 */
package activity.event;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.root.luxottica.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiConstants;
import unnamed.DismissDialogClickListener;
import unnamed.EventDetailHelper;
import unnamed.EventRetryListener;
import unnamed.EventsAdapter;
import unnamed.PasswordDialogFragment;

import utils.AppController;
import utils.BaseActivity;

/**
 * One event (extra event_id): its details, the user's RSVP and the way to its photos. An event
 * with a password asks for it first; the server checks it.
 */
public class EventDetailActivity extends BaseActivity implements RestCallback, PasswordDialogFragment.PasswordInteraction {

    /**
     * Created with this activity as its argument, when the activity object is built.
     */
    public final EventDetailHelper helper = new EventDetailHelper(this);
    public int eventId;
    /** The password the user gave, sent with each request for the event; null until asked. */
    public String password;
    /**
     * Empty or null until a response arrives; any value other than "going" counts as not going.
     */
    public String rsvpState;
    public TextView nameText, dateText, addressText, descriptionText, rsvpText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        eventId = getIntent().getIntExtra("event_id", 0);
        nameText = findViewById(R.id.tv_event_name);
        dateText = findViewById(R.id.tv_event_date);
        addressText = findViewById(R.id.tv_event_address);
        descriptionText = findViewById(R.id.tv_event_description);
        rsvpText = findViewById(R.id.tv_rsvp_state);
        // Toggles the state: "going" becomes "not_going", and anything else, including before the
        // first load, becomes "going".
        findViewById(R.id.btn_rsvp).setOnClickListener(view -> rsvp("going".equals(rsvpState) ? "not_going" : "going"));
        findViewById(R.id.btn_photos).setOnClickListener(view -> startActivity(
                new Intent(this, EventPhotosActivity.class).putExtra("event_id", eventId).putExtra("password", password)));
        loadEvent();
    }

    /**
     * Asks again, from the password on.
     */
    public static void retryEvent(EventDetailActivity activity, int eventId) {
        // Clearing the password lets a password_required failure show the dialog again instead of
        // an error.
        activity.eventId = eventId;
        activity.password = null;
        activity.loadEvent();
    }

    private String eventUrl(String action) {
        String url = "events/api/events/" + eventId + "/" + action;
        // Event 12 with action "rsvp/" and password "a b" gives
        // "events/api/events/12/rsvp/?password=a%20b"; action "" gives "events/api/events/12/".
        return password == null ? url : url + "?password=" + Uri.encode(password);
    }

    public void loadEvent() {
        if (!AppController.isNetworkAvailable()) {
            showError(getString(R.string.no_internet_connection));
            return;
        }
        RestService.getInstance(this).getEventDetails(AppController.getInstance().getHeaders(), eventUrl(""),
                new MyCallback<>(this, this, true, getString(R.string.loading_data), ApiConstants.RequestType.EVENT_DETAIL));
    }

    private void rsvp(String state) {
        HashMap<String, String> body = new HashMap<>();
        body.put("rsvp_state", state);
        RestService.getInstance(this).rsvpEvent(AppController.getInstance().getHeaders(), eventUrl("rsvp/"), body,
                new MyCallback<>(this, this, true, getString(R.string.loading_data), ApiConstants.RequestType.RSVP_EVENT));
    }

    @Override
    public void onPasswordSubmitted(String password) {
        this.password = password;
        loadEvent();
    }

    /**
     * The event's error, with a retry and a dismiss button.
     */
    public void showError(String message) {
        // A dialog can't be shown on a finishing activity, so the error is dropped in that case.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.error)
                .setMessage(message)
                .setPositiveButton(R.string.retry, new EventRetryListener(this, eventId))
                .setNegativeButton(R.string.dismiss, new DismissDialogClickListener(this))
                .show();
    }

    @Override
    public void onSuccess(Response response, ApiConstants.RequestType requestType) {
        try {
            JSONObject json = new JSONObject((String) response.body());
            if (requestType == ApiConstants.RequestType.EVENT_DETAIL) {
                nameText.setText(json.optString("name"));
                dateText.setText(EventsAdapter.formatDate(json.optString("start")));
                addressText.setText(json.optString("address"));
                descriptionText.setText(json.optString("description"));
            }
            // optString yields "" for a missing key, which reads as not going.
            rsvpState = json.optString("rsvp_state");
            rsvpText.setText(getString("going".equals(rsvpState) ? R.string.rsvp_going : R.string.rsvp_not_going));
        } catch (JSONException e) {
            onFailure(null, e, requestType);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t, ApiConstants.RequestType requestType) {
        String message = t.getLocalizedMessage();
        boolean passwordRequired = false;
        try {
            // The error text may be a JSON body from the server. A null or non-JSON message falls
            // into the catch and is shown as it is.
            JSONObject json = new JSONObject(message);
            passwordRequired = json.optBoolean("password_required");
            // Uses the server's detail field when present, otherwise keeps the whole text.
            message = json.optString("detail", message);
        } catch (JSONException | RuntimeException e) {
            // Not JSON: the text is shown as it is.
        }
        // Asks only while no password is set, so a password the server rejects leads to an error
        // instead of asking again.
        if (passwordRequired && password == null) {
            // The password fragment goes on the back stack, so Back removes it.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.password_container, new PasswordDialogFragment())
                    .addToBackStack(null)
                    .commit();
        } else if (requestType == ApiConstants.RequestType.EVENT_DETAIL) {
            showError(message);
        } else {
            AppController.getInstance().showMessageDialog(this, true, getString(R.string.error), message);
        }
    }
}
