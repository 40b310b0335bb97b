package unnamed;

/**
 * A value handed to the screen with its state; an error carries what to show (a message or a
 * string resource id) as its data.
 */
public final class Resource<T> {
    public final Status status;
    public final T data;
    public final String message;

    public Resource(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    public static <T> Resource<T> error(T data, String message) {
        return new Resource<>(Status.ERROR, data, message);
    }

    /**
     * The data read as the type the caller expects.
     */
    @SuppressWarnings("unchecked")
    public <R> R getResData() {
        // Unchecked cast: a wrong R only fails where the caller uses the value, with a
        // ClassCastException.
        return (R) data;
    }

    /**
     * component1 and component2 let Kotlin destructure a Resource into status and data.
     */
    public Status component1() {
        return status;
    }

    public T component2() {
        return data;
    }
}
