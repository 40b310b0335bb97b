/*
 * Wraps each location update in a LocationNotifier and hands it to the registry; the method is
 * synchronized, so calls on one instance are passed on one at a time.
 */
package unnamed;

import android.location.Location;

public final class LocationForwarder extends BaseLocationListener {
    public final ListenerRegistry<LocationEvent> subject;

    public LocationForwarder(ListenerRegistry<LocationEvent> subject) {
        super();
        this.subject = subject;
    }

    @Override
    public final synchronized void onLocationChanged(Location location) {
        subject.notifyListener(new LocationNotifier(location));
    }
}
