package unnamed;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Everyone who clapped a post (feedId), page by page; claps holds all pages read so far.
 */
public class ClapsViewModel extends BaseNetworkViewModel {
    private final CompositeDisposable subscriptions;
    public int feedId;
    /**
     * One-based. loadPage reads this page but never advances it, so callers move it on.
     */
    public int page = 1;
    public int count;
    /** The next page's URL, null on the last page. */
    public String nextPageKey;
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public final MutableLiveData<Resource<List<AppreciatorUser>>> claps = new MutableLiveData<>();
    private final List<AppreciatorUser> clappers = new ArrayList<>();

    public ClapsViewModel(CategoryDataSource repository, CompositeDisposable disposables, AppContextHolder contextHolder) {
        super(repository, disposables, contextHolder);
        this.subscriptions = disposables;
    }

    /**
     * Nothing to load on start: the screen calls loadPage once it knows the post.
     */
    @Override
    public void loadData() {
    }

    public boolean canLoadMore() {
        // Rows read against the server's total: with 40 clappers and 20 read, more remain. Before
        // the first page count is 0, so this is false.
        return clappers.size() < count;
    }

    /**
     * Reads the current page and adds it to the clappers.
     */
    public void loadPage() {
        // Offline it returns quietly: loading is not set and no error is shown.
        if (!isNetworkAvailable()) {
            return;
        }
        loading.setValue(true);
        subscriptions.add(getRepository().getClappedUsersList(feedId, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // count and nextPageKey are replaced on every page by the server's latest
                    // values.
                    count = response.count;
                    nextPageKey = response.next;
                    clappers.addAll(response.results);
                    // A copy is posted, so a list an observer holds never grows under it.
                    claps.setValue(Resource.success(new ArrayList<>(clappers)));
                    loading.setValue(false);
                }, error -> {
                    loading.setValue(false);
                    handleError(error);
                }));
    }
}
