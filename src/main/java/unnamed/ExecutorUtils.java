package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorUtils {

    /**
     * Mutable static; replacing it changes the factory for every later caller.
     */
    public static ExecutorFactory executorFactory = DefaultExecutorFactory.INSTANCE;

    /**
     * Returns the same executor with no wrapping.
     */
    public static Executor wrapExecutor(Executor executor) {
        return executor;
    }
}
