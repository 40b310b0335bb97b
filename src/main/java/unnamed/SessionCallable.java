/*
 * A Callable that wraps the source's sessionId in a new SessionResult, reading the field at call
 * time rather than at construction.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class SessionCallable implements Callable {
    public final SessionSource source;

    public SessionCallable(SessionSource sessionSource) {
        this.source = sessionSource;
    }

    @Override
    public final Object call() {
        return new SessionResult(source.sessionId);
    }
}
