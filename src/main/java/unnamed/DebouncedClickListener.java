/*
 * Click handler that calls owner.lock(true, 300L) on every click and only then runs the optional
 * action; a null action leaves the lock call as the sole effect.
 */
package unnamed;

import android.view.View;

public final class DebouncedClickListener implements View.OnClickListener {

    public final ClickGate owner;
    public final ClickAction action;

    @Override
    public final void onClick(View view) {
        owner.lock(true, 300L);
        ClickAction action = this.action;
        if (action != null) {
            Unit result = (Unit) action.invoke();
        }
    }

    public DebouncedClickListener(ClickGate owner, ClickAction action) {
        super();
        this.owner = owner;
        this.action = action;
    }
}
