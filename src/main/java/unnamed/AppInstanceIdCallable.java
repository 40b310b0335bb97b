package unnamed;

import java.util.concurrent.Callable;

public final class AppInstanceIdCallable implements Callable {

    /**
     * An Analytics instance used to get the App Instance ID.
     */
    public final AnalyticsService analytics;

    /**
     * Information on the app whose instance id is requested.
     */
    public final AppInfo request;

    /**
     * Constructs a callable instance that gets the App Instance ID from an analytics instance.
     */
    public AppInstanceIdCallable(AnalyticsService analytics, AppInfo request) {
        this.analytics = analytics;
        this.request = request;
    }

    @Override
    public final Object call() throws Exception {
        // Throws from checkNotEmpty when appId is null or empty, before any consent lookup.
        AnalyticsService service = this.analytics;
        String appId = this.request.appId;
        Checks.checkNotEmpty(appId);
        String appInstanceId;
        // Both the stored consent for the app and the consent setting carried in the request must
        // grant analytics storage; either one denying returns null.
        if (service.getConsent(appId).isAnalyticsStorageGranted() && ConsentSettings.fromString(this.request.consentSetting).isAnalyticsStorageGranted()) {
            appInstanceId = this.analytics.loadApp(this.request).getAppInstanceId();
        } else {
            this.analytics.getLogger().verbose.log("Analytics storage consent denied. Returning null app instance id");
            appInstanceId = null;
        }
        // Null is a normal result here and means consent was denied, not an error.
        return appInstanceId;
    }
}
