/*
 * Shared mapper that returns a post's poll info as is, which is null when the post has no poll.
 */
package unnamed;

public final class PollInfoMapper<I, O> implements ValueMapper<FeedItem, PollInfo> {
    public static final PollInfoMapper POLL_INFO = new PollInfoMapper();

    @Override
    public PollInfo map(FeedItem feedItem) {

        return feedItem.pollInfo;
    }
}
