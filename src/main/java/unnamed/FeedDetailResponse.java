package unnamed;

/**
 * A post and the first page of its comments, fetched together for the detail screen.
 */
public final class FeedDetailResponse {
    /**
     * Both parts are stored as given, without checks or copies.
     */
    public final FeedDetail feed;
    public final CommentsList commentsPage;

    public FeedDetailResponse(FeedDetail feed, CommentsList commentsPage) {
        this.feed = feed;
        this.commentsPage = commentsPage;
    }
}
