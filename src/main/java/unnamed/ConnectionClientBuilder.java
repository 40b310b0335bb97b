/*
 * Builder that creates a FitSensorsClient from the context, looper, settings and connection
 * callbacks it is given. The constructor ignores its holder argument, and the client is always
 * built with null as its last argument.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ConnectionClientBuilder extends Api.AbstractClientBuilder {
    public ConnectionClientBuilder(FitSensorsApiHolder holder) {
    }

    @Override
    public final Api.Client buildClient(Context context,
                                        Looper looper,
                                        ClientSettings clientSettings,
                                        Object apiOptions,
                                        GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                        GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // apiOptions must be NoOptions; any other type throws ClassCastException here.
        Api.ApiOptions.NoOptions options = (Api.ApiOptions.NoOptions) apiOptions;
        return new FitSensorsClient(context, looper, clientSettings, connectionCallbacks, connectionFailedListener, null);
    }
}
