/*
 * Maps a Category to one display field chosen by index: 0 gives the image, 1 the end date and 2
 * the name, and the last two get a trailing space.
 */
package unnamed;

import androidx.arch.core.util.Function;

public final class FieldSelector<I, O> implements Function {
    public static final FieldSelector imageSelector = new FieldSelector<>(0);
    public static final FieldSelector endDateSelector = new FieldSelector<>(1);
    public static final FieldSelector nameSelector = new FieldSelector<>(2);
    public final int index;

    @Override
    public final Object apply(Object i) {
        int selector = this.index;
        if (selector == 0) {
            return ((Category) i).img;
        }
        if (selector == 1) {
            return ((Category) i).end_date + " ";
        } else if (selector == 2) {
            // Concatenation never returns null: a name of "Gold" gives "Gold ", and a null name
            // gives "null ".
            return ((Category) i).name + " ";
        } else {
            throw null;
        }
    }

    public FieldSelector(int i) {
        this.index = i;
    }
}
