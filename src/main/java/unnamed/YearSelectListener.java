package unnamed;

/**
 * Told when a year tab is chosen, with the year as text, e.g. "2026".
 */
public interface YearSelectListener {
    /**
     * selectedYear is one of the adapter's year strings, passed on unchanged.
     */
    void onYearSelected(String selectedYear);
}
