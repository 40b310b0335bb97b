/*
 * Api client builder that ignores its holder argument and creates a FitnessServiceClient, passing
 * the settings and callbacks through with a null final argument.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientBuilderFactory extends Api.AbstractClientBuilder {
    public ClientBuilderFactory(FitnessApiHolder holder) {
    }

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        // The options object must be NoOptions, or this cast throws ClassCastException.
        Api.ApiOptions.NoOptions options = (Api.ApiOptions.NoOptions) obj;
        return new FitnessServiceClient(context, looper, clientSettings, connectionCallbacks, failedListener, null);
    }
}
