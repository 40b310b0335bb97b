/*
 * Binder proxy that passes the given IBinder and a fixed interface descriptor to zzbm, and is
 * typed as a zzck.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzbm;
import com.google.android.gms.internal.measurement.zzck;
import android.os.IBinder;

public final class StringProviderProxy extends zzbm implements zzck {
    public StringProviderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.api.internal.IStringProvider");
    }
}
