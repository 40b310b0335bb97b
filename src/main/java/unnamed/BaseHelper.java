package unnamed;

/**
 * Common base of the screens' helpers.
 */
public class BaseHelper {
}
