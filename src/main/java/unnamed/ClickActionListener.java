/*
 * Adapts a Kotlin no-argument function into an Android click listener: each click runs the stored
 * function, and a null function makes clicks do nothing.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.view.View;

public final class ClickActionListener implements View.OnClickListener {
    public final Function0 action;

    public ClickActionListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        if (this.action != null) {
            // The result is cast to Unit and then dropped, so a function returning any other
            // non-null type throws ClassCastException on click.
            Unit result = (Unit) this.action.invoke();
        }
    }
}
