/*
 * Maps a post to one boolean flag picked by the index set at construction. The six shared
 * instances cover delete, edit, clapped, poll active, admin and priority. Each case reads a post
 * field directly, except poll active, which looks inside the post's poll info.
 */
package unnamed;

public final class PostFlagMapper<I, O> implements ValueMapper<FeedItem, Boolean> {
    /**
     * Must be 0 to 5 to match the constants below; any other value throws NullPointerException
     * when map runs.
     */
    public final int index;

    public PostFlagMapper(int index) {
        this.index = index;
    }

    public static final PostFlagMapper CAN_DELETE = new PostFlagMapper(0);
    public static final PostFlagMapper CAN_EDIT = new PostFlagMapper(1);
    public static final PostFlagMapper HAS_CLAPPED = new PostFlagMapper(2);
    public static final PostFlagMapper IS_POLL_ACTIVE = new PostFlagMapper(3);
    public static final PostFlagMapper IS_ADMIN = new PostFlagMapper(4);
    public static final PostFlagMapper PRIORITY = new PostFlagMapper(5);

    @Override
    public final Boolean map(FeedItem feedItem) {
        boolean result;
        switch (index) {
            case 0:

                result = feedItem.canDelete;
                break;
            case 1:

                result = feedItem.canEdit;
                break;
            case 2:

                result = feedItem.hasClapped;
                break;
            case 3:
                Boolean isPollActive;
                // A post without poll info counts as having no active poll rather than failing.
                PollInfo pollInfo = feedItem.pollInfo;


                if (pollInfo != null) {
                    isPollActive = pollInfo.isPollActive;
                } else {
                    isPollActive = false;
                }
                result = isPollActive;
                break;
            case 4:

                result = feedItem.isAdmin;
                break;
            case 5:
                result = feedItem.priority;
                break;
            default:
                // Reached only by an index outside 0 to 5.
                throw null;
        }
        return result;
    }
}
