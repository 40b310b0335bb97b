package unnamed;

/**
 * State of a Resource: loaded, failed or still loading.
 */
public enum Status {
    /**
     * values() and ordinal() follow this order, so reordering shifts them.
     */
    SUCCESS,
    ERROR,
    LOADING
}
