/*
 * Binder proxy that passes the binder, together with the remote interface descriptor string, to
 * BaseBinderProxy.
 */
package unnamed;

import android.os.IBinder;

public final class FitSensorsApiProxy extends BaseBinderProxy implements IGoogleFitSensorsApi {

    public FitSensorsApiProxy(IBinder binder) {
        super(binder, "com.google.android.gms.fitness.internal.IGoogleFitSensorsApi");
    }
}
