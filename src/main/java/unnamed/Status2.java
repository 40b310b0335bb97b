package unnamed;

/**
 * State of a Resource2: loaded, failed or still loading.
 */
public enum Status2 {
    SUCCESS,
    ERROR,
    LOADING
}
