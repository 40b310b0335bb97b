/*
 * Fixed, ordered list of the review stage labels, from submission through the third review level.
 */
package unnamed;

import java.util.ArrayList;

public final class ReviewLevelList extends ArrayList<String> {
    public ReviewLevelList() {
        // Labels must match exactly, including the trailing space on the first one, for contains
        // or indexOf to find them.
        add("Submit Idea ");
        add("First Level Review");
        add("Second Level Review");
        add("Third Level Review");
    }

    @Override
    public final boolean contains(Object obj) {
        // A non-String argument returns not-found at once, while null is still passed on to the
        // ArrayList lookup.
        if (obj != null && !(obj instanceof String)) {
            return false;
        }
        return super.contains((String) obj);
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj != null && !(obj instanceof String)) {
            return -1;
        }
        return super.indexOf((String) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj != null && !(obj instanceof String)) {
            return -1;
        }
        return super.lastIndexOf((String) obj);
    }

    @Override
    public final boolean remove(Object obj) {
        if (obj != null && !(obj instanceof String)) {
            return false;
        }
        return super.remove((String) obj);
    }
}
