package unnamed;

/**
 * Callbacks for a day chosen in the feed options and for moving to another month.
 */
public interface FeedOptionsListener {
    void onDaySelected(int position1, int position2, String dayName);

    void onMonthChanged(int year, int month);

    /**
     * Reports the post at feedIndex (id feedId) as abusive, for the reason given.
     */
    void reportFeed(int feedIndex, int feedId, String reason);
}
