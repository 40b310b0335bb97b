/*
 * On click, reads the month from the dialog's month picker and the year from yearNumberPicker,
 * then passes them to the listener as (year, month). The returned Unit is ignored.
 */
package unnamed;

import android.view.View;
import android.widget.NumberPicker;

public final class YearPickerConfirmListener implements View.OnClickListener {
    public final MonthYearPickerDialog owner;

    public final FoldFunction listener;

    public YearPickerConfirmListener(MonthYearPickerDialog dialog, FoldFunction foldFunction) {
        this.owner = dialog;
        this.listener = foldFunction;
    }

    @Override
    public final void onClick(View view) {
        int monthValue = MonthYearPickerDialog.getMonthPicker(this.owner).getValue();
        NumberPicker numberPicker = this.owner.yearNumberPicker;
        // A null year picker means it was never initialised, and the click throws
        // UninitializedPropertyAccessException.
        if (numberPicker != null) {
            int yearValue = numberPicker.getValue();
            // With no listener, the pickers are still read but nothing is reported.
            if (this.listener != null) {
                FoldFunction listener = this.listener;
                // Year comes first and month second, the reverse of the order in which they are
                // read.
                Unit u = (Unit) listener.invoke(yearValue, monthValue);
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("yearNumberPicker");
            throw null;
        }
    }
}
