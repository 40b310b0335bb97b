/*
 * Exposes one string resource id as a constant assigned at class initialization.
 */
package unnamed;

public final class BadgeStringIds {
    public static final int mtrl_badge_content_description;

    static {
        mtrl_badge_content_description = 2131755018;
    }
}
