package unnamed;

/**
 * Whether the signed-in user wrote the post.
 */
public final class OwnerFlagMapper implements ValueMapper<FeedItem, Boolean> {
    /**
     * The mapper keeps no state, so this one shared instance serves every caller.
     */
    public static final OwnerFlagMapper IS_OWNER = new OwnerFlagMapper();

    @Override
    public Boolean map(FeedItem feedItem) {
        return feedItem.isOwner;
    }
}
