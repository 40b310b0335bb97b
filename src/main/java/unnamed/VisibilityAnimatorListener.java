/*
 * Tracks one visibility animation of a floating action button on its host. It marks the host as
 * animating at start, clears that state at end, and applies the final visibility and listener
 * callback only when the animation was not canceled.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Reset at each start, so a cancel of an earlier run does not carry over.
     */
    public boolean canceled;
    public final boolean visible;
    public final FabImplBase.Listener listener;
    public final FabImplBase host;

    public VisibilityAnimatorListener(FabImplBase fabImplBase, boolean visible, FabImplBase.Listener listener) {
        super();
        this.host = fabImplBase;
        this.visible = visible;
        this.listener = listener;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.canceled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        FabImplBase fabImplBase = this.host;
        // The host state is cleared on every end, since an end follows a cancel too.
        fabImplBase.animState = 0;
        fabImplBase.currentAnimator = null;
        if (!this.canceled) {
            // The final visibility is set only after an uncanceled run: 8 (GONE) when the flag is
            // true, 4 (INVISIBLE) otherwise.
            this.host.view.internalSetVisibility(this.visible ? 8 : 4, this.visible);
            FabImplBase.Listener listener = this.listener;
            if (listener != null) {
                // A non-null listener must be a FabListenerBinding, or the cast throws.
                FabListenerBinding fabListenerBinding = (FabListenerBinding) listener;
                fabListenerBinding.listener.a(fabListenerBinding.button);
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The view is made visible (0) at start so it can be seen while it animates.
        this.host.view.internalSetVisibility(0, this.visible);
        FabImplBase fabImplBase = this.host;
        // animState 1 and the stored animator mark the host as busy until onAnimationEnd clears
        // them.
        fabImplBase.animState = 1;
        fabImplBase.currentAnimator = animation;
        this.canceled = false;
    }
}
