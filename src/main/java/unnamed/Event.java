package unnamed;

/**
 * A one-shot LiveData payload, such as a navigation request: getContentIfNotHandled hands the
 * content out once, getContent always.
 */
public class Event<T> {
    private final T content;
    private boolean handled;

    public Event(T content) {
        this.content = content;
    }

    /**
     * The content the first time it is asked for, null afterwards.
     */
    public T getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        // Marked before returning, so a second observer or a redelivery of the same event gets
        // null.
        handled = true;
        return content;
    }

    /**
     * The content, whether handled or not.
     */
    public T getContent() {
        return content;
    }
}
