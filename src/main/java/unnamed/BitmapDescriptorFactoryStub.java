/*
 * Binder stub base for the bitmap descriptor factory delegate interface, keyed by its descriptor
 * string. asInterface returns null for a null binder. It returns the local object when the binder
 * lives in this process and implements the interface, and otherwise wraps the binder in a proxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BitmapDescriptorFactoryStub extends BinderStub implements BitmapDescriptorFactoryDelegate {
    public static BitmapDescriptorFactoryDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
            return iInterface instanceof BitmapDescriptorFactoryDelegate
                    ? (BitmapDescriptorFactoryDelegate)iInterface
                    : new BitmapDescriptorFactoryProxy(binder);
        }
    }

    protected BitmapDescriptorFactoryStub() {
        super("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }
}
