package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored state: one SharedPreferences file, read and written through named getters and
 * setters, or directly through preferences and editor.
 */
public class SharedDatabase {

    /**
     * The file name other screens open directly.
     */
    public static final String PREFERENCES_NAME = "2131886204";

    /**
     * Replaced whenever getInstance gets a different application context than the held one.
     */
    private static SharedDatabase instance;

    /**
     * Public so that screens can read and write keys that have no getter here. Both belong to the
     * file named above.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    private final Context application;

    public SharedDatabase(Context context) {
        // Only the application context is held, so an activity passed in is not kept alive.
        // getInstance compares against it.
        application = context.getApplicationContext();
        // MODE_PRIVATE: only this app can read the file.
        preferences = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // One editor for the whole life of this instance. Every setter puts and commits on it, so
        // the next commit also writes any puts that other code left pending on the public editor.
        editor = preferences.edit();
    }

    public static SharedDatabase getInstance(Context context) {
        // One instance per application, so that puts on its editor and a later commit meet.
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new SharedDatabase(context);
        }
        return instance;
    }

    public String getToken() {
        return preferences.getString("token", "");
    }

    public void setToken(String token) {
        // commit() writes synchronously on the calling thread before the setter returns.
        editor.putString("token", token).commit();
    }

    public String getUserId() {
        return preferences.getString("user_id", "");
    }

    public void setUserId(String userId) {
        editor.putString("user_id", userId).commit();
    }

    public void setLoggedIn(boolean loggedIn) {
        editor.putBoolean("is_logged_in", loggedIn).commit();
    }

    public void setOtpVerified(boolean verified) {
        editor.putBoolean("is_otp_verified", verified).commit();
    }

    public boolean isOtpViaSms() {
        return preferences.getBoolean("otp_via_sms", false);
    }

    public void setOtpViaSms(boolean viaSms) {
        editor.putBoolean("otp_via_sms", viaSms).commit();
    }

    /** The user's annual benefit credit as last stored, "" when none is. */
    public String getAnnualCredit() {
        return preferences.getString("annual_credit", "");
    }

    public String getThemeColor() {
        return preferences.getString("theme_color", "");
    }

    public void setThemeColor(String color) {
        editor.putString("theme_color", color).commit();
    }

    public void setGcmRegId(String regId) {
        editor.putString("gcmRegId", regId).commit();
    }

    public String getFirstName() {
        return preferences.getString("first_name", "");
    }

    public void setFirstName(String firstName) {
        editor.putString("first_name", firstName).commit();
    }

    public String getLastName() {
        return preferences.getString("last_name", "");
    }

    public void setLastName(String lastName) {
        editor.putString("last_name", lastName).commit();
    }

    public String getUserName() {
        // The trim drops the joining space when a part is empty: "Ann" and "" give "Ann", and two
        // empty parts give "".
        return (getFirstName() + " " + getLastName()).trim();
    }

    public String getEmail() {
        return preferences.getString("email", "");
    }

    public void setEmail(String email) {
        editor.putString("email", email).commit();
    }

    public String getUserEmail() {
        // Reads the same key as getEmail.
        return getEmail();
    }

    public String getProfileImage() {
        return preferences.getString("profile_pic_url", "");
    }

    public void setProfilePicUrl(String url) {
        editor.putString("profile_pic_url", url).commit();
    }

    public String getLastSelectedGoal() {
        return preferences.getString("last_selected_goal", "");
    }

    public boolean hasTracker() {
        return preferences.getBoolean("has_tracker", false);
    }

    public void setTrackerSetupRequired(boolean required) {
        editor.putBoolean("tracker_setup_required", required).commit();
    }

    public String getConnectedApps() {
        return preferences.getString("connected_apps", "");
    }

    public String getPointSummary() {
        return preferences.getString("remaining_points", "");
    }

    public boolean isP2PStaff() {
        return preferences.getBoolean("is_p2p_staff", false);
    }

    public void setP2PStaff(boolean staff) {
        editor.putBoolean("is_p2p_staff", staff).commit();
    }

    public void setStepActivityLimit(String limit) {
        editor.putString("step_activity_limit", limit).commit();
    }

    public boolean isLeaderboardHidden() {
        return preferences.getBoolean("isHideLeaderboard", false);
    }

    public boolean isRankHidden() {
        // Reads the isHideTeamLeaderboard key, not isHideLeaderboard.
        return preferences.getBoolean("isHideTeamLeaderboard", false);
    }

    public boolean isLimitedMenu() {
        return preferences.getBoolean("is_limited_menu", false);
    }

    public boolean hasEventsTab() {
        // Stored as an int. Only exactly 1 counts as available, and a missing key reads as 0.
        return preferences.getInt("is_events_available", 0) == 1;
    }

    public int getAppreciationMode() {
        return preferences.getInt("appreciation_mode", 0);
    }

    public String getDynamicColor() {
        return preferences.getString("dynamic_color", "");
    }

    /**
     * The colour that fills the app's buttons: the user's theme colour, else the default blue.
     */
    public String getPrimaryColor() {
        String color = getThemeColor();
        // A null, empty or spaces-only colour falls back to "#1565C0". Any other value is returned
        // as stored.
        return color == null || color.trim().equals("") ? "#1565C0" : color;
    }

    /**
     * The organisation's points setting; 0 or -1 mean appreciations carry no points.
     */
    public int getPointsSetting() {
        // Defaults to 1 when never stored, so an unset organisation is neither 0 nor -1.
        return preferences.getInt("points_setting", 1);
    }

    public boolean isP2PMonetaryAppreciationEnabled() {
        return preferences.getBoolean("p2p_monetary_appreciation", false);
    }

    /**
     * Whether the organisation hides points, showing redemptions only.
     */
    public boolean isPointsHidden() {
        return preferences.getBoolean("hide_points", false);
    }

    /**
     * Whether points are shown with decimals (stored from the dashboard data).
     */
    public boolean isDecimalPointsEnabled() {
        return preferences.getBoolean("enable_decimal_support_in_transaction", false);
    }

    /**
     * Whether the organisation hides the "how to earn points" page.
     */
    public boolean isHowToEarnPointsHidden() {
        return preferences.getBoolean("hide_how_to_earn_points", false);
    }

    /**
     * Whether the user may write posts on the social feed (dashboard setting allow_user_post_feed).
     */
    public boolean isAllowUserPostFeed() {
        return preferences.getBoolean("allow_user_post_feed", false);
    }

    /**
     * The nomination category last opened (saved by the thumbs-up-boss screen).
     */
    public String getCategoryName() {
        return preferences.getString("categoryName", "");
    }

    public String getCategoryIcon() {
        return preferences.getString("categoryIcon", "");
    }

    public int getCategoryId() {
        return preferences.getInt("categoryId", 0);
    }

    /**
     * The colour of the nomination screens' outlines: the app's primary colour.
     */
    public String getColorCode() {
        return getPrimaryColor();
    }

    /**
     * The colour that tints the app's controls (chips, buttons), as "#RRGGBB"; read by getDynamicColor().
     */
    public void setDynamicColor(String color) {
        editor.putString("dynamic_color", color).commit();
    }
}
