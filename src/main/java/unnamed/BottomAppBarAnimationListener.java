/*
 * Tracks BottomAppBar animations: each start increments the bar's m field, and each end calls
 * BottomAppBar.a on the bar and then sets its h field to null.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarAnimationListener extends AnimatorListenerAdapter {

    public final BottomAppBar bar;

    public BottomAppBarAnimationListener(BottomAppBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        BottomAppBar.a(this.bar);
        this.bar.h = null;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.bar.m += 1;
    }
}
