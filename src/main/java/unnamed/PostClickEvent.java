package unnamed;

/**
 * A tap on a post row: action 1 opens the post, 2 reports it.
 */
public final class PostClickEvent {
    public final int action;
    public final int feedIndex;
    public final int feedId;
    public final boolean isPoll;

    /**
     * Stores the values as given, with no range check on action, feedIndex or feedId.
     */
    public PostClickEvent(int action, int feedIndex, int feedId, boolean isPoll) {
        this.action = action;
        this.feedIndex = feedIndex;
        this.feedId = feedId;
        this.isPoll = isPoll;
    }
}
