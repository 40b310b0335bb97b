package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;

public interface TaskSource<TResult> {

    /**
     * Registers the listener to be notified with this source's result.
     */
    void addListener(OnCompleteListener<TResult> listener);
}
