/*
 * Click listener that invokes a Kotlin no-argument function on each click and discards its result.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.view.View;

public final class InvokeOnClickListener implements View.OnClickListener {

    public final Function0 callback;

    @Override
    public final void onClick(View v) {
        // A null callback makes clicks do nothing.
        if (this.callback != null) {
            Unit result = (Unit) this.callback.invoke();
        }

    }

    public InvokeOnClickListener(Function0 callback) {
        this.callback = callback;
    }
}
