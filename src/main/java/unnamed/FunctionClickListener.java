package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.view.View;

/**
 * Adapts a Function0 to a view click listener; the clicked view is not passed on.
 */
public final class FunctionClickListener implements View.OnClickListener {

   public final Function0 callback;

   @Override
   public final void onClick(View it) {
      Function0 action = this.callback;
      // With a null callback, a click does nothing.
      if (action != null) {
         Unit result = (Unit)action.invoke();
      }

   }

   public FunctionClickListener(Function0 callback) {
      this.callback = callback;
   }
}
