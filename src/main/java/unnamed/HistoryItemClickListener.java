package unnamed;

/**
 * Told when a row of the points history is tapped.
 */
public interface HistoryItemClickListener {
    /**
     * position is the adapter position at tap time and may be RecyclerView.NO_POSITION.
     */
    void onItemClick(int position);
}
