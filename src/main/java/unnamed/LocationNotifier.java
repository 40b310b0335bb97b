/*
 * Holds a Location fixed at construction and passes that same object to every listener it is asked
 * to notify; failure callbacks do nothing.
 */
package unnamed;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationListener;

/**
 * Delivers one stored location to a listener cast to LocationListener.
 */
public final class LocationNotifier implements ListenerHolder.Notifier {
  public final Location location;

  public LocationNotifier(final Location location) {
    this.location = location;
  }

  /**
   * Any listener that is not a LocationListener makes the cast throw ClassCastException.
   */
  @Override
  public final void notifyListener(final Object listener) {
    ((LocationListener) listener).onLocationChanged(location);
  }

  @Override
  public final void onNotifyListenerFailed() {}
}
