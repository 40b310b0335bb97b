package unnamed;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Implements FabImpl.VisibilityChangedListener while holding a floating action button and the
 * visibility listener given for it, both fixed at construction.
 */
public class FabListenerBinding implements FabImpl.VisibilityChangedListener {
    public final FloatingActionButton.OnVisibilityChangedListener listener;
    public final FloatingActionButton button;

    public FabListenerBinding(FloatingActionButton button, FloatingActionButton.OnVisibilityChangedListener listener) {
        this.button = button;
        this.listener = listener;
    }
}
