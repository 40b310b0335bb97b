package unnamed;

public interface TaskSource<TResult> {

    /**
     * Registers the task to be notified with this source's result.
     */
    void addListener(PendingTask<TResult> task);
}
