package unnamed;

/**
 * An entry registered with a component; its members come in with their callers.
 */
public class ComponentEntry {
}
