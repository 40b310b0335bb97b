/*
 * Holds a concurrent map from weak keys to throwable lists, with an initial capacity of 16 and a
 * concurrency level of 10, plus a reference queue.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ThrowableReferenceTracker {
    public final ConcurrentHashMap<WeakKey, List<Throwable>> suppressedByType = new ConcurrentHashMap<>(16, 0.75f, 10);
    public final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<>();

    public ThrowableReferenceTracker() {
    }
}
