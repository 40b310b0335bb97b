/*
 * Dialog click handler that, when AppController reports a connection, calls
 * EventDetailActivity.retryEvent with the stored event id, and otherwise shows an error dialog
 * about the missing internet connection.
 */
package unnamed;

import activity.event.EventDetailActivity;

import android.content.DialogInterface;

import com.root.luxottica.R;

import utils.AppController;

public class EventRetryListener implements DialogInterface.OnClickListener {

    public final EventDetailActivity activity;
    public final int eventId;

    public EventRetryListener(EventDetailActivity activity, int eventId) {
        this.activity = activity;
        this.eventId = eventId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored, so every button wired to this listener runs the same check.
        if (AppController.isConnected()) {
            EventDetailActivity.retryEvent(activity, eventId);
        } else {
            AppController.getInstance().showDialog(activity, true, activity.getString(R.string.error), activity.getString(R.string.no_internet_connection));
        }
    }
}
