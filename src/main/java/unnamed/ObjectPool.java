package unnamed;

import java.util.Queue;

/**
 * Keeps up to 20 released objects for reuse.
 */
public abstract class ObjectPool<T extends PoolItem> {

    /** Released objects waiting to be reused. */
    public final Queue<T> pool = CollectionUtils.createQueue(20);

    /**
     * Returns a pooled object, or a new one if the pool is empty.
     *
     * @return an object ready for use
     */
    public T acquire() {
        // poll returns null on an empty queue, so create is the fallback.
        T model = pool.poll();
        return (model != null ? model : create());
    }

    /**
     * Puts an object back into the pool unless it already holds 20.
     *
     * @param t the object to reuse later
     */
    public void release(T t) {
        // Objects past the limit of 20 are not kept and are left for garbage collection.
        if (pool.size() < 20) {
            pool.offer(t);
        }
    }

    /**
     * Creates a new object when none is pooled.
     *
     * @return a new object
     */
    public abstract T create();
}
