/*
 * Loads paged category lists and search results from CategoryRepository on the RxJava io scheduler
 * and publishes them on the main thread through LiveData. Each call first checks network
 * availability. When offline, the call does nothing. Otherwise it sets loading to true, and the
 * success or error callback sets it back to false. A successful response also records the
 * next-page URL and a flag telling whether the latest result came from a search. Subscriptions go
 * into the CompositeDisposable passed in, which is also handed to the base class.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryViewModel extends BaseNetworkViewModel {
    /**
     * Category and search results are published on separate LiveData, so an observer of one list
     * never receives the other's pages.
     */
    public MutableLiveData<Resource<List<NominationItem>>> categoryResults;
    public MutableLiveData<Resource<List<NominationItem>>> searchResults;

    /**
     * True from the start of a request until its success or error callback runs.
     */
    public final MutableLiveData<Boolean> loading;
    /**
     * Page of the last successful loadCategory; it starts at 1 and changes only on success.
     */
    public int categoryPage;
    public final CategoryRepository categoryRepository;
    private final CompositeDisposable disposables;
    /**
     * Page number sent with every search; it starts at 1, and search reads it but does not change
     * it.
     */
    public int searchPage;
    public boolean isSearchResult;
    /**
     * Next-page URL from the last successful response, empty until the first one. Category loads
     * and searches both overwrite it, so it belongs to whichever request finished last.
     */
    public String nextUrl;
    public String searchQuery;

    public CategoryViewModel(CategoryDataSource schedulerProvider, CompositeDisposable compositeDisposable, AppContextHolder networkHelper, CategoryRepository categoryRepository) {
        super(schedulerProvider, compositeDisposable, networkHelper);
        // Each null argument is reported through Kotlin's Intrinsics, which throws.
        if (schedulerProvider == null) {
            Intrinsics.checkNotNullParameter(null, "schedulerProvider");
            throw null;
        }
        if (compositeDisposable == null) {
            Intrinsics.checkNotNullParameter(null, "compositeDisposable");
            throw null;
        }
        if (networkHelper == null) {
            Intrinsics.checkNotNullParameter(null, "networkHelper");
            throw null;
        }
        if (categoryRepository == null) {
            Intrinsics.checkNotNullParameter(null, "categoryRepository");
            throw null;
        }
        this.categoryRepository = categoryRepository;
        this.disposables = compositeDisposable;
        this.categoryResults = new MutableLiveData<>();
        this.searchResults = new MutableLiveData<>();
        this.loading = new MutableLiveData<>();
        this.searchPage = 1;
        this.categoryPage = 1;
        this.nextUrl = "";
        this.searchQuery = "";
    }

    /**
     * Nothing loads automatically; data only arrives through loadCategory or search.
     */
    @Override
    public void loadData() {
    }

    public final void loadCategory(int page, String type) {
        if (type == null) {
            Intrinsics.checkNotNullParameter(null, "type");
            throw null;
        }
        // When offline, no request is made, loading is left unchanged and no error is published.
        if (isNetworkAvailable()) {
            this.loading.setValue(true);
            // The request runs on the io scheduler and both callbacks run on the main thread,
            // where LiveData setValue is allowed.
            this.disposables.add(this.categoryRepository.getCategories(type, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Object>() {
                @Override
                public void accept(Object obj) {
                    NominationList categoryData = (NominationList) obj;
                    CategoryViewModel.this.loading.setValue(false);
                    CategoryViewModel.this.categoryResults.setValue(Resource.success(categoryData.results));
                    CategoryViewModel.this.nextUrl = categoryData.next;
                    CategoryViewModel.this.isSearchResult = false;
                    // The page is stored only on success, so a failed request for page 3 leaves
                    // categoryPage at its previous value.
                    CategoryViewModel.this.categoryPage = page;
                }
            }, new io.reactivex.functions.Consumer<Object>() {
                @Override
                public void accept(Object obj) {
                    Throwable it = (Throwable) obj;
                    // The base class handles the error before loading is cleared.
                    CategoryViewModel.this.handleError(it);
                    CategoryViewModel.this.loading.setValue(false);
                }
            }));
        }
    }

    public final void search(String searchText, String type) {
        if (searchText == null) {
            Intrinsics.checkNotNullParameter(null, "searchText");
            throw null;
        }
        if (type == null) {
            Intrinsics.checkNotNullParameter(null, "type");
            throw null;
        }
        if (isNetworkAvailable()) {
            this.loading.setValue(true);
            // The query goes out with the current searchPage. searchQuery is replaced only on
            // success, so a failed search keeps the previous query and flag.
            this.disposables.add(this.categoryRepository.searchCategories(type, searchText, this.searchPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<Object>() {
                @Override
                public void accept(Object obj) {
                    NominationList categoryData = (NominationList) obj;
                    CategoryViewModel.this.loading.setValue(false);
                    CategoryViewModel.this.searchResults.setValue(Resource.success(categoryData.results));
                    CategoryViewModel.this.nextUrl = categoryData.next;
                    CategoryViewModel.this.searchQuery = searchText;
                    CategoryViewModel.this.isSearchResult = true;
                }
            }, new io.reactivex.functions.Consumer<Object>() {
                @Override
                public void accept(Object obj) {
                    Throwable it = (Throwable) obj;
                    CategoryViewModel.this.handleError(it);
                    CategoryViewModel.this.loading.setValue(false);
                }
            }));
        }
    }
}
