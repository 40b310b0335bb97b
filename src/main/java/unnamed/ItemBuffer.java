/*
 * Holds a fixed-size object array tied to a coroutine context, plus an int index starting at zero.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ItemBuffer {
    public final CoroutineContext owner;

    public Object[] items;
    public int index;


    public ItemBuffer(final CoroutineContext owner, final int size) {
        this.owner = owner;
        this.items = new Object[size];
    }
}
