package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for the rewards profile response. Fields are filled by name through the hn2 annotations,
 * so any field the response omits stays null, or false for the primitive booleans.
 */
public class RewardsProfile {

    @hn2("secondary_points")
    public Integer secondaryPoints;

    @hn2("secondary_points_decimal")
    public Double secondaryPointsDecimal;

    @hn2("average_steps")
    public Integer averageSteps;

    @hn2("is_secondary_points_section_enabled")
    public Boolean isSecondaryPointsSectionEnabled;
    @hn2("is_user_hod")
    public Boolean isUserHod;
    @hn2("is_prod_user")
    public Boolean isUserProd;
    @hn2("is_department_receipt_approver")
    public Boolean isDepartmentReceiptApprover;
    @hn2("number_of_receipt_approval_required")
    public Integer numberOfReceiptApprovalRequired;
    @hn2("greetings")
    public Greetings greetings;
    @hn2("e_cash_multiplier")
    public Double cashMultiplier;
    @hn2("rewards_points_multiplier")
    public Double pointsMultiplier;
    @hn2("points_expiring_this_month")
    public Integer pointsExpiringThisMonth;


    @hn2("points_expiring_this_month_decimal")
    public Double pointsExpiringThisMonthDecimal;

    /**
     * Gets points since tier reset.
     */
    public String getPointsSinceTierReset() {
        // Decimal mode applies only when the flag is present and true; a null flag falls back to
        // the integer field. In either branch the chosen field must be non-null, or toString
        // throws a NullPointerException.
        if (enableDecimalSupportInTransaction != null && enableDecimalSupportInTransaction) {
            // Plain Double.toString, so a whole value such as 120 comes out as "120.0", unlike the
            // formatted remaining and total points.
            return pointsSinceTierResetDecimal.toString();
        } else {
            return pointsSinceTierReset.toString();
        }
    }

    /**
     * Gets redeemed points.
     */
    public String getRedeemedPoints() {
        if (enableDecimalSupportInTransaction != null && enableDecimalSupportInTransaction) {
            // Plain Double.toString, so a whole value such as 50 shows as "50.0".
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
            // Remaining points go through CoroutineUtils.formatDecimal rather than toString, so
            // their text can differ from the other decimal getters for the same number.
            return CoroutineUtils.formatDecimal(remainingPointsDecimal);
        } else {
            // Throws a NullPointerException if the response left remaining_points out.
            return remainingPoints.toString();
        }
    }

    /**
     * Gets secondary points.
     */
    public String getSecondaryPoints() {
        if (enableDecimalSupportInTransaction != null && enableDecimalSupportInTransaction) {
            // Plain Double.toString; the value must be non-null when decimal mode is on.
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
            // Formatted the same way as remaining points, so total and remaining read alike in
            // decimal mode.
            return CoroutineUtils.formatDecimal(totalPointsDecimal);
        } else {
            return totalPoints.toString();
        }
    }

    @hn2("points_since_tier_reset")
    public Integer pointsSinceTierReset;

    @hn2("points_since_tier_reset_decimal")
    public Double pointsSinceTierResetDecimal;

    @hn2("redeemed_points")
    public Integer redeemedPoints;

    @hn2("redeemed_points_decimal")
    public Double redeemedPointsDecimal;

    @hn2("remaining_points")
    public Integer remainingPoints;

    @hn2("remaining_points_decimal")
    public Double remainingPointsDecimal;

    @hn2("daily_steps")
    public Integer dailySteps;
    @hn2("step_activity_limit")
    public Integer stepActivityLimit;

    @hn2("campaigns")
    public List<Campaign> campaigns = null;
    @hn2("current_tier")
    public Integer currentTier;
    @hn2("tier_infos")
    public List<TierInfo> tierInfos = null;
    @hn2("days_till_password_expire")
    public Integer daysForPasswordExpiry;
    @hn2("prompt_password_expire")
    public Boolean shouldShowPasswordPrompt;
    @hn2("reward_tier_reset_date")
    public String rewardTierResetDate;
    @hn2("step_tracker")
    public String stepTracker;
    @hn2("total_points")
    public Integer totalPoints;

    @hn2("total_points_decimal")
    public Double totalPointsDecimal;
    @hn2("show_events")
    public Integer showEvents;
    @hn2("show_greetings")
    public Integer showGreetings;
    @hn2("show_quicklinks")
    public Integer showQuickLinkIntegration;
    @hn2("enable_referral_page")
    public Integer enableReferralPage;
    @hn2("referral_count")
    public Integer referralCount;
    @hn2("badge_counter")
    public Integer badgeCounter;
    @hn2("allow_user_post_feed")
    public Boolean allowUserPostFeed;
    /**
     * Primitive booleans default to false when the key is absent, while the Boolean fields stay
     * null.
     */
    @hn2("hide_team_leaderboard")
    public boolean hideTeamLeaderBoard;
    @hn2("enable_decimal_support_in_transaction")
    public Boolean enableDecimalSupportInTransaction;

    @hn2("announcements")
    public List<Announcement> announcements = null;
    @hn2("events")
    public List<Event> events = null;
    /**
     * Primitive, so a missing key reads as false.
     */
    @hn2("hide_leaderboard")
    public boolean hideLeaderboard;
    @hn2("is_p2p_staff")
    public boolean isP2PStaff;
    @hn2("featured_rewards")
    public List<Reward> featuredRewards = null;
    @hn2("top_rewards")
    public List<Reward> topRewards = null;
    @hn2("atsn_data")
    public AtsnData atsnData;
    @hn2("enable_news_feed")
    public boolean isNewsFeedsAvailable;

    public class HodApiUrl {
        @hn2("name")
        public String name;
        @hn2("key")
        public int key;
        @hn2("url")
        public String url;
    }

    public class Reward {
        @hn2("name")
        public String name;
        @hn2("points")
        public Integer points;
        @hn2("reward_description")
        public Object rewardDescription;
        @hn2("display_img_url")
        public String display;
        @hn2("quantity")
        public Object quantity;
        @hn2("merchant")
        public Merchant merchant;
        @hn2("tier")
        public Integer tier;
        @hn2("pk")
        public Integer pk;
        @hn2("valid_until")
        public Object validUntil;
        @hn2("is_featured")
        public Boolean isFeatured;
        @hn2("redeemable")
        public Boolean redeemable;
        @hn2("description")
        public String description;
        @hn2("thumbnail_img_url")
        public String thumbnailImgUrl;
        @hn2("contact_details")
        public ContactDetails contactDetails;
        @hn2("website")
        public String website;

        /**
         * Gets pk.
         */
        public Integer getPk() {
            return pk;
        }

        public class ContactDetails {

            @hn2("pk")
            public Integer pk;
            @hn2("name")
            public String name;
            @hn2("sms_number")
            public String smsNumber;
            @hn2("email")
            public String email;
            @hn2("phone")
            public String phone;

        }

        public class Merchant {

            @hn2("name")
            public String name;
            @hn2("description")
            public String description;
            @hn2("website")
            public String website;

        }
    }

    public class Event {

        @hn2("id")
        public Integer id;
        @hn2("name")
        public String name;
        @hn2("type")
        public String type;
        @hn2("description")
        public String description;
        @hn2("address")
        public String address;
        @hn2("start")
        public String start;
        @hn2("end")
        public String end;
        @hn2("display")
        public String display;
        @hn2("rsvp_deadline")
        public Object rsvpDeadline;
        @hn2("capacity")
        public Integer capacity;
        @hn2("coordinates")
        public List<Float> coordinates;
        @hn2("thumbnail")
        public String thumbnail;
        @hn2("password")
        public String password;
        @hn2("points")
        public Integer points;
        @hn2("send_push_notification")
        public Boolean sendPushNotification;
        @hn2("rsvp_state")
        public String rsvpState;

    }

    public class TierInfo {

        @hn2("name")
        public String name;
        @hn2("max_points")
        public Integer maxPoints;
        @hn2("min_points")
        public Integer minPoints;
        @hn2("tier_level")
        public Integer tierLevel;

    }

    /**
     * Static, unlike the other nested types, so it can be parcelled on its own. The constructor
     * and writeToParcel must read and write the two lists in the same order.
     */
    public static class Greetings implements Parcelable
    {
        @hn2("event_birthday")
        public ArrayList<Birthday> eventBirthday = null;
        @hn2("event_anniversary")
        public ArrayList<Anniversary> eventAnniversary = null;

        /**
         * Reads the birthday list first and the anniversary list second, matching writeToParcel;
         * swapping either side mixes up the types.
         */
        public Greetings(Parcel in) {
            // readArrayList uses the class loader to rebuild each element through its CREATOR.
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
            return 0;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeList writes each element as a Parcelable, so every element must implement it,
            // as Birthday and Anniversary do.
            dest.writeList(eventBirthday);
            dest.writeList(eventAnniversary);
        }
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
         * Parcel layout is id, day, month, six strings, then userPK. The constructor and
         * writeToParcel must keep this exact order.
         */
        public static class Anniversary implements Parcelable {
            @hn2("id")
            public Integer id;
            @hn2("day")
            public Integer day;
            @hn2("month")
            public Integer month;
            @hn2("date")
            public String date;
            @hn2("type")
            public String type;
            @hn2("thumbnail")
            public String thumbnail;
            @hn2("user_first_name")
            public String userFirstName;
            @hn2("user_last_name")
            public String userLastName;
            @hn2("user_email")
            public String userEmail;
            @hn2("user_pk")
            public Integer userPK;

            public Anniversary(Parcel in) {
                // readInt autoboxes, so an Integer field never comes back null after parcelling.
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
                // writeInt unboxes, so a null id, day, month or userPK throws a
                // NullPointerException here.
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
        /**
         * Same field layout and parcel order as Anniversary; if one changes, change the other to
         * keep them matching.
         */
        public static class Birthday implements Parcelable {
            @hn2("id")
            public Integer id;
            @hn2("day")
            public Integer day;
            @hn2("month")
            public Integer month;
            @hn2("date")
            public String date;
            @hn2("type")
            public String type;
            @hn2("thumbnail")
            public String thumbnail;
            @hn2("user_first_name")
            public String userFirstName;
            @hn2("user_last_name")
            public String userLastName;
            @hn2("user_email")
            public String userEmail;
            @hn2("user_pk")
            public Integer userPK;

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
                // Unboxing here throws if id, day, month or userPK is null.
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

    public class Campaign {

        @hn2("pk")
        public Integer pk;
        @hn2("title")
        public String title;
        @hn2("start_date")
        public String startDate;
        @hn2("end_date")
        public String endDate;
        @hn2("target")
        public Integer target;
        @hn2("brand_name")
        public String brandName;
        @hn2("organization")
        public Integer organization;
        @hn2("organization_name")
        public String organizationName;
        @hn2("sold_quantity")
        public Integer soldQuantity;

    }

    public class Announcement {

        @hn2("id")
        public Integer id;
        @hn2("departments")
        public List<Object> departments;
        @hn2("name")
        public String name;
        @hn2("type")
        public Object type;
        @hn2("url")
        public Object url;
        @hn2("description")
        public String description;
        @hn2("thumbnail")
        public String thumbnail;
        @hn2("display")
        public String display;
        @hn2("start")
        public String start;
        @hn2("end")
        public String end;
        @hn2("organization")
        public Integer organization;

    }

    /**
     * Nested in AtsnData as its period field.
     */
    public class Period {

        @hn2("m")
        public String m;
        @hn2("q")
        public String q;
        @hn2("w")
        public String w;
        @hn2("y")
        public String y;

    }

    /**
     * The data list holds AtsnDataItem entries; hodApiUrls uses the HodApiUrl type declared above.
     */
    public class AtsnData {

        @hn2("pk")
        public Integer pk;
        @hn2("period")
        public Period period;
        @hn2("data")
        public List<AtsnDataItem> data;
        @hn2("hod_api_urls")
        public List<HodApiUrl> hodApiUrls;
    }



}
