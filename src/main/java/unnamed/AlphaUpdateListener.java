/*
 * Copies each animation frame's value onto the alpha of the host's target view, so a float
 * ValueAnimator fades that view.
 */
package unnamed;

import android.animation.ValueAnimator;

public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final AlphaHost host;

    public AlphaUpdateListener(AlphaHost host) {
        this.host = host;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires the animator to produce Float values; any other value type throws
        // ClassCastException here.
        float value = (Float) animation.getAnimatedValue();
        host.target.setAlpha(value);
    }
}
