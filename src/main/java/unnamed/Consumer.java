package unnamed;

import androidx.lifecycle.Observer;

/**
 * A callback used both as a LiveData Observer and as an Rx Consumer. Implementations override
 * one of onChanged or accept; the other forwards to it.
 */
public interface Consumer<T> extends Observer<T>, io.reactivex.functions.Consumer<T> {
    @Override
    default void onChanged(T value) {
        // Checked exceptions from accept are wrapped, since onChanged cannot throw them; runtime
        // ones pass through unchanged.
        try {
            accept(value);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Overriding neither method makes the two defaults call each other until the stack overflows.
     */
    @Override
    default void accept(T value) throws Exception {
        onChanged(value);
    }
}
