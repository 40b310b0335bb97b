/*
 * Forwards AM/PM toggle changes from a time picker's button group to the picker's period listener.
 */
package unnamed;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.timepicker.TimePickerView;

public class PeriodToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final TimePickerView timePickerView;

    public PeriodToggleListener(TimePickerView timePickerView) {
        this.timePickerView = timePickerView;
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        int newPeriod;
        // PM maps to 1 and any other button to 0; only the checked event is forwarded, so the
        // other button's uncheck is ignored, as is everything while no listener is set.
        if (checkedId == MaterialIds.material_clock_period_pm_button) {
            newPeriod = 1;
        } else {
            newPeriod = 0;
        }
        TimePickerView.OnPeriodChangeListener listener = this.timePickerView.onPeriodChangeListener;
        if (listener != null && isChecked) {
            listener.onPeriodChange(newPeriod);
        }
    }
}
