/*
 * Callback pair notified with a view of type T when it detaches or attaches.
 */
package unnamed;

import android.view.View;

public interface ViewCallback<T extends View> {
    void onViewDetached(T view);

    void onViewAttached(T view);
}
