package unnamed;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The ideas award screen: how many nominations wait for the user's review, which decides whether
 * the screen shows the review tab.
 */
public class IdeasAwardViewModel extends BaseNetworkViewModel {
    private final CompositeDisposable subscriptions;
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    /** The number of nominations waiting for the user's review (set by CountConsumer). */
    public final MutableLiveData<Integer> pageIndex = new MutableLiveData<>();

    public IdeasAwardViewModel(CategoryDataSource repository, CompositeDisposable disposables, AppContextHolder contextHolder) {
        super(repository, disposables, contextHolder);
        this.subscriptions = disposables;
    }

    /**
     * Nothing to load on start: the screen calls loadMyReviews once it knows the user.
     */
    @Override
    public void loadData() {
    }

    /**
     * Counts the nominations waiting for the user's review (the first page of type my_review; the
     * server knows the user, given as userId, by the request's token). Offline or on an error the
     * count stays unset and the error is shown.
     */
    public void loadMyReviews(String userId) {
        // Offline, isLoading and the count are left untouched.
        if (!isNetworkAvailable()) {
            return;
        }
        isLoading.setValue(true);
        // Added to the shared disposables, so clearing them cancels the request.
        subscriptions.add(getRepository().getNominations("my_review", 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CountConsumer<>(this), error -> {
                    // The error path resets isLoading itself.
                    isLoading.setValue(false);
                    handleError(error);
                }));
    }
}
