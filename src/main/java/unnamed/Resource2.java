package unnamed;

/**
 * An error posted by a view model: a string resource id or a message from the server, read once
 * by the screen that shows it.
 */
public class Resource2<T> {
    private final T data;
    public final String message;
    private boolean handled;

    private Resource2(T data, String message) {
        this.data = data;
        this.message = message;
    }

    public static <T> Resource2<T> error(T data, String message) {
        return new Resource2<>(data, message);
    }

    /**
     * The data the first time it is read, null afterwards, so a shown error is not shown again.
     */
    @SuppressWarnings("unchecked")
    public <R> R getResData() {
        if (handled) {
            return null;
        }
        handled = true;
        return (R) data;
    }
}
