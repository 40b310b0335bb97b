/*
 * Task that, when run against a location client, registers the stored listener for updates
 * matching the stored LocationRequest. It wraps the listener in a ListenerHolder with a looper and
 * a type name, passes a RequestCallback bound to this task, and calls the service while holding
 * the service's lock.
 */
package unnamed;

import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.location.LocationRequest;

public final class LocationRequestTask extends LocationTask {
    public final LocationRequest request;
    public final LocationListener listener;

    public LocationRequestTask(ApiClient apiClient, LocationRequest request, LocationListener listener) {
        super(apiClient);
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void execute(ClientApi.Client client) throws RemoteException {
        // The client must be a LocationServiceClient; any other type throws ClassCastException.
        LocationServiceClient service = (LocationServiceClient) client;
        final RequestCallback callback = new RequestCallback(this);
        LocationRequest locationRequest = request;
        LocationListener locationListener = listener;
        Looper looper = Preconditions2.getCurrentLooper();
        String simpleName = LocationListener.class.getSimpleName();
        // The listener, looper and type name are checked before the holder is built, so a missing
        // one fails here rather than inside the service.
        Preconditions.checkNotNull(locationListener, "Listener must not be null");
        Preconditions.checkNotNull(looper, "Looper must not be null");
        Preconditions.checkNotNull(simpleName, "Listener type must not be null");
        ListenerHolder listenerHolder = new ListenerHolder<>(looper, locationListener, simpleName);
        // Registration runs under the service object's monitor, so concurrent registrations on the
        // same client take turns.
        synchronized (service.locationService) {
            service.locationService.requestLocationUpdates(locationRequest, listenerHolder, callback);
        }
    }
}
