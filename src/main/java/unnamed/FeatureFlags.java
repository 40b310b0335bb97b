/*
 * Holds a single global switch that is false until code sets it.
 */
package unnamed;

public final class FeatureFlags
{
    public static boolean enabled;
}
