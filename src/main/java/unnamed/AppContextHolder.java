package unnamed;

/**
 * Holder of the application context handed to view models; its members come in with their callers.
 */
public class AppContextHolder {
}
