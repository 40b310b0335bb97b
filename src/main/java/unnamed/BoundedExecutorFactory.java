package unnamed;

import com.google.android.gms.internal.common.zzf;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Creates fixed-size {@link java.util.concurrent.ExecutorService} instances.
 */
public final class BoundedExecutorFactory {
    /**
     * The config argument is accepted and ignored.
     */
    public BoundedExecutorFactory(zzf executorConfig) {

    }

    /**
     * Creates an {@link ExecutorService} with {@code poolSize} worker threads whose idle threads
     * time out after 60 seconds.
     *
     * @param poolSize      the size of the pool
     * @param threadFactory a factory to produce new threads for the pool
     */
    public final ExecutorService newBoundedExecutor(
            final int poolSize, final ThreadFactory threadFactory) {
        // Core and maximum sizes are equal, and with an unbounded queue extra tasks wait instead
        // of adding threads; poolSize must be at least 1 or the constructor throws
        // IllegalArgumentException.
        ThreadPoolExecutor temp =
                new ThreadPoolExecutor(
                        poolSize, poolSize, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);

        // Allow idle threads to expire.
        temp.allowCoreThreadTimeOut(true);

        // Make sure only features explicitly defined in the interface are available.
        return Executors.unconfigurableExecutorService(temp);
    }
}
