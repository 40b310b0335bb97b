package unnamed;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.processors.PublishProcessor;
import retrofit.RestService;

/**
 * State of the social feed: the posts loaded so far and paging through getFeedsList. Each page
 * number pushed into pageSubject is fetched in turn; the answer goes out as feedsResponse, paired
 * with whether it starts the list afresh (a pull to refresh).
 */
public class FeedsViewModel extends ViewModel {
    public final RestService restService;
    public final SharedDatabase sharedDatabase;
    public final ArrayList<FeedItem> feeds;
    public final PublishProcessor<Integer> pageSubject;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public int page = 1;
    /** Whether the last page answered has a next page. */
    public boolean hasNextPage = true;

    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<Boolean> refreshing = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Resource<Pair<FeedsPage, Boolean>>> feedsResponse = new MutableLiveData<>();
    public final MutableLiveData<Resource<List<FeedItem>>> feedsLiveData = new MutableLiveData<>();
    public final MutableLiveData<Integer> feedCount = new MutableLiveData<>();
    public final MutableLiveData<Resource<FeedItem>> updatedFeed = new MutableLiveData<>();
    public final MutableLiveData<Integer> feedRemovedEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> canPost = new MutableLiveData<>();
    /** The last failure's message (null while pages load fine). */
    public final MutableLiveData<Resource<String>> errorMessage = new MutableLiveData<>();

    public FeedsViewModel(RestService restService, SharedDatabase sharedDatabase, ArrayList<FeedItem> feeds, PublishProcessor<Integer> pageSubject) {
        this.restService = restService;
        this.sharedDatabase = sharedDatabase;
        this.feeds = feeds;
        this.pageSubject = pageSubject;
        canPost.setValue(sharedDatabase.isAllowUserPostFeed());
        // The subscription must exist before the first onNext. A PublishProcessor drops items sent
        // while nobody listens, so page 1 would never load.
        disposables.add(pageSubject.subscribe(this::fetchPage));
        pageSubject.onNext(page);
    }

    private void fetchPage(int pageNumber) {
        loading.setValue(Boolean.TRUE);
        // Answers are moved to the main thread because LiveData.setValue may only be called there.
        disposables.add(restService.getFeedsList(pageNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(feedsPage -> {
                    // This is read before refreshing is reset below, so the pair tells whether
                    // this answer belongs to a pull to refresh.
                    boolean fresh = Boolean.TRUE.equals(refreshing.getValue());
                    // A null next link marks the last page, and from then on loadNextPage does
                    // nothing.
                    hasNextPage = feedsPage.next != null;
                    // A page without results still counts as an answer. The empty list keeps
                    // addAll and observers away from null.
                    if (feedsPage.results == null) {
                        feedsPage.results = new ArrayList<>();
                    }
                    feeds.addAll(feedsPage.results);
                    errorMessage.setValue(null);
                    feedsResponse.setValue(new Resource<>(Status.SUCCESS, new Pair<>(feedsPage, fresh), null));
                    feedCount.setValue(feeds.size());
                    refreshing.setValue(Boolean.FALSE);
                    loading.setValue(Boolean.FALSE);
                }, error -> {
                    // The page stays to be asked again by the next scroll or refresh.
                    if (page > 1 && page == pageNumber) {
                        // Only the newest page request rolls back, and page never drops below 1. A
                        // failure for an older page number leaves page as it is.
                        page--;
                    }
                    errorMessage.setValue(Resource.error(String.valueOf(error.getMessage()), null));
                    feedCount.setValue(feeds.size());
                    refreshing.setValue(Boolean.FALSE);
                    loading.setValue(Boolean.FALSE);
                }));
    }

    /**
     * Asks for the page after the last one, if the server said there is one.
     */
    public void loadNextPage() {
        // Each call moves page on by one, so page 3 follows page 2.
        if (hasNextPage) {
            page++;
            pageSubject.onNext(page);
        }
    }

    /**
     * Drops the post with this id from the list and tells the screen.
     */
    public void removeFeed(int id) {
        // Only the first post with this id is removed. The event and count are sent even when no
        // post matched.
        Iterator<FeedItem> iterator = feeds.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().id == id) {
                iterator.remove();
                break;
            }
        }
        feedRemovedEvent.setValue(id);
        feedCount.setValue(feeds.size());
    }

    @Override
    protected void onCleared() {
        // Disposing also drops any pending page request, so its answer never reaches the LiveData.
        disposables.dispose();
    }
}
