package unnamed;

import java.util.ArrayList;

/**
 * Fixed step labels for one review step, in display order.
 */
public final class StepIndicatorPendingFirst extends ArrayList<String> {
    public StepIndicatorPendingFirst() {
        // Two labels ending on the review, with no approved step after.
        add("Submit Idea ");
        add("First Level Review");
    }
}
