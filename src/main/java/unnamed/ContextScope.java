/*
 * CoroutineScope that holds the coroutine context given at construction and returns it unchanged.
 * toString prints it as CoroutineScope(coroutineContext=...).
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ContextScope implements CoroutineScope {

    public final CoroutineContext context;

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.context;
    }

    public ContextScope(CoroutineContext coroutineContext) {
        if (coroutineContext != null) {
            this.context = coroutineContext;
        } else {
            // A null argument goes to checkNotNullParameter, which throws a NullPointerException
            // naming context.
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = AppUtils.newStringBuilder("CoroutineScope(coroutineContext=");
        builder.append(this.context);
        builder.append(')');
        return builder.toString();
    }
}
