/*
 * Converts an IBinder into an IAdvertisingIdService. A binder in the same process that already
 * implements the interface under the given descriptor is returned as it is; any other binder is
 * wrapped in an AdvertisingIdProxy.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class AdvertisingIdStub extends Binder implements IAdvertisingIdService, IInterface {
    public static IAdvertisingIdService asInterface(IBinder binder) {
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (queryLocalInterface instanceof IAdvertisingIdService)
            return (IAdvertisingIdService)queryLocalInterface;
        return new AdvertisingIdProxy(binder);
    }
}
