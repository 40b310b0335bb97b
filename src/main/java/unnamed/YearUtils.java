package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date helpers.
 */
public class YearUtils {

    /**
     * The server's date format, e.g. "1990-03-05".
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * The display format, e.g. "05 Mar 1990".
     */
    public static final SimpleDateFormat ALT_DATE_FORMAT = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

    /**
     * How many year tabs the points history offers.
     */
    public static final int YEARS_SHOWN = 3;

    /**
     * The years of the points history's tabs, oldest first and ending with the current one, e.g.
     * "2024", "2025", "2026".
     */
    public static java.util.List<String> getYears() {
        // Read once in the default time zone, so every year in the list comes from the same
        // moment.
        int current = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        java.util.List<String> years = new java.util.ArrayList<>();
        // Starts YEARS_SHOWN - 1 years back, so the list holds exactly YEARS_SHOWN entries. With 3
        // that is current - 2, current - 1, current.
        for (int year = current - YEARS_SHOWN + 1; year <= current; year++) {
            years.add(String.valueOf(year));
        }
        return years;
    }

    /** A period's month name, e.g. "July". */
    public String monthLabel;
    /** A period's year, e.g. "2026". */
    public String yearLabel;
    /** A day of the period in the server's date format, e.g. "2026-07-01". */
    public String dateValue;

    /**
     * The month that lies offset - 1 months back from the current one (offset 1 is the current
     * month), as a one-entry list whose entry names the month, its year and its first day.
     */
    public java.util.List<YearUtils> getWeekInfo(int offset) {
        java.util.Calendar month = java.util.Calendar.getInstance();
        // Pinned to day 1 so that dateValue is always the month's first day, whatever today is.
        month.set(java.util.Calendar.DAY_OF_MONTH, 1);
        // Offset 1 adds 0 months and offset 3 goes back two; an offset of 0 or less moves forward.
        month.add(java.util.Calendar.MONTH, 1 - offset);
        YearUtils period = new YearUtils();
        // English month names whatever the device's language.
        period.monthLabel = new SimpleDateFormat("MMMM", Locale.ENGLISH).format(month.getTime());
        period.yearLabel = String.valueOf(month.get(java.util.Calendar.YEAR));
        period.dateValue = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(month.getTime());
        java.util.List<YearUtils> periods = new java.util.ArrayList<>();
        periods.add(period);
        return periods;
    }
}
