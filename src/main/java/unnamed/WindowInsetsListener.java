package unnamed;

import android.view.View;

public interface WindowInsetsListener {

    /**
     * Receives the view, its current insets and its padding relative to the container. Returns the
     * insets to use.
     */
    InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets, RelativePadding paddingRelativeToContainer);
}
