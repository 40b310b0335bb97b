package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's nominations of one type, page by page, and the pages of a search among them.
 */
public class MyNominationsViewModel extends ViewModel {
    private final CategoryDataSource repository;
    private final CompositeDisposable disposables;
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    /** Each page of the unfiltered list; an error carries no data. */
    public final MutableLiveData<Resource<List<NominationItem>>> initialResults = new MutableLiveData<>();
    /** Each page of the current search. */
    public final MutableLiveData<Resource<List<NominationItem>>> searchResults = new MutableLiveData<>();
    /** Whether the pages requested last are those of a search. */
    public boolean isSearchMode;
    /** The category the list belongs to (saved by the ideas award screen). */
    public String nominationCategory;
    public int page = 1;
    public int searchPage = 1;
    public String searchQuery = "";
    private boolean hasNext;

    public MyNominationsViewModel(CategoryDataSource repository, CompositeDisposable disposables, AppContextHolder contextHolder) {
        this.repository = repository;
        this.disposables = disposables;
        // Read once at construction, so later changes to the stored category are not seen by this
        // instance.
        this.nominationCategory = SharedDatabase.getInstance(contextHolder.context).getCategoryName();
    }

    /**
     * Loads the given page of the unfiltered list.
     */
    public void fetchNominations(int page, String type) {
        isSearchMode = false;
        // Stored before the request, so page holds the requested page even if that request fails.
        this.page = page;
        load(repository.getNominations(type, page), initialResults);
    }

    /**
     * Loads the next page of a search; a new query starts again at its first page.
     */
    public void searchNominations(String query, String type) {
        // query must not be null. Coming back into search from the list restarts at page 1, even
        // for the same query.
        if (!query.equals(searchQuery) || !isSearchMode) {
            searchPage = 1;
        }
        isSearchMode = true;
        searchQuery = query;
        load(repository.searchNominations(query, type, searchPage), searchResults);
    }

    /**
     * Whether the server has a page after the last one loaded.
     */
    public boolean canLoadMore() {
        return hasNext;
    }

    private void load(Single<NominationList> request, MutableLiveData<Resource<List<NominationItem>>> results) {
        isLoading.setValue(true);
        disposables.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // hasNext follows whichever load answered last, search or list.
                    hasNext = list.next != null;
                    isLoading.setValue(false);
                    results.setValue(Resource.success(list.results));
                }, error -> {
                    hasNext = false;
                    isLoading.setValue(false);
                    // On error the resource carries null data and the error's message, which may
                    // itself be null.
                    results.setValue(Resource.error(null, error.getLocalizedMessage()));
                }));
    }

    @Override
    protected void onCleared() {
        // dispose, unlike clear, makes the CompositeDisposable dispose anything added later. The
        // instance comes from the constructor, so any other holder of it is affected too.
        disposables.dispose();
    }
}
