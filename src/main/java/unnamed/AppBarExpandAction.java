/*
 * Wraps an app bar expand or collapse as a view command: perform ignores its view and arguments,
 * applies the stored expanded flag to the layout, and reports success.
 */
package unnamed;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarExpandAction implements ViewCommand {
    public final AppBarLayout appBarLayout;
    public final boolean expanded;

    public AppBarExpandAction(AppBarLayout.BaseBehavior baseBehavior, AppBarLayout layout, boolean z) {
        this.appBarLayout = layout;
        this.expanded = z;
    }

    @Override
    public boolean perform(View view, ViewCommand.Arguments arguments) {
        this.appBarLayout.setExpanded(this.expanded);
        return true;
    }
}
