/*
 * Coroutine dispatcher base whose subclasses must supply toDispatcher.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class UnconfinedDispatchHolder extends CoroutineDispatcher {
    public abstract UnconfinedDispatchHolder toDispatcher();
}
