package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Takes the date picked for a receipt into the calendar and hands it to the page whose date
 * field was tapped (its onMessageEvent(Date)).
 */
public class DateSetListener implements DatePickerDialog.OnDateSetListener {

    private final Object receiver;
    private final Calendar calendar;

    /**
     * receiver must be a ReceiptStatusFragment; anything else throws ClassCastException on the
     * first pick.
     */
    public DateSetListener(Object receiver, Calendar calendar) {
        this.receiver = receiver;
        this.calendar = calendar;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The month is zero-based, as Calendar expects; the time of day is left as it was.
        calendar.set(year, month, dayOfMonth);
        ((ReceiptStatusFragment) receiver).onMessageEvent(calendar.getTime());
    }
}
