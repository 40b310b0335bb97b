package unnamed;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit.RestService;
import utils.AppController;

/**
 * The thumbs-up-boss gate: whether the user has nominated in a category already.
 */
public class ErrorViewModel extends BaseNetworkViewModel {
    private final CompositeDisposable subscriptions;
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    /** How many nominations the user has made in the category: 0 lets the user nominate. */
    public final MutableLiveData<Integer> status = new MutableLiveData<>();
    /** The user's nominations in the category. */
    public final MutableLiveData<Object> nominationResult = new MutableLiveData<>();
    /** A failure's own words. */
    public final MutableLiveData<Resource<String>> messageResult = new MutableLiveData<>();

    public ErrorViewModel(CategoryDataSource repository, CompositeDisposable disposables, AppContextHolder contextHolder) {
        super(repository, disposables, contextHolder);
        // The same CompositeDisposable goes to the base class, so disposing it also ends the
        // request made here.
        this.subscriptions = disposables;
    }

    @Override
    public void loadData() {
    }

    /**
     * Asks the server for the user's own nominations in the category.
     */
    public void checkHasNominated(int categoryId) {
        // Offline, nothing is sent and loading stays as it was.
        if (!isNetworkAvailable()) {
            return;
        }
        loading.setValue(true);
        // Work runs on the io scheduler, and results come back on the main thread, where setValue
        // must be called.
        subscriptions.add(RestService.getInstance(AppController.getInstance())
                .checkForMyReviewDataPresentThumbsUpBoss("my_nominations", categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    loading.setValue(false);
                    nominationResult.setValue(list);
                    // count is taken as the nomination count; nominationResult is set first, so
                    // status observers can already read the list.
                    status.setValue(list.count);
                }, error -> {
                    loading.setValue(false);
                    handleError(error);
                }));
    }
}
