/*
 * Tracks in-use resources by Key through weak references that share one ReferenceQueue. activate
 * records a resource and retires any entry it replaces. cleanupActiveReference removes an entry
 * and, if that entry was cacheable and still holds its inner resource, rewraps the resource and
 * passes it to listener. The constructor starts one background-priority thread that runs a
 * ResourceCleaner given this instance.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ActiveResources {
    public final Map<Key, ResourceWeakReference> activeResources = new HashMap<>();

    public final boolean isMemoryCacheable;

    public final ReferenceQueue<EngineResource<?>> referenceQueue = new ReferenceQueue<>();

    /**
     * cleanupActiveReference uses this with no null test, so it must be assigned before any
     * cacheable entry is cleaned.
     */
    public EngineResource.ResourceListener listener;

    public ActiveResources(boolean isMemoryCacheable) {
        this.isMemoryCacheable = isMemoryCacheable;

        // Each thread from this factory drops to background priority before it runs its task.
        Executor executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable r) {
                return new Thread(new Runnable() {
                    @Override
                    public void run() {
                        android.os.Process.setThreadPriority(
                                android.os.Process.THREAD_PRIORITY_BACKGROUND);
                        r.run();
                    }
                }, "glide-active-resources");
            }
        });
        executor.execute(new ResourceCleaner(this));
    }

    public synchronized void activate(Key key, EngineResource<?> resource) {
        ResourceWeakReference toPut =
                new ResourceWeakReference(key, resource, referenceQueue, isMemoryCacheable);

        ResourceWeakReference removed = activeResources.put(key, toPut);
        // A replaced entry loses both its resource link and its referent, so
        // cleanupActiveReference returns early for it.
        if (removed != null) {
            removed.resource = null;
            removed.clear();
        }
    }

    public void cleanupActiveReference(ResourceWeakReference ref) {
        synchronized (this) {
            activeResources.remove(ref.key);

            if (!ref.isCacheable || ref.resource == null) {
                return;
            }
        }

        // This runs after the lock is released, so the listener is called without this monitor
        // held.
        EngineResource<?> newResource = new EngineResource<>(ref.resource, true,
                false, ref.key, listener);

        listener.onResourceReleased(ref.key, newResource);
    }

    public static final class ResourceWeakReference extends WeakReference<EngineResource<?>> {
        public final Key key;
        public final boolean isCacheable;

        public Resource<?> resource;

        public ResourceWeakReference(
                Key key,
                EngineResource<?> referent,
                ReferenceQueue<? super EngineResource<?>> queue,
                boolean isMemoryCacheable) {
            super(referent, queue);
            ParcelReader.checkNotNull(key, "Argument must not be null");
            this.key = key;
            Resource<?> toStore;
            // Keeps a strong link to referent.i only when referent.g is set and caching is on;
            // otherwise resource stays null.
            if (referent.g && isMemoryCacheable) {
                toStore = referent.i;
                ParcelReader.checkNotNull(toStore, "Argument must not be null");
            } else {
                toStore = null;
            }
            resource = toStore;
            isCacheable = referent.g;
        }
    }
}
