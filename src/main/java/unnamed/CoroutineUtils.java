package unnamed;

import java.text.DecimalFormat;

/**
 * Small shared helpers: null checks and number formatting.
 */
public class CoroutineUtils {

    /**
     * Throws a NullPointerException naming message when value is null.
     */
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Points with at most two decimals and grouping, such as 1,050.5.
     */
    public static String formatDecimal(Double value) {
        return new DecimalFormat("#,##0.##").format(value);
    }

    /**
     * A whole number with grouping, such as 1,050.
     */
    public static String formatNumber(Integer value) {
        return new DecimalFormat("#,##0").format(value);
    }

    /**
     * Whole points with grouping and their sign when negative, such as -1,050.
     */
    public static String formatPoints(int value) {
        return new DecimalFormat("#,##0").format(value);
    }
}
