package unnamed;

/**
 * A reward search as the recent searches keep it (table recently_searched_rewards): the text and
 * when it was searched, in epoch milliseconds.
 */
public final class RecentSearch {

    public final String searchQuery;
    public final long createdAt;

    /**
     * The constructor checks neither value. An empty query is stored as given.
     */
    public RecentSearch(String searchQuery, long createdAt) {
        this.searchQuery = searchQuery;
        this.createdAt = createdAt;
    }
}
