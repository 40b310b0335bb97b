package unnamed;

import java.util.ArrayList;

/**
 * Fixed step labels for three review steps, in display order.
 */
public final class StepIndicatorPendingThird extends ArrayList<String> {
    public StepIndicatorPendingThird() {
        // Four labels ending on the third review, with no approved step.
        add("Submit Idea ");
        add("First Level Review");
        add("Second Level Review");
        add("Third Level Review");
    }
}
