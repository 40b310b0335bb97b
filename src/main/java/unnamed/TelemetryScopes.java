/*
 * Declares one Play services feature, CLIENT_TELEMETRY at version 1.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class TelemetryScopes {
    public static final Feature[] allValues;
    public static final Feature clientTelemetry = new Feature("CLIENT_TELEMETRY", 1L);

    static {
        // Runs after clientTelemetry's initializer, because static initializers run in textual
        // order.
        Feature feature = clientTelemetry;
        allValues = new Feature[]{feature};
    }
}
