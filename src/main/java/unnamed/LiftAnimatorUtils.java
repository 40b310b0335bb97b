package unnamed;

import com.google.android.material.R;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.view.View;

/** A util class for creating {@link StateListAnimator} objects for lifting an app bar. */
public class LiftAnimatorUtils {
	public static final int[] STATE_LIST_ANIMATOR_ATTRS = new int[]{android.R.attr.stateListAnimator};

	/**
	 * Applies a {@link StateListAnimator} to the given {@code target} view that elevates it to
	 * the given {@code liftedElevation}.
	 */
	public static void applyLiftAnimator(View target, float liftedElevation) {
		// The same duration is used for the lift and the settle animations so both transitions
		// take equal time.
		int duration = target
				.getResources()
				.getInteger(R.integer.app_bar_elevation_anim_duration);
		StateListAnimator stateListAnimator = new StateListAnimator();

		// Liftable and not lifted animator.
		stateListAnimator.addState(
				new int[] {android.R.attr.enabled, R.attr.state_liftable, -R.attr.state_lifted},
				ObjectAnimator.ofFloat(target, "elevation", 0f).setDuration(duration));

		// Lifted or unliftable animator.
		stateListAnimator.addState(
				new int[] {android.R.attr.enabled},
				ObjectAnimator.ofFloat(target, "elevation", liftedElevation).setDuration(duration));

		// Default state animator.
		stateListAnimator.addState(
				new int[] {},
				ObjectAnimator.ofFloat(target, "elevation", 0).setDuration(0));

		target.setStateListAnimator(stateListAnimator);
	}
}
