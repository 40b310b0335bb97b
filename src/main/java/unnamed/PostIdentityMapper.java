/*
 * Shared pass-through mapper that returns the post unchanged, so a LiveData chain can re-expose
 * the same post.
 */
package unnamed;

public final class PostIdentityMapper<I, O> implements ValueMapper<FeedItem, FeedItem> {
    public static final PostIdentityMapper POST = new PostIdentityMapper();
    @Override
    public FeedItem map(FeedItem feedItem) {
        return feedItem;
    }
}
