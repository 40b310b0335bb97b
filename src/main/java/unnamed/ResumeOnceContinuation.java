/*
 * Continuation wrapper that lets its result be delivered once, coordinating through the atomic
 * _decision field. afterCompletion uses the same path as afterResume.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ResumeOnceContinuation<T> extends ScopedCoroutine<T> {
    /**
     * The field updater allows compare-and-set on the volatile _decision without a separate
     * AtomicInteger.
     */
    public static final AtomicIntegerFieldUpdater decisionUpdater = AtomicIntegerFieldUpdater.newUpdater(ResumeOnceContinuation.class, "_decision");
    // 0 = undecided, 1 = suspended, 2 = resumed
    public volatile int _decision;

    public ResumeOnceContinuation(CoroutineContext context, Continuation<? super T> continuation) {
        super(context, continuation);
        this._decision = 0;
    }

    @Override
    public void afterResume(Object obj) {
        // This loops because the compare-and-set can fail if another thread changes _decision, and
        // the new value must then be checked again.
        while (true) {
            int i = this._decision;
            // State 1 (suspended) breaks out of the loop and dispatches the resume. State 2 means
            // a second resume, which throws.
            if (i != 0) {
                if (i == 1) {
                    break;
                }
                throw new IllegalStateException("Already resumed".toString());
            } else if (decisionUpdater.compareAndSet(this, 0, 2)) {
                return;
            }
        }
        // The result is recovered against the original continuation and resumed through its
        // intercepted, cancellable dispatch.
        DispatchHelper.resumeCancellable(CoroutineUtils.intercepted(this.continuation), CoroutineUtils.recoverResult(obj, this.continuation));
    }

    @Override
    public void afterCompletion(Object obj) {
        afterResume(obj);
    }
}
