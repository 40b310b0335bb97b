/*
 * Sends the field's whole current text to the activity's validatePoints on every change; the other
 * two callbacks are empty.
 */
package unnamed;

import activity.appreciate.AppreciateUserActivity;

import android.text.Editable;
import android.text.TextWatcher;

public class AppreciateTextWatcher implements TextWatcher {

   public final AppreciateUserActivity activity;

   public AppreciateTextWatcher(AppreciateUserActivity activity) {
      this.activity = activity;
   }

   @Override
   public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

   }

   @Override
   public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      // Called for each edit, pastes included, with the full text rather than only the changed
      // range.
      activity.validatePoints(charSequence.toString());
   }

   @Override
   public void afterTextChanged(Editable editable) {

   }

}
