package unnamed;

import android.os.IBinder;

/**
 * Binder proxy bound to the IStringProvider interface descriptor passed to the parent.
 */
public final class StringProviderProxy extends BinderProxy implements IStringProvider {
    public StringProviderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IStringProvider");
    }
}
