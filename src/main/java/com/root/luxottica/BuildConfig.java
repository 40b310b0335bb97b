package com.root.luxottica;

/**
 * The build's constants, as the Android build would generate them for this app.
 */
public final class BuildConfig {
    /** The application id: the manifest's package. */
    public static final String APPLICATION_ID = "com.root.luxottica";

    private BuildConfig() {
    }
}
