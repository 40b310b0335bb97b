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
}
