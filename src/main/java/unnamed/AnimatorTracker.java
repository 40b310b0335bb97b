/*
 * Keeps a list of state-array and ValueAnimator pairs and a slot for the animator now running.
 * Each added animator gets the one shared end listener, which clears currentAnimator when that
 * same animator finishes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;

public final class AnimatorTracker {

    public final ArrayList<AnimatorEntry> entries = new ArrayList<>();

    public final Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // The identity check stops a late end callback from an older animator from clearing a
            // newer current one.
            if (currentAnimator == animation) {
                currentAnimator = null;
            }
        }
    };
    public AnimatorEntry current = null;
    public ValueAnimator currentAnimator = null;

    /**
     * The shared listener is attached before the entry is stored, and the states array is stored
     * by reference.
     */
    public void addEntry(int states[], ValueAnimator animator) {
        AnimatorEntry entry = new AnimatorEntry(states, animator);
        animator.addListener(animatorListener);
        entries.add(entry);
    }

    public static class AnimatorEntry {
        public final int[] values;
        public final ValueAnimator animator;

        public AnimatorEntry(int[] values, ValueAnimator animator) {
            this.values = values;
            this.animator = animator;
        }
    }
}
