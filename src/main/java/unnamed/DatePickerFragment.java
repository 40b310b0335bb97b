/*
 * Shows a date picker opened on today and bounded by the public minDate and maxDate fields, which
 * the caller sets before the dialog is created. The picked day becomes a Date that is passed to
 * the hosting activity.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker limited to minDate..maxDate (milliseconds); the picked date goes to the hosting
 * activity's OnDateSetListener.
 */
public class DatePickerFragment extends DialogFragment {

    /** The activity that hosts the picker. */
    public interface OnDateSetListener {
        void onDateSet(Date date);
    }

    public long minDate;
    /**
     * Captured when the fragment is constructed. minDate left at 0 sets the lower bound at the
     * epoch.
     */
    public long maxDate = System.currentTimeMillis();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // Only year, month and day change, so the Date keeps the current time of day. The
            // hosting activity must implement OnDateSetListener, or the cast throws
            // ClassCastException.
            picked.set(year, month, day);
            ((OnDateSetListener) requireActivity()).onDateSet(picked.getTime());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(minDate);
        dialog.getDatePicker().setMaxDate(maxDate);
        return dialog;
    }
}
