package unnamed;

/**
 * The key of a component entry; its members come in with their callers.
 */
public class ComponentKey {
}
