package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Pair;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit.RestService;
import retrofit2.HttpException;
import utils.AppController;

/**
 * State of one post's detail: the post, who clapped it and its comments, as the rows the screen
 * shows; clapping and commenting go through here.
 */
public class ClapViewModel extends ViewModel {
    public final RestService restService;
    public final int feedId;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public FeedItem feedItem;
    /**
     * The URL of the next comments page, as each page's next field gives it.
     */
    public String nextPage;
    public final ArrayList<AppreciatorUser> appreciatedBy = new ArrayList<>();
    public final ArrayList<CommentResponse> comments = new ArrayList<>();
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public final MutableLiveData<Resource<?>> requestStatus = new MutableLiveData<>();
    public final MutableLiveData<FeedItem> feedItemLiveData = new MutableLiveData<>();
    public final MutableLiveData<Resource<List<FeedDetailDataModel>>> feedDetailItems = new MutableLiveData<>();
    /** The last further page of comments, once its rows are added to feedDetailItems. */
    public final MutableLiveData<List<CommentResponse>> moreComments = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isPostTypeTwo = new MutableLiveData<>();
    public final MutableLiveData<Resource<Pair<ClapsComments, List<AppreciatorUser>>>> appreciationResult = new MutableLiveData<>();
    /**
     * What to tell the user: an error as the server or the connection told it (a String), or a
     * success as a string resource id.
     */
    public final MutableLiveData<Resource<?>> statusMessage = new MutableLiveData<>();
    /** The server's words on a comment like, and the liked comment with its row. */
    public final MutableLiveData<Resource<String>> commentLikeMessage = new MutableLiveData<>();
    public final MutableLiveData<Resource<Pair<Integer, CommentResponse>>> commentLikeUpdate = new MutableLiveData<>();
    /** True once the post has been deleted. */
    public final MutableLiveData<Boolean> isDeleted = new MutableLiveData<>();

    public ClapViewModel(RestService restService, int feedId) {
        this.restService = restService;
        this.feedId = feedId;
    }

    public FeedItem getFeedItem() {
        return feedItem;
    }

    /**
     * Fetches the post and the first page of its comments together, replacing what was shown.
     */
    public void load() {
        isLoading.setValue(true);
        // Cleared first, so a reload after a comment or vote replaces rows instead of appending to
        // them.
        appreciatedBy.clear();
        comments.clear();
        // zip emits once both the post and comments page 1 have arrived; if either fails, the
        // whole load fails, and FeedDetailObserver receives the result.
        Observable.zip(restService.getFeedDetailObservable(feedId), restService.getCommentsListObservable(feedId, 1),
                FeedDetailResponse::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FeedDetailObserver(this));
    }

    /**
     * Reads the next page of comments (nextPage) and adds its rows after those shown.
     */
    public void loadMoreComments() {
        isLoading.setValue(true);
        disposables.add(restService.getMoreComments(nextPage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    // nextPage moves on before the rows are added, so the next call reads the
                    // following page.
                    nextPage = page.next;
                    comments.addAll(page.results);
                    for (CommentResponse comment : page.results) {
                        // Only valid after load has set feedDetailItems. The rows go into that
                        // list in place, so observers of feedDetailItems are not notified;
                        // moreComments carries the news.
                        feedDetailItems.getValue().data.add(new FeedDetailDataModel("feed_comments", null, null, null, comment, 0, 46));
                    }
                    isLoading.setValue(false);
                    moreComments.setValue(page.results);
                }, error -> {
                    isLoading.setValue(false);
                    handleError(error);
                }));
    }

    /**
     * Claps the post, or takes the clap back.
     */
    public void clap() {
        // The same call claps or takes the clap back; no loading flag is shown, and
        // AppreciationObserver takes the result.
        disposables.add(restService.doClapCall(feedId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AppreciationObserver<>(this), this::handleError));
    }

    /**
     * Sends a comment; on success the post and its comments are read again.
     */
    public void comment(String text) {
        JSONObject body = new JSONObject();
        try {
            body.put("content", text);
        } catch (JSONException e) {
            // put throws only for a null key or a non-finite number, neither possible here.
            throw new IllegalStateException(e);
        }
        isLoading.setValue(true);
        disposables.add(restService.makeCommentOnPost(feedId,
                RequestBody.create(MediaType.parse("application/json"), body.toString()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(comment -> load(), error -> {
                    isLoading.setValue(false);
                    handleError(error);
                }));
    }

    /**
     * Likes a comment, or takes the like back; position is its row on the screen.
     */
    public void likeComment(int commentId, int position) {
        // position goes through to CommentLikeConsumer so just that row is redrawn.
        disposables.add(restService.doLikeOnComment(commentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentLikeConsumer<>(this, commentId, position), this::handleError));
    }

    /**
     * Deletes the post (only its owner may).
     */
    public void delete() {
        isLoading.setValue(true);
        disposables.add(restService.doDeleteFeedCall(feedId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FeedDeleteRunnable(this), error -> {
                    isLoading.setValue(false);
                    handleError(error);
                }));
    }

    /**
     * Reports the post as abusive for the reason given.
     */
    public void report(String reason) {
        JSONObject body = new JSONObject();
        try {
            body.put("reason", reason);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        isLoading.setValue(true);
        disposables.add(restService.doReportAbuseCall(feedId, body.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FeedReportSuccessConsumer<>(this), error -> {
                    isLoading.setValue(false);
                    handleError(error);
                }));
    }

    /**
     * Votes for an answer of the poll; on success the post is read again with the new counts.
     */
    public void vote(int answerId) {
        JSONObject body = new JSONObject();
        try {
            body.put("option_id", answerId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        isLoading.setValue(true);
        disposables.add(restService.makeVoteOnPoll(feedId, body.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(post -> load(), error -> {
                    isLoading.setValue(false);
                    handleError(error);
                }));
    }

    /**
     * Tells the screen what failed: the server's own words when it sent any.
     */
    public void handleError(Throwable e) {
        // Falls back to the throwable's message; for an HttpException that is the status line,
        // such as "HTTP 404 Not Found".
        String message = e.getMessage();
        if (e instanceof HttpException && ((HttpException) e).response() != null
                && ((HttpException) e).response().errorBody() != null) {
            try {
                // string() reads and closes the body, so it can be read only once.
                String body = ((HttpException) e).response().errorBody().string();
                if (!body.isEmpty()) {
                    message = body;
                }
            } catch (java.io.IOException ignored) {
                // The status line stays the message.
            }
        }
        // valueOf turns a null message into the text "null" rather than passing null on.
        statusMessage.setValue(Resource.error(String.valueOf(message), null));
    }

    @Override
    protected void onCleared() {
        // Ends pending requests added to disposables once the screen is gone for good.
        disposables.dispose();
    }

    /**
     * Builds the view model of one post.
     */
    public static class Factory implements ViewModelProvider.Factory {
        private final int feedId;

        public Factory(int feedId) {
            this.feedId = feedId;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // create ignores modelClass and always returns a ClapViewModel with the app-wide
            // service and this post's id.
            return (T) new ClapViewModel(RestService.getInstance(AppController.getInstance()), feedId);
        }
    }
}
