/*
 * Builds the side navigation menu and drives it. It inflates the menu layout, shows or hides each
 * row from values held by the SharedDatabase session, and turns row taps and the launching
 * intent's "action" extra into numbered positions. Each selection goes through selectItem, which
 * saves the position, closes the drawer if one has been assigned, and passes the position and the
 * shared subPosition to the host through NavigationDrawerCallbacks. The host must implement that
 * interface, which onAttach checks. onCreateView must run before onActivityCreated or any public
 * update method, because those use the views it looks up.
 */
package fragment;

import activity.userprofile.MyProfile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.root.luxottica.R;

import unnamed.AppUtils;
import unnamed.SharedDatabase;
import unnamed.PreferenceUtils;

import utils.AppController;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment implements View.OnClickListener {

    /**
     * The host context cast in onAttach. It is cleared in onDetach, so selectItem checks it for
     * null before reporting a selection.
     */
    public NavigationDrawerCallbacks callbacks;
    /**
     * Set in onAttach and used by onCreateView for resource lookups, so it is only valid between
     * attach and detach.
     */
    public Context context;

    /**
     * Filled in onCreateView with one row per menuLayoutIds entry, in the same order;
     * highlightMenuItem indexes into it by position.
     */
    public LinearLayout[] menuLayouts;
    public LinearLayout dashboardLayout, rewardsLayout, historyLayout, p2pLayout, calendarLayout, facilityCheckLayout, referralLayout, settingLayout, nominationsLayout, notificationsLayout, leaderboardLayout, chatLayout, workplaceLayout, emergencyLayout, connectAppsLayout, uploadReceiptLayout, whatsHappeningLayout, flexiBenefitLayout, pruRewardsLayout, quickLinkLayout;
    /**
     * Row view ids resolved by name at runtime, so an id that is renamed in the layout turns into
     * a null entry rather than a compile error.
     */
    public String[] menuLayoutIds = {"dashboard", "llP2P", "lv_chat", "calander", "leaderboard", "notifications", "facilityCheck", "referral", "rewards1", "history", "connect_apps", "setting", "llUploadReceipt", "ll_workplace", "flexi_benefit", "llWhatsHappening", "pru_rewards", "ll_quick_link_integration"};

    /**
     * Label view ids resolved the same way as menuLayoutIds, one TextView per name, in the same
     * order.
     */
    public String[] menuTextIds = {"tv_dashboard", "tv_appreciate", "tv_chat", "tv_calendar", "tv_leaderboard", "tv_notification", "tv_facility_checkin", "tv_referral", "tv_rewards", "tv_history", "tv_connect_apps", "tv_settings", "tv_upload_receipt", "tv_workplace", "tv_flexi_benefit", "tv_whats_happening", "tv_pru_rewards", "tv_quick_link_integration"};
    public TextView[] menuTextViews;
    public ImageView profilePicture;
    public String packageName;
    public View drawerView;
    public DrawerLayout drawerLayout;
    public SharedDatabase session;
    public TextView userNameText, tierText;
    /**
     * A second index handed to the host with every selection. It persists between calls, so a
     * value set for one action carries into later selections until it is set again.
     */
    public int subPosition = 0;

    public ActionBarDrawerToggle navigationHelper;

    /**
     * Rounds the corners of loaded profile images by 8 pixels; both profile-image loads apply it.
     */
    public RequestOptions imageOptions = new RequestOptions().transform(new RoundedCorners(8));
    /**
     * Cached connected-apps setting. Read in onCreate and refreshed on each updateMenuRows call,
     * where "0" or blank hides the connect-apps row.
     */
    public String connectedApps;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        // Maps the launching intent's "action" extra to a menu position, so the host can be
        // started on a particular screen. A missing extra, or one that matches no branch, selects
        // nothing.
        String action = getActivity().getIntent().getStringExtra("action");
        // Only this comparison ignores case; every other action must match exactly.
        if (action != null && action.equalsIgnoreCase("open_conversations")) {
            selectItem(2);
        } else if (action != null && action.equals("open_leaderboard")) {
            selectItem(4);
        } else if (action != null && action.equals("open_p2p")) {
            selectItem(1);
        } else if (action != null && action.equals("none")) {
            selectItem(0);
            // Only the "none" action refreshes the name and photo here, on top of what
            // onCreateView already set.
            userNameText.setText(session.getUserName());
            StringBuilder url = new StringBuilder();
            AppUtils.appendControllerBaseUrl(url);
            url.append(session.getProfileImage());
            Glide.with(context).load(url.toString()).apply(imageOptions).into(profilePicture);
        } else if (action != null && action.equals("connected_apps")) {
            selectItem(10);
        } else if (action != null && action.equals("refer")) {
            selectItem(7);
        } else if (action != null && action.equals("facility_checkin")) {
            selectItem(6);
        } else if (action != null && action.equals("point_summery")) {
            // Set before selectItem so that the host receives sub-position 1 together with
            // position 0.
            subPosition = 1;
            selectItem(0);
        } else if (action != null && action.equals("event_checkin")) {
            selectItem(3);
            // Assigned after selectItem, so this call still reports the previous subPosition; the
            // reset only affects later selections.
            subPosition = 0;
        } else if (action != null && action.equals("open_history")) {
            selectItem(9);
        } else if (action != null && action.equals("upload_receipt")) {
            selectItem(12);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            // Fails fast if the host does not implement the callbacks, rethrowing with a clearer
            // message instead of failing later at selectItem.
            callbacks = (NavigationDrawerCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onClick(View view) {
        // Each menu row id maps to a fixed position passed to selectItem. For example, the history
        // row sends 9, which is also the index of "history" in menuLayoutIds.
        Intent i;
        switch (view.getId()) {
            case R.id.history:
                selectItem(9);
                break;

            case R.id.nominations:
                selectItem(19);
                break;

            case R.id.facilityCheck:
                selectItem(6);
                break;

            case R.id.referral:
                selectItem(7);
                break;

            case R.id.notifications:
                selectItem(5);
                break;

            case R.id.calander:
                selectItem(3);
                break;

            case R.id.setting:
                selectItem(11);
                break;

            case R.id.connect_apps:
                selectItem(10);
                break;

            case R.id.leaderboard:
                selectItem(4);
                break;

            case R.id.tvUserName:
            case R.id.ivProfilePicture:
            case R.id.tvViewProfile:
                // The profile name, photo and view-profile link all open the profile screen. The
                // drawer is closed first and the host activity is then finished, so Back does not
                // return to it.
                i = new Intent(getActivity(), MyProfile.class);
                if (drawerLayout != null)
                    drawerLayout.closeDrawer(drawerView, true);
                startActivity(i);
                getActivity().finish();
                break;

            case R.id.lv_chat:
                selectItem(2);
                break;

            case R.id.llUploadReceipt:
                selectItem(12);
                break;

            case R.id.llWhatsHappening:
                selectItem(14);
                break;

            case R.id.flexi_benefit:
                selectItem(15);
                break;

            case R.id.pru_rewards:
                selectItem(16);
                break;

            case R.id.ll_workplace:
                selectItem(13);
                break;

            case R.id.ll_quick_link_integration:
                selectItem(17);
                break;

            case R.id.ivCloseMenu:
                if (drawerLayout != null)
                    drawerLayout.closeDrawer(drawerView, true);
                break;

            case R.id.ivOrgLogo:
                // The logo acts as a shortcut only for three host packages; for any other package
                // the tap does nothing. This first test reads the application context's package
                // name, while the later branches use the packageName field set in onCreateView.
                if (getActivity().getApplicationContext().getPackageName().equals("com.root.skordbs")) {
                    Context context = getActivity();
                    SharedDatabase databaseHelper = session;
                    Intent intent = context.getPackageManager()
                            .getLaunchIntentForPackage("com.root.flab");
                    // A null launch intent means the target app is not installed, so the store
                    // listing is opened instead and only the flag extra is sent. When the app is
                    // installed, the stored email and password are also passed as extras.
                    if (intent == null) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.root.flab"));
                        intent.putExtra("is_dbs", true);
                    } else {
                        intent.putExtra("is_dbs", true);
                        intent.putExtra("dbs_email", databaseHelper.getEmail());
                        intent.putExtra("dbs_password", databaseHelper.preferences.getString("password", ""));
                    }
                    // Needed because the start goes through a plain Context rather than the
                    // fragment.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (packageName.equals("com.root.unilever.ae")) {
                    boolean isAppInstalled = false;
                    final PackageManager pm = getActivity().getPackageManager();

                    // getPackageInfo throws NameNotFoundException when the package is absent, and
                    // that exception is the install test. If the app is missing, a web page opens
                    // instead.
                    try {
                        pm.getPackageInfo("com.ionicframework.uengage647310", PackageManager.GET_ACTIVITIES);
                        isAppInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        isAppInstalled = false;
                    }

                    if (isAppInstalled) {
                        i = getActivity().getPackageManager().getLaunchIntentForPackage("com.ionicframework.uengage647310");
                        // The package can be installed and still have no launchable activity, in
                        // which case nothing is started.
                        if (i != null)
                            startActivity(i);
                    } else {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW);
                        webIntent.setData(Uri.parse("http://portal.manage.microsoft.com/"));
                        startActivity(webIntent);
                    }
                } else if (packageName.equals("com.root.dhl.uae")) {
                    String url = "https://rewards.example/";
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(url));
                    startActivity(browserIntent);
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        navigationHelper.onConfigurationChanged(newConfig);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView replaces this instance with a new one. Only connectedApps is read through
        // this first instance.
        session = new SharedDatabase(getActivity());
        connectedApps = session.getConnectedApps();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_navigation_drawer, container, false);
        profilePicture = (ImageView) rootView.findViewById(R.id.ivProfilePicture);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.ivOrgLogo);
        imageView.setOnClickListener(this);
        session = new SharedDatabase(getActivity());

        ImageView poweredBy = (ImageView) rootView.findViewById(R.id.ivPoweredBy);

        RequestManager glideApp = Glide.with(getActivity());

        StringBuilder imageUrl = new StringBuilder();
        AppUtils.appendControllerBaseUrl(imageUrl);
        // The stored logo path is kept encrypted under the same key it is decrypted with. If
        // decryption throws, the stack trace is printed and the raw stored value is used as the
        // path.
        String logoUrl = session.preferences.getString("logo_url", "");
        try {
            logoUrl = PreferenceUtils.decrypt("logo_url", logoUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The launcher icon shows while the logo loads.
        AppUtils.buildAndRequest(imageUrl, logoUrl, glideApp).apply(new RequestOptions().placeholder(R.mipmap.ic_launcher)).into(imageView);

        /*Version*/
        TextView tvVersion = (TextView) rootView.findViewById(R.id.tvVersion);
        tvVersion.setText(String.format("%s %s", context.getString(R.string.version), "2.0.24"));

        // Looks up each label by its name string; a name missing from the layout leaves a null
        // slot.
        menuTextViews = new TextView[menuTextIds.length];
        for (int i = 0; i < menuTextIds.length; i++) {
            int resID = context.getResources().getIdentifier(menuTextIds[i], "id", context.getPackageName());
            menuTextViews[i] = ((TextView) rootView.findViewById(resID));
        }

        menuLayouts = new LinearLayout[menuLayoutIds.length];
        for (int i = 0; i < menuLayoutIds.length; i++) {
            int resID = context.getResources().getIdentifier(menuLayoutIds[i], "id", context.getPackageName());
            menuLayouts[i] = ((LinearLayout) rootView.findViewById(resID));
        }

        // Called for its effect on the session; the return value is not used.
        session.getPointSummary();

        dashboardLayout = (LinearLayout) rootView.findViewById(R.id.dashboard);
        // Dashboard, rewards, history and P2P rows always start hidden. setHistoryVisible is the
        // only method here that can bring one of them back.
        dashboardLayout.setVisibility(View.GONE);

        rewardsLayout = (LinearLayout) rootView.findViewById(R.id.rewards1);
        rewardsLayout.setVisibility(View.GONE);

        historyLayout = (LinearLayout) rootView.findViewById(R.id.history);
        historyLayout.setVisibility(View.GONE);

        p2pLayout = (LinearLayout) rootView.findViewById(R.id.llP2P);
        p2pLayout.setVisibility(View.GONE);
        calendarLayout = (LinearLayout) rootView.findViewById(R.id.calander);
        userNameText = (TextView) rootView.findViewById(R.id.tvUserName);

        facilityCheckLayout = (LinearLayout) rootView.findViewById(R.id.facilityCheck);
        referralLayout = (LinearLayout) rootView.findViewById(R.id.referral);
        settingLayout = (LinearLayout) rootView.findViewById(R.id.setting);
        emergencyLayout = (LinearLayout) rootView.findViewById(R.id.emergency_serveices);
        connectAppsLayout = (LinearLayout) rootView.findViewById(R.id.connect_apps);
        nominationsLayout = (LinearLayout) rootView.findViewById(R.id.nominations);
        notificationsLayout = (LinearLayout) rootView.findViewById(R.id.notifications);
        leaderboardLayout = (LinearLayout) rootView.findViewById(R.id.leaderboard);
        chatLayout = (LinearLayout) rootView.findViewById(R.id.lv_chat);
        workplaceLayout = (LinearLayout) rootView.findViewById(R.id.ll_workplace);
        uploadReceiptLayout = (LinearLayout) rootView.findViewById(R.id.llUploadReceipt);
        whatsHappeningLayout = (LinearLayout) rootView.findViewById(R.id.llWhatsHappening);
        tierText = (TextView) rootView.findViewById(R.id.tvCurrentTierName);

        // Must run after nominationsLayout, uploadReceiptLayout and connectAppsLayout are found,
        // because it sets their visibility.
        updateMenuRows();

        chatLayout.setVisibility(View.GONE);

        // The visibility steps run in order and later ones override earlier ones. For example, the
        // leaderboard is first set from the session, then forced hidden by the limited-menu block.
        if (session.isLeaderboardHidden())
            leaderboardLayout.setVisibility(View.GONE);
        else leaderboardLayout.setVisibility(View.VISIBLE);

        if (session.isLimitedMenu()) {
            // Shows the row only when the stored int is 0, which is also the default when the key
            // is missing; any non-zero value hides it.
            if ((session.preferences.getInt("is_whatson_available", 0) != 0) ? false : true)
                whatsHappeningLayout.setVisibility(View.VISIBLE);
            else whatsHappeningLayout.setVisibility(View.GONE);
            leaderboardLayout.setVisibility(View.GONE);
            facilityCheckLayout.setVisibility(View.GONE);
        }

        nominationsLayout.setOnClickListener(this);
        facilityCheckLayout.setOnClickListener(this);
        referralLayout.setOnClickListener(this);
        calendarLayout.setOnClickListener(this);
        connectAppsLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        uploadReceiptLayout.setOnClickListener(this);
        whatsHappeningLayout.setOnClickListener(this);
        workplaceLayout.setOnClickListener(this);

        // Cached for the logo-tap checks in onClick.
        packageName = getActivity().getPackageName();
        imageView.setVisibility(View.VISIBLE);
        leaderboardLayout.setOnClickListener(this);
        emergencyLayout.setOnClickListener(this);
        notificationsLayout.setOnClickListener(this);

        String userName = session.getUserName();
        String imgPath = session.getProfileImage();
        userNameText.setText(userName);

        // The stored profile path is relative, so the app-wide base URL is prepended before
        // loading.
        imgPath = AppController.getInstance().getBaseUrl() + imgPath;
        Glide.with(context).load(imgPath).apply(imageOptions).into(profilePicture);

        String facility_checkin = session.preferences.getString("enable_facility_checkin", "");
        String referralPage = session.preferences.getString("enable_referral_page", "");
        // A stored "0" hides these rows. Any other value, including the empty default, leaves them
        // as set earlier; the limited-menu block may already have hidden the facility row.
        if (facility_checkin.equals("0"))
            facilityCheckLayout.setVisibility(View.GONE);
        if (referralPage.equals("0"))
            referralLayout.setVisibility(View.GONE);

        // The emergency row gets a click listener above, but it is always hidden here.
        emergencyLayout.setVisibility(View.GONE);

        TextView tvViewProfile = (TextView) rootView.findViewById(R.id.tvViewProfile);
        ImageView ivCloseMenu = (ImageView) rootView.findViewById(R.id.ivCloseMenu);
        tvViewProfile.setOnClickListener(this);
        profilePicture.setOnClickListener(this);
        userNameText.setOnClickListener(this);
        ivCloseMenu.setOnClickListener(this);

        flexiBenefitLayout = (LinearLayout) rootView.findViewById(R.id.flexi_benefit);
        flexiBenefitLayout.setOnClickListener(this);
        // Flexi-benefit and the rewards row below start hidden; nothing in this class shows them
        // again.
        flexiBenefitLayout.setVisibility(View.GONE);

        pruRewardsLayout = (LinearLayout) rootView.findViewById(R.id.pru_rewards);
        pruRewardsLayout.setOnClickListener(this);

        quickLinkLayout = (LinearLayout) rootView.findViewById(R.id.ll_quick_link_integration);
        // Quick-link keeps the layout's own visibility, since nothing here changes it.
        quickLinkLayout.setOnClickListener(this);
        pruRewardsLayout.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops selectItem from calling into a detached host.
        callbacks = null;
    }

    /**
     * Gives the row at pos a light grey background and every other row white. A pos outside the
     * array bounds leaves all rows white.
     */
    public void highlightMenuItem(int pos) {
        if (menuLayouts.length > 0) {
            for (int i = 0; i < menuLayouts.length; i++) {
                if (i == pos)
                    menuLayouts[pos].setBackgroundColor(Color.parseColor("#f0f0f0"));
                else
                    menuLayouts[i].setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * When the limit is reached, the stored step limit is cleared to an empty string and committed
     * synchronously before the connect-apps row is hidden. Otherwise the row is only shown, and
     * the stored value is left unchanged.
     */
    public void resetStepLimit(boolean limitReached) {
        if (limitReached) {
            SharedDatabase databaseHelper = session;
            databaseHelper.editor.putString("step_activity_limit", "");
            databaseHelper.editor.commit();
            connectAppsLayout.setVisibility(View.GONE);
        } else connectAppsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The same rule onCreateView applies at start, so the host can re-run it after the leaderboard
     * setting changes. It does not repeat the limited-menu override.
     */
    public void updateLeaderboardVisibility() {
        if (session.isLeaderboardHidden())
            leaderboardLayout.setVisibility(View.GONE);
        else leaderboardLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Saves the position under "position" with a synchronous commit before notifying the host, so
     * the stored value is already written when the callback runs. The drawer closes only if a
     * drawer layout has been assigned.
     */
    public final void selectItem(int position) {
        session.editor.putInt("position", position);
        session.editor.commit();
        if (drawerLayout != null)
            drawerLayout.closeDrawer(drawerView, true);
        if (callbacks != null)
            callbacks.onItemSelected(position, subPosition);
    }

    /**
     * Shows or hides the rows that the user's settings (stored from the dashboard) enable.
     */
    public void updateMenuRows() {
        // Reloaded from the session, so connected-apps changes saved after onCreate are picked up.
        connectedApps = session.getConnectedApps();
        // Hidden when the stored value is 0 or less, and also when the key is missing, because the
        // default is 0.
        if (session.preferences.getInt("enable_nominations", 0) <= 0)
            nominationsLayout.setVisibility(View.GONE);
        else nominationsLayout.setVisibility(View.VISIBLE);

        // The -1 default keeps the row hidden when the key is missing, while a stored 0 still
        // shows it.
        if (session.preferences.getInt("enable_receipts_upload", -1) < 0)
            uploadReceiptLayout.setVisibility(View.GONE);
        else uploadReceiptLayout.setVisibility(View.VISIBLE);

        // Blank values count after trimming: for example, " " trims to "" and hides the row, the
        // same as "0".
        if (connectedApps.equals("0") || connectedApps.trim().equals(""))
            connectAppsLayout.setVisibility(View.GONE);
        else connectAppsLayout.setVisibility(View.VISIBLE);
    }

    public void setHistoryVisible(boolean isVisible) {
        if (isVisible)
            historyLayout.setVisibility(View.VISIBLE);
        else
            historyLayout.setVisibility(View.GONE);
    }

    /**
     * Null or empty names hide the tier label instead of showing a blank one.
     */
    public void setTierName(String tierName) {
        if (!TextUtils.isEmpty(tierName)) {
            tierText.setVisibility(View.VISIBLE);
            tierText.setText(tierName);
        } else
            tierText.setVisibility(View.GONE);
    }

    /**
     * Callbacks interface that all activities using this fragment must implement.
     */
    public interface NavigationDrawerCallbacks {

        /**
         * Carries a single stat for an app: its name, value and image configuration.
         */
        void onDataReceived(String app,
                            String statName,
                            String statValue,
                            String fitImageConfig);

        /**
         * The only callback this class invokes, from selectItem, with the saved position and the
         * current subPosition.
         */
        void onItemSelected(int position, int subPosition);

        void onItemWithTitleSelected(int position, int subPosition, String universalId);

        void onMenuDismissed();

        /**
         * Takes subPosition first and position second, the reverse of onItemSelected.
         */
        void onPositionChanged(int subPosition, int position);
    }
}
