/*
 * Animator listener tied to one BottomAppBar that writes into its fields: each animation start
 * increments m, and each end calls the static BottomAppBar.a on the bar, then sets o to false and
 * clears i.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomAppBarAnimatorListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        BottomAppBar.a(this.bottomAppBar);
        BottomAppBar bottomAppBar = this.bottomAppBar;
        bottomAppBar.o = false;
        bottomAppBar.i = null;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.bottomAppBar.m++;
    }
}
