/*
 * Backs a month grid of day cells: each position is either a blank leading cell or one day of the
 * month, and the first day's position is the month's firstDayOffset. getView binds a TextView for
 * each position, and updateDayView then styles it through a shared CalendarStyles. Leading blanks
 * are hidden and disabled. A real day shows its number and a spoken date, and is styled as
 * invalid, selected, today or plain. updateDayInMonth re-styles a single visible cell when one
 * date changes, without rebinding the whole grid.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.material.datepicker.MaterialCalendarGridView;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

public class DayGridAdapter extends BaseAdapter {
    public static final int DAYS_IN_WEEK = UtcCalendars.utcCalendar().getMaximum(4);
    public final CalendarMonth month;
    public final DaySelector<?> dateSelector;

    public final DateConstraints calendarConstraints;
    /**
     * Snapshot of the selection taken at construction; updateDayView asks dateSelector for the
     * current selection instead of reading this.
     */
    public Collection<Long> selectedDays;
    public DayGridAdapter(CalendarMonth month, DaySelector<?> dateSelector, DateConstraints calendarConstraints) {
        this.month = month;
        this.dateSelector = dateSelector;
        this.calendarConstraints = calendarConstraints;
        this.selectedDays = dateSelector.selectedDays();
    }

    @Override
    public int getCount() {
        // Leading blanks plus one cell per day, with no trailing blanks: an offset of 3 and 30
        // days gives 33 cells.
        return month.daysInMonth + getLeadingDays();
    }

    @Override
    public long getItemId(int position) {
        // Returns the row index, so cells in the same row share an id: with daysInWeek 7, position
        // 9 gives 0-based row 1.
        return position / month.daysInWeek;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public Long getItem(int position) {
        // Leading blanks and positions past the last day give null, so callers can tell empty
        // cells from days.
        if (position < month.firstDayOffset() || position > getLastPositionInMonth()) {
            return null;
        }
        // Turns a position into a 1-based day: with offset 3, position 3 is day 1 and position 5
        // is day 3.
        int dayOfMonth = position - month.firstDayOffset() + 1;
        Calendar calendar = UtcCalendars.dayCopy(month.firstOfMonth);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return calendar.getTimeInMillis();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        // Styles are built from the parent's context on the first getView call, and updateDayView
        // reads them without a null check, so a cell must be bound before any day is styled.
        if(styles == null) {
            styles = new CalendarStyles(context);
        }
        // Reuses the recycled view, which must be a TextView; a new one is inflated only when
        // there is none.
        TextView dayTextView = (TextView) convertView;
        if(convertView ==null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            dayTextView = (TextView) layoutInflater.inflate(LayoutIds.mtrl_calendar_day,parent,false);
        }
        final int offsetPosition = position-getLeadingDays();
        // The same range as getItem. Cells outside it are hidden and disabled so an empty slot
        // neither shows nor takes taps.
        if(offsetPosition >=0 && offsetPosition < month.daysInMonth) {
            final int dayNumber = offsetPosition + 1;
            dayTextView.setTag(month);
            Locale locale = dayTextView.getResources().getConfiguration().locale;
            // Formats the day number in the view's locale, so the digits follow the device
            // configuration.
            dayTextView.setText(String.format(locale, "%d", dayNumber));
            Calendar utc = UtcCalendars.dayCopy(month.firstOfMonth);
            utc.set(Calendar.DAY_OF_MONTH,dayNumber);
            final long itemTimeInMillis =  utc.getTimeInMillis();
            int currentYear = month.year;
            Calendar monthStartForCurrentDate = UtcCalendars.todayCalendar();
            monthStartForCurrentDate.set(Calendar.DAY_OF_MONTH, 1);
            Calendar monthStartForCurrentMonth = UtcCalendars.dayCopy(monthStartForCurrentDate);
            int currentMonter = monthStartForCurrentMonth.get(Calendar.MONTH);
            int currentActualYear = monthStartForCurrentMonth.get(Calendar.YEAR);
            int daysInMonth = monthStartForCurrentMonth.getMaximum(Calendar.DAY_OF_WEEK);
            int daysInFinalRow = monthStartForCurrentMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
            long firstPositionInMonthMillis = monthStartForCurrentMonth.getTimeInMillis();
            // The spoken description drops the year when the grid's month is in the current year
            // and includes it otherwise. On API 24 and up it uses the month-day or year-month-day
            // format, and below that a single legacy format.
            if (currentYear == currentActualYear) {
                Locale locale1 = Locale.getDefault();
                dayTextView.setContentDescription(Build.VERSION.SDK_INT >= 24
                        ? UtcCalendars.monthDayFormat(locale1).format(new Date(itemTimeInMillis))
                        : UtcCalendars.legacyDayFormat(locale1).format(new Date(itemTimeInMillis)));
            } else {
                Locale locale1 = Locale.getDefault();
                dayTextView.setContentDescription(Build.VERSION.SDK_INT >= 24
                        ? UtcCalendars.yearMonthDayFormat(locale1).format(new Date(itemTimeInMillis))
                        : UtcCalendars.legacyDayFormat(locale1).format(new Date(itemTimeInMillis)));
            }
            dayTextView.setVisibility(View.VISIBLE);
            dayTextView.setEnabled(true);
        } else {
            dayTextView.setVisibility(View.GONE);
            dayTextView.setEnabled(false);
        }
        // Non-null for exactly the days shown above, so only real days get styled. updateDayView
        // may then switch enabled back off for dates the validator rejects.
        final Long day = getItem(position);
        if(day!= null) {
            updateDayView(dayTextView,day);
        }
        return dayTextView;
    }

    public int getPositionForDay(int dayOfMonth) {
        return getLeadingDays() + (dayOfMonth - 1);
    }

    public int getLeadingDays() {
        return month.firstDayOffset();
    }

    public int getLastPositionInMonth() {
        return month.firstDayOffset() + month.daysInMonth - 1;
    }

    /**
     * Chooses one DayStyle and applies it to the cell. A null view is ignored, which lets
     * updateDayInMonth pass a cell that is off screen.
     */
    public final void updateDayView(TextView dayTextView, long withValue) {
        if(dayTextView == null) {
            return;
        }
        DayStyle calendarStylesToUse;
        // Validity is checked first, so a rejected date gets the invalid style and is disabled
        // even if it is selected or today.
        if(calendarConstraints.validator.isValid(withValue)) {
            dayTextView.setEnabled(true);
            boolean isSelected = false;
            // Builds the item's and each selection's value with UtcCalendars.dayCopy before
            // comparing, and stops at the first match.
            for (long dateInMillis : dateSelector.selectedDays()) {
                Calendar itemCalendar = UtcCalendars.utcCalendar();
                itemCalendar.setTimeInMillis(withValue);
                long itemDayMillis = UtcCalendars.dayCopy(itemCalendar).getTimeInMillis();
                Calendar selectedCalendar = UtcCalendars.utcCalendar();
                selectedCalendar.setTimeInMillis(dateInMillis);
                if (itemDayMillis == UtcCalendars.dayCopy(selectedCalendar).getTimeInMillis()) {
                    isSelected = true;
                    break;
                }
            }
            // Selected wins over today, and today wins over plain.
            if (isSelected) {
                calendarStylesToUse = styles.selectedDay;
            } else if (UtcCalendars.todayCalendar().getTimeInMillis() == withValue) {
                calendarStylesToUse = styles.todayDay;
            } else {
                calendarStylesToUse = styles.day;
            }
        }else {
            dayTextView.setEnabled(false);
            calendarStylesToUse = styles.invalidDay;
        }
        calendarStylesToUse.applyTo(dayTextView);
    }

    public CalendarStyles styles;

    /**
     * Re-styles the one cell that shows date, doing nothing when the date falls in another month.
     */
    public final void updateDayInMonth(MaterialCalendarGridView view, long date) {
        Calendar itemDay = UtcCalendars.utcCalendar();
        itemDay.setTimeInMillis(date);
        // Wraps the date in a CalendarMonth and compares it with this adapter's month, so any
        // other month is skipped.
        if(new CalendarMonth(itemDay).equals(this.month)) {
            Calendar monthDay = UtcCalendars.dayCopy(this.month.firstOfMonth);
            monthDay.setTimeInMillis(date);
            final int dayOfMonth = monthDay.get(Calendar.DAY_OF_MONTH);
            // Turns the day into an adapter position, then into a child index among the visible
            // children. With offset 3, day 5 is position 7, and if the first visible position is 0
            // it is child 7. If that cell is not on screen, getChildAt returns null and
            // updateDayView returns early.
            final TextView dayTextView = (TextView) view.getChildAt(view.getAdapter().getPositionForDay(dayOfMonth) - view.getFirstVisiblePosition());
            updateDayView(dayTextView, date);
        }
    }
}
