/*
 * Maps a post to one of its counts, picked by index: 0 yields the clap count and 1 the comment
 * count. A shared instance is provided for each.
 */
package unnamed;

public final class PostCountMapper<I, O> implements ValueMapper<FeedItem, Integer> {
    public final int index;

    public PostCountMapper(int index) {
        this.index = index;
    }

    public static final PostCountMapper CLAP_COUNT = new PostCountMapper(0);
    public static final PostCountMapper COMMENTS_COUNT = new PostCountMapper(1);

    @Override
    public final Integer map(FeedItem feedItem) {
        Integer result = 0;
        switch (index) {
            case 0: {

                result = feedItem.clapCount;
                break;
            }
            case 1: {
                Integer commentsCount = feedItem.commentsCount;
                // A missing comment count becomes 0 instead of null.
                result = commentsCount != null ?commentsCount : 0;
                break;
            }
            default:
                // Any other index throws NullPointerException.
                throw null;
        }
        return result;
    }
}
