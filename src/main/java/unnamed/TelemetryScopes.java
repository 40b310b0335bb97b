package unnamed;

/**
 * Holds the one telemetry feature and an array listing all features.
 */
public final class TelemetryScopes {
    public static final ApiFeature[] allValues;
    public static final ApiFeature clientTelemetry = new ApiFeature("CLIENT_TELEMETRY", 1L);

    static {
        ApiFeature feature = clientTelemetry;
        allValues = new ApiFeature[]{feature};
    }
}
