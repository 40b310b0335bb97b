/*
 * Runnable that, when run, sets the ActionMenuView's translationX to what bottomAppBar.k returns
 * for that view, the stored offset and the animate flag. Because k is called inside run, the value
 * reflects the bar's state when the runnable executes, not when it was built.
 */
package unnamed;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarTranslation implements Runnable {
    public final BottomAppBar bottomAppBar;
    public final ActionMenuView actionMenuView;
    public final int offset;
    public final boolean animate;

    public BottomAppBarTranslation(BottomAppBar bottomAppBar, ActionMenuView actionMenuView, int offset, boolean animate) {
        this.bottomAppBar = bottomAppBar;
        this.actionMenuView = actionMenuView;
        this.offset = offset;
        this.animate = animate;
    }

    @Override
    public void run() {
        ActionMenuView actionMenuView = this.actionMenuView;
        actionMenuView.setTranslationX(this.bottomAppBar.k(actionMenuView, this.offset, this.animate));
    }
}
