package feeds.home;

import activity.userprofile.MainActivity;

import android.view.View;

/**
 * Stateless, so one shared instance serves every menu button.
 */
public final class FeedsDrawerOpenClickListener implements View.OnClickListener {
    public static final FeedsDrawerOpenClickListener INSTANCE = new FeedsDrawerOpenClickListener();

    @Override
    public final void onClick(View view) {
        // 8388611 is Gravity.START
        MainActivity.drawerLayout.openDrawer(8388611);
    }
}
