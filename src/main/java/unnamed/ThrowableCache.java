package unnamed;

import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/** Cache for throwable exceptions mapped to unique keys. */
public final class ThrowableCache {
    /** Map of unique key to throwable list. */
    public final ConcurrentHashMap<ThrowableKey, List<Throwable>> exceptionsByKey = new ConcurrentHashMap<>(16, 0.75f, 10);
    /**
     * Queue paired with the map above, where references to throwables can be enqueued.
     */
    public final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<>();
}
