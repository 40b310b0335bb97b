/*
 * Closes the dialog whichever button is clicked; the activity passed to the constructor is not
 * kept.
 */
package unnamed;

import activity.event.EventDetailActivity;

import android.content.DialogInterface;

public class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public DismissDialogClickListener(EventDetailActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
