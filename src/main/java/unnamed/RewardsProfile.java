/*
 * Holds the parsed rewards profile: point balances, tier data, feature switches, greetings,
 * rewards, events, announcements and campaign lists, each mapped by Gson from the JSON key in its
 * annotation. Most balances come in pairs, an Integer and a Double. The five string getters choose
 * between the two by reading enableDecimalSupportInTransaction, so callers see whichever field
 * that flag selects. Nested classes model the list items and sub-objects. Only Greetings and its
 * Birthday and Anniversary entries implement Parcelable, writing and reading their fields in one
 * fixed order so they can travel through an Android Parcel.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for the rewards profile response. Fields are filled by name through the SerializedName annotations,
 * so any field the response omits stays null, or false for the primitive booleans.
 */
public class RewardsProfile {

    /**
     * Whole-number secondary balance. getSecondaryPoints returns it as text only when the decimal
     * flag is not true; otherwise it reads secondaryPointsDecimal.
     */
    @SerializedName("secondary_points")
    public Integer secondaryPoints;

    @SerializedName("secondary_points_decimal")
    public Double secondaryPointsDecimal;

    @SerializedName("average_steps")
    public Integer averageSteps;

    /**
     * Boxed Boolean, so an absent key leaves null rather than false, unlike the primitive boolean
     * fields further down. Unboxing it directly throws NullPointerException when it is null.
     */
    @SerializedName("is_secondary_points_section_enabled")
    public Boolean isSecondaryPointsSectionEnabled;
    @SerializedName("is_user_hod")
    public Boolean isUserHod;
    @SerializedName("is_prod_user")
    public Boolean isUserProd;
    @SerializedName("is_department_receipt_approver")
    public Boolean isDepartmentReceiptApprover;
    @SerializedName("number_of_receipt_approval_required")
    public Integer numberOfReceiptApprovalRequired;
    /**
     * Parsed from the greetings object. Because Greetings is Parcelable, this value can be written
     * to a Parcel, Intent or Bundle as is.
     */
    @SerializedName("greetings")
    public Greetings greetings;
    /**
     * Both multipliers are Doubles read straight from the JSON. Nothing in this class applies them
     * to a balance.
     */
    @SerializedName("e_cash_multiplier")
    public Double cashMultiplier;
    @SerializedName("rewards_points_multiplier")
    public Double pointsMultiplier;
    /**
     * Integer and Double twins of the same expiring balance. No getter chooses between them, so
     * callers pick the field themselves.
     */
    @SerializedName("points_expiring_this_month")
    public Integer pointsExpiringThisMonth;


    @SerializedName("points_expiring_this_month_decimal")
    public Double pointsExpiringThisMonthDecimal;

    /**
     * Gets points since tier reset.
     */
    public String getPointsSinceTierReset() {
        // The null check comes first because the flag is a boxed Boolean and unboxing a missing
        // flag would throw, so null is treated as false and the Integer field is used. Example:
        // with the flag true, a pointsSinceTierResetDecimal of 12.5 gives "12.5" and 12.0 gives
        // "12.0" from Double.toString. With the flag null, a pointsSinceTierReset of 12 gives
        // "12".
        if (enableDecimalSupportInTransaction != null && enableDecimalSupportInTransaction) {
            return pointsSinceTierResetDecimal.toString();
        } else {
            return pointsSinceTierReset.toString();
        }
    }

    /**
     * Gets redeemed points.
     */
    public String getRedeemedPoints() {
        // Same choice as getPointsSinceTierReset. With the flag true, a redeemedPointsDecimal of
        // 40.0 becomes "40.0"; otherwise a redeemedPoints of 40 becomes "40".
        if (enableDecimalSupportInTransaction != null && enableDecimalSupportInTransaction) {
            return redeemedPointsDecimal.toString();
        } else {
            return redeemedPoints.toString();
        }
    }

    /**
     * Gets remaining points.
     */
    public String getRemainingPoints() {
        if (enableDecimalSupportInTransaction != null && enableDecimalSupportInTransaction) {
            // Unlike the two getters above, the decimal branch goes through
            // CoroutineUtils.formatDecimal instead of Double.toString, so its text is whatever
            // that helper produces.
            return CoroutineUtils.formatDecimal(remainingPointsDecimal);
        } else {
            return remainingPoints.toString();
        }
    }

    /**
     * Gets secondary points.
     */
    public String getSecondaryPoints() {
        // Same flag switch as the others. The decimal branch uses plain toString, so 7.0 prints as
        // "7.0", while the whole-number branch prints 7 as "7".
        if (enableDecimalSupportInTransaction != null && enableDecimalSupportInTransaction) {
            return secondaryPointsDecimal.toString();
        } else {
            return secondaryPoints.toString();
        }
    }

    /**
     * Gets total points.
     */
    public String getTotalPoints() {
        if (enableDecimalSupportInTransaction != null && enableDecimalSupportInTransaction) {
            // Like getRemainingPoints, the decimal total is passed to
            // CoroutineUtils.formatDecimal. The Integer total is read only when the flag is null
            // or false.
            return CoroutineUtils.formatDecimal(totalPointsDecimal);
        } else {
            return totalPoints.toString();
        }
    }

    /**
     * Read by getPointsSinceTierReset only when enableDecimalSupportInTransaction is not true. Its
     * decimal twin follows.
     */
    @SerializedName("points_since_tier_reset")
    public Integer pointsSinceTierReset;

    @SerializedName("points_since_tier_reset_decimal")
    public Double pointsSinceTierResetDecimal;

    /**
     * Each of the next four fields is one half of an Integer/Double pair. The matching getter
     * reads exactly one of each pair, depending on the decimal flag.
     */
    @SerializedName("redeemed_points")
    public Integer redeemedPoints;

    @SerializedName("redeemed_points_decimal")
    public Double redeemedPointsDecimal;

    @SerializedName("remaining_points")
    public Integer remainingPoints;

    @SerializedName("remaining_points_decimal")
    public Double remainingPointsDecimal;

    @SerializedName("daily_steps")
    public Integer dailySteps;
    @SerializedName("step_activity_limit")
    public Integer stepActivityLimit;

    /**
     * The explicit null equals the default. A missing key leaves this list, and every other list
     * field here, null rather than empty, so iterate only after a null check.
     */
    @SerializedName("campaigns")
    public List<Campaign> campaigns = null;
    /**
     * A plain Integer. Matching it to an entry of tierInfos, for example by tierLevel, is left to
     * callers.
     */
    @SerializedName("current_tier")
    public Integer currentTier;
    @SerializedName("tier_infos")
    public List<TierInfo> tierInfos = null;
    @SerializedName("days_till_password_expire")
    public Integer daysForPasswordExpiry;
    @SerializedName("prompt_password_expire")
    public Boolean shouldShowPasswordPrompt;
    /**
     * Kept as the raw string from the response; this class does no date parsing.
     */
    @SerializedName("reward_tier_reset_date")
    public String rewardTierResetDate;
    @SerializedName("step_tracker")
    public String stepTracker;
    @SerializedName("total_points")
    public Integer totalPoints;

    @SerializedName("total_points_decimal")
    public Double totalPointsDecimal;
    /**
     * These switches are Integers, not booleans, so they hold whatever number the server sends and
     * are null when absent.
     */
    @SerializedName("show_events")
    public Integer showEvents;
    @SerializedName("show_greetings")
    public Integer showGreetings;
    @SerializedName("show_quicklinks")
    public Integer showQuickLinkIntegration;
    @SerializedName("enable_referral_page")
    public Integer enableReferralPage;
    @SerializedName("referral_count")
    public Integer referralCount;
    @SerializedName("badge_counter")
    public Integer badgeCounter;
    @SerializedName("allow_user_post_feed")
    public Boolean allowUserPostFeed;
    /**
     * Primitive boolean. It is separate from hideLeaderboard, which is filled from its own key,
     * hide_leaderboard.
     */
    @SerializedName("hide_team_leaderboard")
    public boolean hideTeamLeaderBoard;
    /**
     * Selects, for every getter above, whether the Double or the Integer member of each points
     * pair is read. Null behaves as false.
     */
    @SerializedName("enable_decimal_support_in_transaction")
    public Boolean enableDecimalSupportInTransaction;

    @SerializedName("announcements")
    public List<Announcement> announcements = null;
    @SerializedName("events")
    public List<Event> events = null;
    @SerializedName("hide_leaderboard")
    public boolean hideLeaderboard;
    @SerializedName("is_p2p_staff")
    public boolean isP2PStaff;
    /** The user's drawer rows, which MainActivity.updateNavigationMenu shows or hides. */
    @SerializedName("enable_nominations")
    public int enableNominations;
    /**
     * Primitive int like enableNominations, so an absent key leaves 0 rather than null.
     */
    @SerializedName("enable_receipts_upload")
    public int enableReceiptsUpload;
    /**
     * Raw string; any structure inside it is not parsed here.
     */
    @SerializedName("connected_apps")
    public String connectedApps;
    @SerializedName("show_points_history")
    public boolean showPointsHistory;
    /**
     * Both reward lists hold inner Reward instances, each bound to this RewardsProfile as its
     * enclosing instance.
     */
    @SerializedName("featured_rewards")
    public List<Reward> featuredRewards = null;
    @SerializedName("top_rewards")
    public List<Reward> topRewards = null;
    /**
     * Sub-object with its own pk, Period and lists; see AtsnData below.
     */
    @SerializedName("atsn_data")
    public AtsnData atsnData;
    @SerializedName("enable_news_feed")
    public boolean isNewsFeedsAvailable;

    /**
     * Item type of AtsnData.hodApiUrls. key is a primitive int, so a missing key leaves 0.
     */
    public class HodApiUrl {
        @SerializedName("name")
        public String name;
        @SerializedName("key")
        public int key;
        @SerializedName("url")
        public String url;
    }

    /**
     * Non-static inner class, so every Reward keeps a reference to the RewardsProfile that
     * encloses it.
     */
    public class Reward {
        @SerializedName("name")
        public String name;
        @SerializedName("points")
        public Integer points;
        /**
         * Declared as Object, so Gson fills it with whatever JSON type arrives: a string stays a
         * String, a number becomes a Double and an object becomes a map. Callers must check the
         * type before casting.
         */
        @SerializedName("reward_description")
        public Object rewardDescription;
        @SerializedName("display_img_url")
        public String display;
        /**
         * Also Object-typed, as is validUntil below, with the same runtime types as
         * rewardDescription.
         */
        @SerializedName("quantity")
        public Object quantity;
        @SerializedName("merchant")
        public Merchant merchant;
        @SerializedName("tier")
        public Integer tier;
        @SerializedName("pk")
        public Integer pk;
        @SerializedName("valid_until")
        public Object validUntil;
        @SerializedName("is_featured")
        public Boolean isFeatured;
        @SerializedName("redeemable")
        public Boolean redeemable;
        @SerializedName("description")
        public String description;
        @SerializedName("thumbnail_img_url")
        public String thumbnailImgUrl;
        @SerializedName("contact_details")
        public ContactDetails contactDetails;
        @SerializedName("website")
        public String website;

        /**
         * Gets pk.
         */
        public Integer getPk() {
            // Returns the boxed field as is, so a reward without a pk key yields null.
            return pk;
        }

        /**
         * Inner class of Reward, filled from the contact_details object.
         */
        public class ContactDetails {

            @SerializedName("pk")
            public Integer pk;
            @SerializedName("name")
            public String name;
            @SerializedName("sms_number")
            public String smsNumber;
            @SerializedName("email")
            public String email;
            @SerializedName("phone")
            public String phone;

        }

        public class Merchant {

            @SerializedName("name")
            public String name;
            @SerializedName("description")
            public String description;
            @SerializedName("website")
            public String website;

        }
    }

    /**
     * Inner class for entries of RewardsProfile.events. start, end and rsvpState stay raw strings,
     * and rsvpDeadline is Object-typed like the Reward fields.
     */
    public class Event {

        @SerializedName("id")
        public Integer id;
        @SerializedName("name")
        public String name;
        @SerializedName("type")
        public String type;
        @SerializedName("description")
        public String description;
        @SerializedName("address")
        public String address;
        @SerializedName("start")
        public String start;
        @SerializedName("end")
        public String end;
        @SerializedName("display")
        public String display;
        @SerializedName("rsvp_deadline")
        public Object rsvpDeadline;
        @SerializedName("capacity")
        public Integer capacity;
        /**
         * Each JSON number in the coordinates array is converted to a Float. The list length is
         * whatever the server sends.
         */
        @SerializedName("coordinates")
        public List<Float> coordinates;
        @SerializedName("thumbnail")
        public String thumbnail;
        @SerializedName("password")
        public String password;
        @SerializedName("points")
        public Integer points;
        @SerializedName("send_push_notification")
        public Boolean sendPushNotification;
        @SerializedName("rsvp_state")
        public String rsvpState;

    }

    /**
     * Entries of tierInfos. minPoints and maxPoints give a tier's range and tierLevel gives its
     * position; none of these values is checked here.
     */
    public class TierInfo {

        @SerializedName("name")
        public String name;
        @SerializedName("max_points")
        public Integer maxPoints;
        @SerializedName("min_points")
        public Integer minPoints;
        @SerializedName("tier_level")
        public Integer tierLevel;

    }

    /**
     * Static nested, unlike the other models, so it can be created without a RewardsProfile, which
     * the Parcel constructor and CREATOR need.
     */
    public static class Greetings implements Parcelable
    {
        @SerializedName("event_birthday")
        public ArrayList<Birthday> eventBirthday = null;
        @SerializedName("event_anniversary")
        public ArrayList<Anniversary> eventAnniversary = null;

        public Greetings(Parcel in) {
            // Reads in the same order writeToParcel writes, birthdays before anniversaries. Each
            // list's class loader lets the Parcel rebuild the Parcelable entries. Swapping either
            // side would put anniversaries into the birthday list.
            eventBirthday = in.readArrayList(Birthday.class.getClassLoader());
            eventAnniversary = in.readArrayList(Anniversary.class.getClassLoader());
        }
        public ArrayList<Anniversary> getEventAnniversary() {
            return eventAnniversary;
        }
        public ArrayList<Birthday> getEventBirthday() {
            return eventBirthday;
        }
        @Override
        public int describeContents() {
            // Zero because no file descriptors are written.
            return 0;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(eventBirthday);
            dest.writeList(eventAnniversary);
        }
        /**
         * Android looks up this static CREATOR field to rebuild Greetings from a Parcel. newArray
         * only allocates an empty array of the given size.
         */
        public static final Parcelable.Creator<Greetings> CREATOR = new Parcelable.Creator<Greetings>() {
            @Override
            public Greetings createFromParcel(Parcel source) {
                return new Greetings(source);
            }
            @Override
            public Greetings[] newArray(int size) {
                return new Greetings[size];
            }
        };
        /**
         * Same field layout as Birthday: both parcel three ints, then six strings, then one int.
         */
        public static class Anniversary implements Parcelable {
            @SerializedName("id")
            public Integer id;
            @SerializedName("day")
            public Integer day;
            @SerializedName("month")
            public Integer month;
            @SerializedName("date")
            public String date;
            @SerializedName("type")
            public String type;
            @SerializedName("thumbnail")
            public String thumbnail;
            @SerializedName("user_first_name")
            public String userFirstName;
            @SerializedName("user_last_name")
            public String userLastName;
            @SerializedName("user_email")
            public String userEmail;
            @SerializedName("user_pk")
            public Integer userPK;

            public Anniversary(Parcel in) {
                // The order must match writeToParcel exactly: id, day, month, then date, type,
                // thumbnail, first name, last name, email, and finally userPK. Reading an int
                // where a string was written would shift every later field.
                id = in.readInt();
                day = in.readInt();
                month = in.readInt();
                date = in.readString();
                type = in.readString();
                thumbnail = in.readString();
                userFirstName = in.readString();
                userLastName = in.readString();
                userEmail = in.readString();
                userPK = in.readInt();
            }
            @Override
            public int describeContents() {
                return 0;
            }
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeInt(day);
                dest.writeInt(month);
                dest.writeString(date);
                dest.writeString(type);
                dest.writeString(thumbnail);
                dest.writeString(userFirstName);
                dest.writeString(userLastName);
                dest.writeString(userEmail);
                dest.writeInt(userPK);
            }
            public static final Parcelable.Creator<Anniversary> CREATOR = new Parcelable.Creator<Anniversary>() {
                @Override
                public Anniversary createFromParcel(Parcel source) {
                    return new Anniversary(source);
                }
                @Override
                public Anniversary[] newArray(int size) {
                    return new Anniversary[size];
                }
            };
        }
        public static class Birthday implements Parcelable {
            @SerializedName("id")
            public Integer id;
            @SerializedName("day")
            public Integer day;
            @SerializedName("month")
            public Integer month;
            @SerializedName("date")
            public String date;
            @SerializedName("type")
            public String type;
            @SerializedName("thumbnail")
            public String thumbnail;
            @SerializedName("user_first_name")
            public String userFirstName;
            @SerializedName("user_last_name")
            public String userLastName;
            @SerializedName("user_email")
            public String userEmail;
            @SerializedName("user_pk")
            public Integer userPK;

            /**
             * Reads the same sequence that Birthday.writeToParcel writes below; changing one side
             * means changing the other.
             */
            public Birthday(Parcel in) {
                id = in.readInt();
                day = in.readInt();
                month = in.readInt();
                date = in.readString();
                type = in.readString();
                thumbnail = in.readString();
                userFirstName = in.readString();
                userLastName = in.readString();
                userEmail = in.readString();
                userPK = in.readInt();
            }

            /**
             * Declared before writeToParcel here, but the order of members in the class has no
             * effect on parceling.
             */
            public static final Parcelable.Creator<Birthday> CREATOR = new Parcelable.Creator<Birthday>() {
                @Override
                public Birthday createFromParcel(Parcel source) {
                    return new Birthday(source);
                }
                @Override
                public Birthday[] newArray(int size) {
                    return new Birthday[size];
                }
            };
            @Override
            public int describeContents() {
                return 0;
            }
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeInt(day);
                dest.writeInt(month);
                dest.writeString(date);
                dest.writeString(type);
                dest.writeString(thumbnail);
                dest.writeString(userFirstName);
                dest.writeString(userLastName);
                dest.writeString(userEmail);
                dest.writeInt(userPK);
            }
        }
    }

    /**
     * Entries of campaigns. target and soldQuantity are separate counts that nothing here
     * compares.
     */
    public class Campaign {

        @SerializedName("pk")
        public Integer pk;
        @SerializedName("title")
        public String title;
        @SerializedName("start_date")
        public String startDate;
        @SerializedName("end_date")
        public String endDate;
        @SerializedName("target")
        public Integer target;
        @SerializedName("brand_name")
        public String brandName;
        @SerializedName("organization")
        public Integer organization;
        @SerializedName("organization_name")
        public String organizationName;
        @SerializedName("sold_quantity")
        public Integer soldQuantity;

    }

    /**
     * Entries of announcements. departments is a list of untyped Objects, and type and url are
     * Object too, so their runtime types follow the JSON, as for Reward.
     */
    public class Announcement {

        @SerializedName("id")
        public Integer id;
        @SerializedName("departments")
        public List<Object> departments;
        @SerializedName("name")
        public String name;
        @SerializedName("type")
        public Object type;
        @SerializedName("url")
        public Object url;
        @SerializedName("description")
        public String description;
        @SerializedName("thumbnail")
        public String thumbnail;
        @SerializedName("display")
        public String display;
        @SerializedName("start")
        public String start;
        @SerializedName("end")
        public String end;
        @SerializedName("organization")
        public Integer organization;

    }

    /**
     * Value of AtsnData.period. Each of its four string fields is read from the JSON key of the
     * same name.
     */
    public class Period {

        @SerializedName("m")
        public String m;
        @SerializedName("q")
        public String q;
        @SerializedName("w")
        public String w;
        @SerializedName("y")
        public String y;

    }

    /**
     * Inner class for atsn_data. data holds AtsnDataItem entries and hodApiUrls holds HodApiUrl
     * entries.
     */
    public class AtsnData {

        @SerializedName("pk")
        public Integer pk;
        @SerializedName("period")
        public Period period;
        @SerializedName("data")
        public List<AtsnDataItem> data;
        @SerializedName("hod_api_urls")
        public List<HodApiUrl> hodApiUrls;
    }



}
