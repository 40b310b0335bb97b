/*
 * Thread factory that names threads with a running number, starting at 1, and sets them to
 * priority 4.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NumberedThreadFactory implements ThreadFactory {

    /**
     * Number given to the next created thread.
     */
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        // getAndIncrement gives every call a distinct number, even across threads, so names run
        // gcm-task#1, gcm-task#2 and so on.
        final int threadNumber = threadCounter.getAndIncrement();
        Thread thread = new Thread(runnable, new StringBuilder(20).append("gcm-task#").append(threadNumber).toString());
        // Priority 4 is one below Thread.NORM_PRIORITY (5).
        thread.setPriority(4);
        return thread;
    }
}
