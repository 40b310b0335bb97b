/*
 * Holds an executor factory obtained once from Play services at class load. wrapExecutor returns
 * its argument unchanged.
 */
package unnamed;

import com.google.android.gms.internal.common.zze;
import com.google.android.gms.internal.common.zzh;

import java.util.concurrent.Executor;

public final class ExecutorUtils {

    public static zze executorFactory = zzh.zza();

    public static Executor wrapExecutor(Executor executor) {
        return executor;
    }
}
