package unnamed;

import java.util.ArrayList;

/**
 * Fixed step labels for an idea approved after one review step, in display order.
 */
public final class StepIndicatorApprovedFirst extends ArrayList<String> {
    public StepIndicatorApprovedFirst() {
        // Two labels, so the indicator shows two steps in this order.
        add("Submit Idea ");
        add("Approved");
    }
}
