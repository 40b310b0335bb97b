/*
 * show() builds the dialog, inflates progress_hud, writes the message, applies the cancel settings
 * and displays it, returning the dialog so the caller can dismiss it when the request ends.
 */
package retrofit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.root.luxottica.R;

/**
 * Small progress dialog with a message, shown while a request runs.
 */
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context) {
        super(context);
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        // The layout must be set before the lookup below, or findViewById finds no message view.
        dialog.setContentView(R.layout.progress_hud);
        TextView text = dialog.findViewById(R.id.message);
        text.setText(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
