package unnamed;

/**
 * One row of the points history: what the points were for, how many and when.
 */
public class HistoryItem {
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
}
