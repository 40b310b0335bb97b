/*
 * Dialog button listener; the constructor keeps no reference to the activity and onClick has an
 * empty body, so clicks change nothing.
 */
package unnamed;

import activity.event.EventPhotosActivity;

import android.content.DialogInterface;

public class EventPhotosClickListener implements DialogInterface.OnClickListener {

    public EventPhotosClickListener(EventPhotosActivity eventPhotosActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }


}
