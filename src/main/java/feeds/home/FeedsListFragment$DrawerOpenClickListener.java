package feeds.home;

import activity.userprofile.MainActivity;

import android.view.View;

/**
 * Stateless, so one shared instance serves every menu button.
 */
public final class FeedsListFragment$DrawerOpenClickListener implements View.OnClickListener {
    public static final FeedsListFragment$DrawerOpenClickListener INSTANCE = new FeedsListFragment$DrawerOpenClickListener();

    @Override
    public final void onClick(View view) {
        // 8388611 is Gravity.START
        MainActivity.drawerLayout.openDrawer(8388611);
    }
}
