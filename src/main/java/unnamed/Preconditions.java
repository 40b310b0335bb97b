package unnamed;

/**
 * Reading of a nomination's status.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /**
     * The review step a pending nomination waits at: "Pending L1" to "Pending L3" give 1 to 3;
     * any other status (approved, rejected, unknown or null) gives null.
     */
    public static Integer toStepNumber(String status) {
        // matches() must cover the whole string, so a trailing space or lowercase "pending l2"
        // gives null.
        if (status != null && status.matches("Pending L[1-3]")) {
            // The regex already limits the last character to 1 to 3, so "Pending L2" gives '2' -
            // '0' = 2.
            return status.charAt(status.length() - 1) - '0';
        }
        return null;
    }
}
