/*
 * Builder that creates a ClientImpl from the context, looper, settings and connection callbacks,
 * ignoring the factory passed to its constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import unnamed.ApiClient.ConnectionCallbacks;
import unnamed.ApiClient.FailureListener;

public final class ClientBuilderImpl extends Api.a {
    public ClientBuilderImpl(ClientFactory clientFactory) {
    }

    @Override
    public final Api.f buildClient(Context context, Looper looper, ClientSettings clientSettings, Object apiOptions, ConnectionCallbacks connectionCallbacks, FailureListener failureListener) {
        // Only the no-options type is accepted here.
        Api.d.c noOptions = (Api.d.c) apiOptions;
        // A non-null options object of any other type fails the cast above with
        // ClassCastException.
        return new ClientImpl(context, looper, clientSettings, connectionCallbacks, failureListener, null);
    }
}
