/*
 * Runnable that passes a failed task's exception to the holder's failure listener, if one is set.
 * The check and the callback both run while the holder's lock is held.
 */
package unnamed;

public final class ListenerNotifier implements Runnable {
    public final FailureListenerHolder owner;
    public final ResultTask result;

    public ListenerNotifier(FailureListenerHolder holder, ResultTask task) {
        this.owner = holder;
        this.result = task;
    }

    @Override
    public final void run() {
        synchronized (this.owner.lock) {
            if (this.owner.listener != null) {
                OnFailureListener listener = this.owner.listener;
                Exception exception = this.result.getException();
                // A task without an exception fails this check before the listener is called.
                Preconditions.checkNotNull(exception);
                listener.onFailure(exception);
            }
        }
    }
}
