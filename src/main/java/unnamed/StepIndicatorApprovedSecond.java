package unnamed;

import java.util.ArrayList;

/**
 * Fixed step labels for an idea approved after two review steps, in display order.
 */
public final class StepIndicatorApprovedSecond extends ArrayList<String> {
    public StepIndicatorApprovedSecond() {
        // Three labels: submission, one review, then the approved end.
        add("Submit Idea ");
        add("First Level Review");
        add("Approved");
    }
}
