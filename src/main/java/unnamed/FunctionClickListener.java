package unnamed;

import android.view.View;

/**
 * Adapts a ClickAction to a view click listener; the clicked view is not passed on.
 */
public final class FunctionClickListener implements View.OnClickListener {

   public final ClickAction callback;

   @Override
   public final void onClick(View it) {
      ClickAction action = this.callback;
      // With a null callback, a click does nothing.
      if (action != null) {
         et3 result = (et3)action.invoke();
      }

   }

   public FunctionClickListener(ClickAction callback) {
      this.callback = callback;
   }
}
