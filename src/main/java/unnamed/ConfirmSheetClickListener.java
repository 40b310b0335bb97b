/*
 * Click handler for the confirm-sheet buttons, chosen by action: 0 confirms, 1 cancels, and any
 * other value throws.
 */
package unnamed;

import android.view.View;

public final class ConfirmSheetClickListener implements View.OnClickListener {
    public final int action;
    public final Object fragment;

    public ConfirmSheetClickListener(int action, Object fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            ConfirmSheetFragment confirmSheetFragment = (ConfirmSheetFragment) this.fragment;
            // Confirm tells the listener about the change, with both flags false, for this
            // fragment's position and item, and only then dismisses, so the callback runs while
            // the sheet is still attached.
            confirmSheetFragment.listener.onItemChanged(false, false, confirmSheetFragment.position, confirmSheetFragment.item);
            ((ConfirmSheetFragment) this.fragment).dismiss();
        } else if (i == 1) {
            ((ConfirmSheetFragment) this.fragment).dismiss();
        } else {
            // Any action other than 0 or 1 ends in a NullPointerException.
            throw null;
        }
    }
}
