package unnamed;

/**
 * Creates a value for a scope and later binds a value into a scope.
 */
public interface RowBinder<S> extends CoroutineScope2.Element {
    S create(CoroutineScope2 cls);

    void bind(CoroutineScope2 cls, S s);
}
