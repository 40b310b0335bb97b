package unnamed;

/**
 * Combines the base, closable and value source contracts into one type.
 */
public interface CompositeSource<T> extends BaseSource, ClosableSource, ValueSource<T> {
}
