/*
 * On each click, opens a DatePickerDialog that starts on the shared calendar's date and reports
 * the pick to the given listener. The earliest allowed day is 89 days before now and the latest is
 * now; both are worked out again on every click.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Calendar;

/**
 * Opens the receipt date picker on the current date, from 89 days back up to today.
 */
public class DateClickListener implements View.OnClickListener {

    private final Fragment fragment;
    private final DatePickerDialog.OnDateSetListener listener;
    private final Calendar calendar;

    public DateClickListener(Fragment fragment, DatePickerDialog.OnDateSetListener listener, Calendar calendar) {
        this.fragment = fragment;
        this.listener = listener;
        this.calendar = calendar;
    }

    @Override
    public void onClick(View view) {
        // Reads the shared calendar at click time; this class never changes it.
        DatePickerDialog dialog = new DatePickerDialog(fragment.requireContext(), listener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.DAY_OF_YEAR, -89);
        dialog.getDatePicker().setMinDate(earliest.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }
}
