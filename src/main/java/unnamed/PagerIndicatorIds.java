/*
 * Resource identifiers for pager indicator defaults. The two set in the static block are not
 * compile-time constants, so callers read them at run time instead of inlining them.
 */
package unnamed;

public final class PagerIndicatorIds {
    public static final int default_circle_indicator_centered;
    public static final int default_circle_indicator_snap;
    public static final int default_line_indicator_centered = 2131034120;
    public static final int default_title_indicator_selected_bold = 2131034121;
    public static final int default_underline_indicator_fades = 2131034122;

    static {
        default_circle_indicator_centered = 2131034118;
        default_circle_indicator_snap = 2131034119;
    }
}
