/*
 * Handles a dialog button press. When the network is available, it downloads every photo in the
 * given list through SeeAllPhotoActivity.downloadPhoto; otherwise it shows a no-connection error
 * message in red.
 */
package unnamed;

import activity.event.SeeAllPhotoActivity;

import android.content.DialogInterface;

import com.root.luxottica.R;

import java.util.ArrayList;

import utils.AppController;

public class SeeAllPhotoClickListener implements DialogInterface.OnClickListener {
    public final SeeAllPhotoActivity activity;
    public final ArrayList photos;

    public SeeAllPhotoClickListener(SeeAllPhotoActivity activity, ArrayList photos) {
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The network check runs once, before the loop, so no photo is requested while offline.
        if(AppController.isNetworkAvailable()) {
            for (int j = 0; j < photos.size(); j++) {
                // The list is a raw ArrayList, so each element is cast to PhotoItem. Any other
                // element type throws ClassCastException and stops the loop.
                PhotoItem gallery = (PhotoItem) photos.get(j);
                SeeAllPhotoActivity.downloadPhoto(activity,gallery.url);
            }
        }
        else {
            String strMsg = activity.getString(R.string.no_internet_connection);
            AppController.getInstance().showMessage(activity,android.R.color.holo_red_light, activity.getString(R.string.error), strMsg);
        }
    }
}
