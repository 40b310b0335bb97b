/*
 * A String list preloaded with two stage labels. Its contains, indexOf, lastIndexOf and remove
 * overrides accept any object but search only for Strings and null.
 */
package unnamed;

import java.util.ArrayList;

// Lookups with a non-String argument report the element as absent.
public final class StringOnlyList extends ArrayList<String> {
    public StringOnlyList() {
        // The trailing space belongs to the stored value, so contains("Submit Idea") is false.
        this.add("Submit Idea ");
        this.add("First Level Review");
    }

    @Override
    public final boolean contains(Object obj) {
        // A null argument passes this test and is searched for normally. Any other non-String
        // returns false without touching the list.
        if (obj != null ? obj instanceof String : true) {
            return super.contains((String) obj);
        }
        return false;
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj != null ? obj instanceof String : true) {
            return super.indexOf((String) obj);
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj != null ? obj instanceof String : true) {
            return super.lastIndexOf((String) obj);
        }
        return -1;
    }

    @Override
    public final boolean remove(Object obj) {
        if (obj != null ? obj instanceof String : true) {
            return super.remove((String) obj);
        }
        return false;
    }
}
