/*
 * Forwards each number picker change to the owner, passing only the new value and ignoring the
 * picker and old value.
 */
package unnamed;

import android.widget.NumberPicker;

public final class ValueChangeAdapter implements NumberPicker.OnValueChangeListener {
    public final ValueSelectionHandler owner;

    public ValueChangeAdapter(ValueSelectionHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
        owner.onValueSelected(newValue);
    }
}
