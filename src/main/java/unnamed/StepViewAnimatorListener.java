/*
 * Drives a StepView animation. Each animation frame copies the animator's current interpolated
 * fraction into the view's U field, then invalidates the view so its next draw uses the new value.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.shuhart.stepview.StepView;

public class StepViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final StepView stepView;

    public StepViewAnimatorListener(StepView stepView) {
        this.stepView = stepView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        stepView.U = animation.getAnimatedFraction();
        stepView.invalidate();
    }
}
