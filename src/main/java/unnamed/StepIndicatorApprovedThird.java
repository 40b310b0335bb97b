package unnamed;

import java.util.ArrayList;

/**
 * Fixed step labels for an idea approved after three review steps, in display order.
 */
public final class StepIndicatorApprovedThird extends ArrayList<String> {
    public StepIndicatorApprovedThird() {
        // Four labels, one per step, with submission at index 0.
        add("Submit Idea ");
        add("First Level Review");
        add("Second Level Review");
        add("Approved");
    }
}
