/*
 * Fixed list of three step labels, from idea submission to second-level review, whose lookups
 * reject non-String arguments. The first label keeps its trailing space, so matching it needs
 * "Submit Idea " exactly.
 */
package unnamed;

import java.util.ArrayList;

public final class StepIndicatorPendingSecond extends ArrayList<String> {
    public StepIndicatorPendingSecond() {
        add("Submit Idea ");
        add("First Level Review");
        add("Second Level Review");
    }

    @Override
    public final boolean contains(Object obj) {
        // Null passes through to ArrayList's own search, while any non-String returns false
        // without searching; indexOf, lastIndexOf and remove follow the same rule.
        if (!(obj != null ? obj instanceof String : true)) {
            return false;
        }
        return super.contains((String) obj);
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj != null ? obj instanceof String : true)) {
            return -1;
        }
        return super.indexOf((String) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj != null ? obj instanceof String : true)) {
            return -1;
        }
        return super.lastIndexOf((String) obj);
    }

    @Override
    public final boolean remove(Object obj) {
        if (!(obj != null ? obj instanceof String : true)) {
            return false;
        }
        return super.remove((String) obj);
    }
}
