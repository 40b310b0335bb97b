/*
 * Shows an image path full screen in a dialog, and a tap on the image closes it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows a picked receipt image full screen; a tap closes it.
 */
public class ImageZoomDialog {

    /**
     * Each call builds a new dialog whose only content is an ImageView that Glide fills from the
     * path.
     */
    public static void show(Context context, String path) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        Glide.with(context).load(path).into(image);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        dialog.show();
    }
}
