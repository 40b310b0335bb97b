/*
 * Records suppressed throwables for each exception in a side registry keyed by references, and
 * drops entries whose exception has been collected.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;

public final class ReferenceSuppressionStrategy extends SuppressionStrategy {
    public final ThrowableReferenceTracker registry = new ThrowableReferenceTracker();

    public ReferenceSuppressionStrategy() {
    }

    @Override
    public final void addSuppressed(Throwable exception, Throwable suppressed) {
        if (suppressed == exception) {
            throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
        }
        ThrowableReferenceTracker throwableReferenceTracker = this.registry;
        // Drop entries whose throwables have been garbage collected.
        while (true) {
            Reference<? extends Throwable> reference = throwableReferenceTracker.referenceQueue.poll();
            if (reference == null) {
                break;
            } else {
                throwableReferenceTracker.suppressedByType.remove(reference);
            }
        }
        // Lookup uses a key without a queue; only the key actually stored is registered on the
        // reference queue, so only stored keys are later drained.
        List<Throwable> suppressedThrowables = throwableReferenceTracker.suppressedByType.get(new WeakKey(exception, null));
        if (suppressedThrowables == null) {
            suppressedThrowables = new Vector<>(2);
            // If another list was stored for this exception meanwhile, putIfAbsent returns it and
            // that list is used, so no additions are lost.
            List<Throwable> existing = throwableReferenceTracker.suppressedByType.putIfAbsent(new WeakKey(exception, throwableReferenceTracker.referenceQueue), suppressedThrowables);
            if (existing != null) {
                suppressedThrowables = existing;
            }
        }
        suppressedThrowables.add(suppressed);
    }
}
