/*
 * Holds integer resource ids as static constants.
 */
package unnamed;

/**
 * Integer resource ids of the page indicator defaults.
 */
public final class IndicatorDefaults {

    /**
     * Assigned in the static initializer rather than inline, so unlike the other fields it is not
     * a compile-time constant and is read at run time.
     */
    public static final int default_circle_indicator_orientation;

    public static final int default_title_indicator_footer_indicator_style = 2131427338;

    public static final int default_title_indicator_line_position = 2131427339;

    public static final int default_underline_indicator_fade_delay = 2131427340;

    public static final int default_underline_indicator_fade_length = 2131427341;

    static {
        default_circle_indicator_orientation = 2131427337;
    }
}
