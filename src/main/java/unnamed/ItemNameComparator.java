/*
 * Casts both arguments to u4 and orders them by comparing their b fields.
 */
package unnamed;

import java.util.Comparator;

public class ItemNameComparator implements Comparator
{
    public ItemNameComparator(q4 owner) {
    }

    public int compare(Object left, Object right) {
        return ((u4)left).b.compareTo(((u4)right).b);
    }
}
