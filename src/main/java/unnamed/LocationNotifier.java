package unnamed;

import android.location.Location;

/**
 * Delivers one stored location to a listener cast to nm1.
 */
public final class LocationNotifier implements ro0.b {
  public final Location location;

  /**
   * The location is captured once; every listener gets the same instance.
   */
  public LocationNotifier(final Location location) {
    this.location = location;
  }

  @Override
  public final void a(final Object listener) {
    ((nm1) listener).onLocationChanged(location);
  }

  @Override
  public final void b() {}
}
