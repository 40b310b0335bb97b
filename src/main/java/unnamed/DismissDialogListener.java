/*
 * Keeps one dialog from construction and dismisses it on every click of any view it is set on.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the given dialog on a click.
 */
public final class DismissDialogListener implements View.OnClickListener {
    private final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
