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
        int current = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        java.util.List<String> years = new java.util.ArrayList<>();
        for (int year = current - YEARS_SHOWN + 1; year <= current; year++) {
            years.add(String.valueOf(year));
        }
        return years;
    }
}
