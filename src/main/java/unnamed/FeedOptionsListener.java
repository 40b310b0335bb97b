package unnamed;

/**
 * Callbacks for a day chosen in the feed options and for moving to another month.
 */
public interface FeedOptionsListener {
    void onDaySelected(int position1, int position2, String dayName);

    void onMonthChanged(int year, int month);
}
