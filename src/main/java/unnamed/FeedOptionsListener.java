package unnamed;

/**
 * What the post's option sheets ask of their host: report the post at feedIndex (id feedId) for a
 * reason, or delete it.
 */
public interface FeedOptionsListener {
    void reportFeed(int feedIndex, int feedId, String reason);

    void deleteFeed(int feedIndex, int feedId);
}
