/*
 * Dispatches runnables onto a worker pool that the constructor builds once from the core size, max
 * size, a fixed idle keep-alive and a name. Both dispatch paths hand work to that pool. If the
 * pool throws RejectedExecutionException, they queue the work on the shared fallback executor, so
 * the exception does not reach the caller.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionException;

public class ExecutorScheduler extends TaskDispatcher {
    public final int maxPoolSize;
    public final int corePoolSize;
    public final long idleWorkerKeepAliveNs;
    public final String schedulerName;

    public WorkerScheduler
            coroutineScheduler;

    public final void dispatchBlock(Runnable block, TaskContext taskContext, boolean tailDispatch) {
        try {
            coroutineScheduler.dispatch(block, taskContext, tailDispatch);
        } catch (RejectedExecutionException e) {
            // On rejection the pool itself wraps the block and its task context into a task, so
            // the context still travels with the work on the fallback.
            FallbackExecutor.INSTANCE.enqueue(coroutineScheduler.createTask(block, taskContext));
        }
    }

    @Override
    public void dispatch(ExecutionContext context, Runnable runnable) {
        try {
            // Plain dispatch goes through the pool's defaults helper rather than dispatchBlock,
            // and on rejection only the bare runnable, without a task context, reaches the
            // fallback.
            WorkerScheduler.dispatchWithDefaults(coroutineScheduler, runnable, null, false, 6);
        } catch (RejectedExecutionException e) {
            FallbackExecutor.INSTANCE.enqueue(runnable);
        }
    }

    // each set bit of mask replaces the matching argument with its default
    public ExecutorScheduler(int corePoolSize, int maxPoolSize, String schedulerName, int mask) {
        // The keep-alive always comes from the shared defaults; no constructor argument or mask
        // bit can change it.
        this.idleWorkerKeepAliveNs = SchedulerDefaults.IDLE_WORKER_KEEP_ALIVE_NS;

        // For example, mask 5 (bits 1 and 4) takes the default core size and the name
        // DefaultDispatcher but keeps the given max pool size.
        if ((mask & 1) != 0) {
            corePoolSize = SchedulerDefaults.CORE_POOL_SIZE;
        }
        if ((mask & 2) != 0) {
            maxPoolSize = SchedulerDefaults.MAX_POOL_SIZE;
        }
        if ((mask & 4) != 0) {
            schedulerName = "DefaultDispatcher";
        }

        // This check runs after the defaults are applied, so a null name is rejected only when bit
        // 4 is clear; the throw null guarantees the constructor stops here.
        if (schedulerName == null) {
            NullChecks.throwParameterIsNull("schedulerName");
            throw null;
        }

        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.schedulerName = schedulerName;

        // The pool is created last, from the resolved fields, so it sees any defaults substituted
        // above.
        coroutineScheduler
                = new WorkerScheduler(this.corePoolSize, this.maxPoolSize, idleWorkerKeepAliveNs, this.schedulerName);
    }
}
