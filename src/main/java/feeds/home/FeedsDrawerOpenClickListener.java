/*
 * Opens the activity's shared navigation drawer from its start edge when the menu is tapped.
 */
package feeds.home;

import activity.userprofile.MainActivity;

import android.view.View;

import androidx.core.view.GravityCompat;

public final class FeedsDrawerOpenClickListener implements View.OnClickListener {
    /**
     * A single stateless instance serves every click.
     */
    public static final FeedsDrawerOpenClickListener INSTANCE = new FeedsDrawerOpenClickListener();

    @Override
    public final void onClick(View view) {
        MainActivity.drawerLayout.openDrawer(GravityCompat.START);
    }
}
