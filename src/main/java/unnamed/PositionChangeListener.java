/*
 * Single-method callback that reports an item range change as two ints, the second being
 * itemCount.
 */
package unnamed;

public interface PositionChangeListener {

    void onItemRangeChanged(int i, int itemCount);
}
