package unnamed;

/**
 * One row of the points history: what the points were for, how many and when.
 */
public class HistoryItem {
    /**
     * The second constructor always passes 0.
     */
    public int id;
    /** The kind of transaction, e.g. the category or the reward's category. */
    public String series;
    /** What the points were for, e.g. the reason, event or reward name. */
    public String name;
    /** The points as shown, e.g. "+150 Points"; empty for zero. */
    public String points;
    /** The day shown, e.g. "15 Sep". */
    public String date;
    /** The icon's URL; empty or "null" when there is none. */
    public String icon;
    /** A second line, e.g. a receipt number; empty when there is none. */
    public String subtitle;

    public HistoryItem(int id, String series, String name, String points, String date, String icon, String subtitle) {
        this.id = id;
        this.series = series;
        this.name = name;
        this.points = points;
        this.date = date;
        this.icon = icon;
        this.subtitle = subtitle;
    }

    /** The redemption code to present, or empty. */
    public String redeemCode = "";
    /** The barcode value of a redemption, or empty. */
    public String barcode = "";
    /** A gift card's number, or empty. */
    public String cardNumber = "";
    /** How the reward was redeemed, e.g. "voucher", or empty. */
    public String redeemType = "";
    /** The redeemed reward's name, or empty. */
    public String rewardName = "";
    /** The redeemed reward's picture path on the server, or empty. */
    public String rewardImageUrl = "";

    /**
     * A transaction of the monthly history: the points as the server sends them get their sign
     * ("50" shows "+50"), the "created" time is shown as its day ("2026-07-01T00:00:00" shows
     * "01 Jul 2026") and the event type is the second line.
     */
    public HistoryItem(String name, String category, String points, String created, String icon, String eventType,
                       String redeemCode, String barcode, String cardNumber, String redeemType, String rewardName,
                       String rewardImageUrl) {
        // "-20" and "0" stay as they are, and "50" becomes "+50". Empty text becomes "+", and null
        // points throw NullPointerException.
        this(0, category, name, points.startsWith("-") || points.equals("0") ? points : "+" + points,
                created, icon, eventType);
        // date starts as the raw created text and is replaced only when a date parses. The
        // formatting is in English, so the month is English on any device.
        try {
            java.util.Date day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).parse(created);
            this.date = new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.ENGLISH).format(day);
        } catch (java.text.ParseException e) {
            // Only ParseException is caught; a null created throws out of the constructor.
            e.printStackTrace();
        }
        // Values are stored as given, so a null replaces the empty default.
        this.redeemCode = redeemCode;
        this.barcode = barcode;
        this.cardNumber = cardNumber;
        this.redeemType = redeemType;
        this.rewardName = rewardName;
        this.rewardImageUrl = rewardImageUrl;
    }
}
