/*
 * Static configuration shared across the app. It holds region display names paired by index with
 * base URLs, in three variants, plus a password length rule, enums naming request kinds and
 * receipt approval states, and two mutable global flags. Any code that picks a region by position
 * must use a name array and a URL array from the same variant, because only the position ties a
 * name to its URL.
 */
package unnamed;

public class ApiConstants {
    /**
     * Mutable global flag. It is false until some code sets it.
     */
    public static boolean isDebug;
    /**
     * Parallel to regionUrls: the name at index i belongs to the URL at index i. Both arrays must
     * be edited together and stay the same length, three here.
     */
    public static final String[] regionNames = new String[]{
            "Development", "Singapore", "Malaysia"
    };
    public static final String[] regionUrls = new String[]{
            "https://dev-server.example/", "https://rewards-sg.example/", "https://rewards-my.example/"
    };

    /**
     * Extends the base list with two regions at indices 3 and 4. Indices 0 to 2 match regionNames
     * and regionUrls exactly, so an index chosen from the base list still means the same region
     * here.
     */
    public static final String[] extendedRegionNames = new String[]{
            "Development", "Singapore", "Malaysia", "UAE", "India"
    };
    public static final String[] extendedRegionUrls = new String[]{
            "https://dev-server.example/", "https://rewards-sg.example/", "https://rewards-my.example/", "https://rewards-ae.example/", "https://rewards-in.example/"
    };

    /**
     * Variant with "Thailand" at index 3. In thailandRegionUrls, index 3 holds the same URL as
     * Singapore at index 1.
     */
    public static final String[] thailandRegionNames = new String[]{
            "Development", "Singapore", "Malaysia", "Thailand"
    };
    public static final String[] thailandRegionUrls = new String[]{
            "https://dev-server.example/", "https://rewards-sg.example/", "https://rewards-my.example/", "https://rewards-sg.example/"
    };
    /**
     * Accepts 8 to 12 characters inclusive. For example, length 7 fails, 8 passes, 12 passes and
     * 13 fails. A null value throws NullPointerException.
     */
    public static boolean isPasswordLengthValid(String value) {
        return value.length() > 7 && value.length() <= 12;
    }

    /**
     * Labels for kinds of server request. Inserting or reordering constants shifts the ordinal of
     * every later constant, which matters to any code that stores or compares ordinals.
     */
    public enum RequestType {
        LOGIN, GCM_REGISTER,
        P2P_USERS_LIST, P2P_USERS_STRENGTHS, USER_PROFILE, P2P_ENDORSE_STRENGTH, DEPARTMENT_LIST,
        DEPARTMENT_USERS, NOTIFICATION_COUNT, OTP_VERIFICATION, RESEND_OTP, RESET_PASSWORD,
        LEADERBOARD, LEADERBOARD_FILTER, NOTIFICATION, NOTIFICATION_DELETE, NOTIFICATION_READ, REFERRAL,
        CONNECT_TRACKERS, DISCONNECT_TRACKER, SEND_AUTH_CODE, HISTORY, CHANGE_PASSWORD, CHAT_USERS,
        FACILITY_CHECKIN, FACILITY_BY_CATEGORY, EDIT_PROFILE, CHECK_INTO_FACILITY, WHATS_ON, POINTS_SUMMARY,
        POINTS_SUMMARY_BY_PERIOD, REWARDS, NEARBY_REWARDS, NTUC_REFERRAL, FACILITY_DETAIL, REWARD_DETAIL,
        REDEEM_REWARD, DELIVERY_ADDRESS, EVENTS, GREETINGS, ANNOUNCEMENTS, EVENT_DETAIL, PHOTO_GALLERY,
        RSVP_EVENT, JOIN_EVENT_CHAT_ROOM, ADD_PHOTO, DELETE_GALLERY_PHOTO, EDIT_CAPTION_PHOTO, LAYER_IDENTITY_TOKEN,
        CUSTOMER_SUPPORT, POINT_CATEGORY, STEPS_POST, UPLOAD_RECEIPTS, GET_RECEIPTS, BRAND_CATEGORY, SUB_CATEGORY,
        GET_RECEIPT_DETAILS, NEW_DASHBOARD, GET_COMPANY_LIST, GET_BRANCH_LIST, REGISTER, ORGANIZATION, ORG_DEPARTMENTS,
        SEARCH_USERS, APPRECIATE_MESSAGES, APPRECIATE_STRENGTHS, PRIVACY_SETTINGS, WORK_UNIQUE_ID, WORKPLACE_POST,
        CURRENT_PRIVACY_SETTINGS, LOGOUT_API, DEPARTMENT_DETAILS, HOD_GRAPH, RECOGNITION_HERO, RECOGNITION_CATEGORY,
        RECOGNITION_FEED, FEED_LIKE_TOGGLE, LIKES_LIST, NORMAL_REWARDS, MY_REDEMPTION, UPDATE_VOUCHER_STATUS,
        REDEMPTION_DETAIL, SPECIAL_DEALS, REWARD_SUBCATEGORIES, SEARCH_REWARDS, DELETE_ALL_NOTIFICATION, SEARCH_USER, GREETING_WISH,
        BENEFIT_CATEGORY, BENEFIT_TYPE, GET_ORG_BY_REG_CODE, GET_DEPT_BY_ORG_PK, ADDRESSES_LIST, DELETE_ADDRESS,MAKE_DEFAULT_ADDRESS,
        EDIT_ADDRESS, FEEDS_LIST, COMMENT_ON_POST, CREATE_POLL, LIKE_COMMENT, BENEFIT_DEPENDENT, REPORT_ABUSE, TENOR_GIF, SECONDARY_POINTS,
        LOCATION_CHECKIN, AVAILABLE_CREDIT_FOR, UPDATE_RECEIPT, IDEAS_AWARD_NOMINATION, NOMINATE_YOURSELF_QUESTIONS, NOMINATION_USER,
        NOMINATE_TEAM_MATE, NOMINATE_YOURSELF, UPDATE_STATUS, FEED_PRIORITY,
        TREND_USER_TYPE, TREND_CATEGORY, TREND_CUSTOMER,
        APPRECIATE_SINGLE_USER_WITH_POINTS
    }

    /**
     * Receipt approval states, in declared order from UPLOADED (ordinal 0) to DECLINED (ordinal
     * 3).
     */
    public enum ApprovalFilter {
        UPLOADED, PROCESSING, APPROVED, DECLINED
    }

    /**
     * True from the moment the user asks to log out until LogoutTask has cleared the session.
     */
    public static boolean logoutRequested;
}
