/*
 * Passes an IBinder and the maps bitmap-descriptor-factory delegate interface name to the
 * superclass constructor.
 */
package unnamed;

import android.os.IBinder;

public final class BitmapDescriptorFactoryProxy extends l61 implements q61 {
  public BitmapDescriptorFactoryProxy(final IBinder iBinder) {
    super(iBinder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
  }
}
