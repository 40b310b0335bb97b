/*
 * Coroutine context element that creates a value of S from a context and binds one to it.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface RowBinder<S> extends CoroutineContext.Element {
    S create(CoroutineContext cls);

    void bind(CoroutineContext cls, S s);
}
