package unnamed;

public final class ItemBuffer {
    public final ScopeContext owner;

    public Object[] items;
    public int index;


    /**
     * The array is sized once here; index starts at 0.
     */
    public ItemBuffer(final ScopeContext owner, final int size) {
        this.owner = owner;
        this.items = new Object[size];
    }
}
