package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formatting helpers shared by the points screens.
 */
public class CoroutineUtils {

    /**
     * Formats points with at most two decimals and no trailing zeros, e.g. 1050.5 as "1050.5" and
     * 1050.0 as "1050".
     */
    public static String formatDecimal(Double value) {
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        return format.format(value);
    }
}
