package activity.userprofile;

import android.content.Intent;
import activity.ledvance.LedvanceUploadReceiptActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.freshchat.consumer.sdk.ConversationOptions;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.root.luxottica.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.util.ArrayList;
import java.util.List;

import java.util.ArrayList;

import fragment.NavigationDrawerFragment;

import unnamed.BottomNavCallback;
import unnamed.DashboardCallbacks;
import unnamed.HomeFragment;
import unnamed.QuickLinkIntegrationFragment;
import unnamed.SelectedImage;
import unnamed.SettingsFragment;
import unnamed.SharedDatabase;
import unnamed.ViewAllListener;

import utils.AppController;
import utils.BaseActivity;

/**
 * The main screen: the navigation drawer beside the area it selects, the dashboard first.
 */
public class MainActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, BottomNavCallback,
        DashboardCallbacks, ViewAllListener {

    private static final int PICK_RECEIPT_IMAGES = 12;

    public static MainActivity instance;
    public static DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        if (savedInstanceState == null) {
            onItemSelected(0, 0);
            onNewIntent(getIntent());
        }
    }

    /**
     * Shows the area of a drawer position; positions whose screen is not in this build keep the
     * current one.
     */
    @Override
    public void onItemSelected(int position, int subPosition) {
        if (position == 0) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commit();
        } else if (position == 2) {
            // The support chat, with the signed-in user's name and email, as the dashboard's chat button opens it.
            SharedDatabase session = SharedDatabase.getInstance(this);
            FreshchatUser user = Freshchat.getInstance(this).getUser();
            user.setFirstName(session.getFirstName());
            user.setLastName(session.getLastName());
            user.setEmail(session.getEmail());
            Freshchat.getInstance(this).setUser(user);
            ArrayList<String> tags = new ArrayList<>();
            tags.add("luxottica");
            Freshchat.showConversations(getApplicationContext(), new ConversationOptions().filterByTags(tags, "Inbox"));
        } else if (position == 6) {
            startActivity(new Intent(this, activity.facilitychecking.FacilityCheckinDetailView.class));
        } else if (position == 10) {
            startActivity(new Intent(this, SetupTracker.class));
        } else if (position == 1) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new activity.appreciate.RecognitionFeedFragment()).commit();
        } else if (position == 9) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new unnamed.PointsHistoryFragment()).commit();
        } else if (position == 11) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new SettingsFragment()).commit();
        } else if (position == 17) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new QuickLinkIntegrationFragment()).commit();
        } else if (position == 8) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new unnamed.RewardsFragment()).commit();
        } else if (position == 12 && getIntent().getBooleanExtra("fromReceiptUploadNotification", false)) {
            // An upload notification (action upload_receipt) leads to the uploaded receipts: the LED
            // receipts screen, over the uploaded list that reloads when an upload ends. Its extras
            // are used up, so the drawer's upload row later starts a new upload.
            getIntent().removeExtra("fromReceiptUploadNotification");
            getIntent().removeExtra("action");
            Bundle args = new Bundle();
            args.putSerializable("ARG_LIST_TYPE", unnamed.ApiConstants.ApprovalFilter.UPLOADED);
            unnamed.ReceiptStatusListFragment uploaded = new unnamed.ReceiptStatusListFragment();
            uploaded.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, uploaded).commit();
            startActivity(new android.content.Intent(this, activity.ledvance.LedSearchReceiptActivity.class));
        } else if (position == 12) {
            // A new upload starts with its receipt images, picked the way the receipt pages pick.
            Matisse.from(this).choose(MimeType.ofImage()).countable(true).maxSelectable(10)
                    .theme(R.style.Matisse_Dracula).imageEngine(new GlideEngine()).forResult(PICK_RECEIPT_IMAGES);
        } else if (position == 15) {
            startActivity(new android.content.Intent(this, activity.umw.FlexiBenefitActivity.class));
        } else if (position == 16) {
            startActivity(new android.content.Intent(this, activity.pru_rewards.PruRewardsActivity.class));
        } else if (position == 13) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new feeds.home.FeedsListFragment()).commit();
        } else if (position == 19) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new unnamed.NominationCategoriesFragment()).commit();
        }
    }

    /**
     * A redeemed voucher leads back here with action open_my_activity (the rewards' "My wallet"
     * tab) or open_browse_all (their first tab), an upload notification with upload_receipt.
     */
    @Override
    protected void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getStringExtra("action");
        if ("open_my_activity".equals(action) || "open_browse_all".equals(action)) {
            Bundle args = new Bundle();
            args.putInt("tab_position", "open_my_activity".equals(action) ? 1 : 0);
            unnamed.RewardsFragment rewards = new unnamed.RewardsFragment();
            rewards.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, rewards).commit();
        } else if ("upload_receipt".equals(action)) {
            setIntent(intent);
            onItemSelected(12, 0);
        }
    }

    /**
     * The picked images open the upload screen, one receipt page each; without a pick the user
     * lands on a new Trend claim, over the uploaded claims.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_RECEIPT_IMAGES) return;
        if (resultCode == RESULT_OK && data != null) {
            List<Uri> uris = Matisse.obtainResult(data);
            List<String> paths = Matisse.obtainPathResult(data);
            ArrayList<SelectedImage> images = new ArrayList<>();
            for (int i = 0; i < uris.size(); i++) {
                images.add(new SelectedImage(uris.get(i), paths.get(i)));
            }
            startActivity(new Intent(this, LedvanceUploadReceiptActivity.class).putParcelableArrayListExtra("imageList", images));
        } else {
            // Without images a new Trend claim opens, over the Trend claims list.
            startActivities(new Intent[]{new Intent(this, activity.trend_setter.TrendSearchReceiptActivity.class),
                    new Intent(this, activity.trend_setter.TrendUploadReceiptActivity.class)});
        }
    }

    @Override
    public void onPointsChanged() {
    }

    /**
     * Brings the drawer's rows up to date with the settings that the dashboard stored.
     */
    @Override
    public void updateNavigationMenu() {
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        drawer.updateMenuRows();
        drawer.setHistoryVisible(drawer.session.preferences.getBoolean("show_points_history", false));
    }

    @Override
    public void onTitleRefresh() {
        setTitle(R.string.dashboard);
    }

    /**
     * Google Fit is not part of this build: nothing to ask.
     */
    public void requestGoogleFitPermissions() {
    }

    /**
     * Asks the user to change the password; a forced prompt can't be dismissed and signs out.
     */
    public void showChangePasswordDialog(String title, String message, boolean forceLogout) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(!forceLogout);
        if (forceLogout) {
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                SharedDatabase.getInstance(this).setLoggedIn(false);
                startActivity(new android.content.Intent(this, SplashPage.class));
                finish();
            });
        } else {
            builder.setPositiveButton(android.R.string.ok, null);
        }
        builder.show();
    }

    /**
     * The ATSN screens are not part of this build: the dashboard stays.
     */
    @Override
    public void onViewMoreAtsn() {
    }

    /**
     * The ATSN screens are not part of this build: the dashboard stays.
     */
    @Override
    public void onViewAtsnDetails(Integer pk) {
    }

    /**
     * Explains the secondary points shown on the dashboard.
     */
    @Override
    public void onSecondaryPointsInfo() {
        AppController.getInstance().showMessageDialog(this, getString(R.string.secondary_points), getString(R.string.secondary_points_info), false);
    }

    /**
     * Hands the drawer its DrawerLayout, its own view and the toggle that follows the drawer's
     * state, so that the drawer can close itself after a choice.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        NavigationDrawerFragment drawer = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        drawer.drawerLayout = drawerLayout;
        drawer.drawerView = findViewById(R.id.navigation_drawer);
        drawer.navigationHelper = new androidx.appcompat.app.ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawer.navigationHelper);
        drawer.navigationHelper.syncState();
    }

    /**
     * No screen in this build sends tracker data to the main screen: nothing to show.
     */
    @Override
    public void onDataReceived(String app, String statName, String statValue, String fitImageConfig) {
    }

    @Override
    public void onItemWithTitleSelected(int position, int subPosition, String universalId) {
        onItemSelected(position, subPosition);
    }

    @Override
    public void onMenuDismissed() {
    }

    @Override
    public void onPositionChanged(int subPosition, int position) {
        onItemSelected(position, subPosition);
    }
}
