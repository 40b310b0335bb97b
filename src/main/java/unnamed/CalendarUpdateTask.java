/*
 * Runnable that, when run, moves the PrimeCalendarView in a holder's view to the stored year and
 * month.
 */
package unnamed;

import com.aminography.primedatepicker.calendarview.PrimeCalendarView;

public final class CalendarUpdateTask implements Runnable {
    public final CalendarHolder holder;
    public final int month;
    public final int year;

    public CalendarUpdateTask(CalendarHolder holder, int year, int month) {
        this.holder = holder;
        this.year = year;
        this.month = month;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ReceiptRecordData receiptRecordData = CalendarHelper.forContext(this.holder.context).getCalendar();
        // Year is set first while keeping the calendar's current month and day, then the month is
        // replaced, and the result goes to the view with true.
        receiptRecordData.setDate(this.year, receiptRecordData.month, receiptRecordData.dayOfMonth);
        receiptRecordData.setMonth(this.month);
        ((PrimeCalendarView) this.holder.view.findViewById(CalendarViewIds.calendarView)).n(receiptRecordData, true);
    }
}
