package unnamed;

import android.view.View;

/**
 * Runs the stored action on click; a null action makes the click do nothing.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final ClickAction action;

    public ClickActionListener(ClickAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        if (this.action != null) {
            et3 result = (et3) this.action.invoke();
        }
    }
}
