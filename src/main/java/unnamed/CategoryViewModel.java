package unnamed;

import java.util.List;

/**
 * Loads category pages and category searches. It keeps the next-page URL and whether the last
 * shown results came from a search.
 */
public final class CategoryViewModel extends BaseNetworkViewModel {
    public MutableLiveData<Resource<List<CategoryItem>>> categoryResults;
    public MutableLiveData<Resource<List<CategoryItem>>> searchResults;

    public final MutableLiveData<Boolean> loading;
    public int categoryPage;
    public final CategoryRepository categoryRepository;
    public int searchPage;
    public boolean isSearchResult;
    public String nextUrl;
    public String searchQuery;

    public CategoryViewModel(SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable, NetworkHelper networkHelper, CategoryRepository categoryRepository) {
        super(schedulerProvider, compositeDisposable, networkHelper);
        if (schedulerProvider == null) {
            Intrinsics.g("schedulerProvider");
            throw null;
        }
        if (compositeDisposable == null) {
            Intrinsics.g("compositeDisposable");
            throw null;
        }
        if (networkHelper == null) {
            Intrinsics.g("networkHelper");
            throw null;
        }
        if (categoryRepository == null) {
            Intrinsics.g("categoryRepository");
            throw null;
        }
        this.categoryRepository = categoryRepository;
        this.categoryResults = new MutableLiveData<>();
        this.searchResults = new MutableLiveData<>();
        this.loading = new MutableLiveData<>();
        // Both page counters start at 1.
        this.searchPage = 1;
        this.categoryPage = 1;
        this.nextUrl = "";
        this.searchQuery = "";
    }

    @Override
    public void loadData() {
    }

    /**
     * Does nothing without a network: the loading flag is not set and no request is made.
     */
    public final void loadCategory(int page, String type) {
        if (type == null) {
            Intrinsics.g("type");
            throw null;
        }
        if (isNetworkAvailable()) {
            this.loading.j(true);
            // The work is fetched off the main thread and handled on the main thread, so the
            // LiveData and field updates in the callbacks run there.
            this.disposables.c(this.categoryRepository.getCategories(type, page).f(Schedulers.a()).c(AndroidSchedulers.mainThread()).d(new Consumer() {
                @Override
                public void accept(Object obj) {
                    NominationList categoryData = (NominationList) obj;
                    CategoryViewModel.this.loading.j(false);
                    CategoryViewModel.this.categoryResults.j(new Resource<>(Status2.SUCCESS, categoryData.results, null));
                    String resultText = "yes" + categoryData.results;
                    // Next URL, search flag and page change only on success, so a failed request
                    // leaves the previous paging state as it was.
                    CategoryViewModel.this.nextUrl = categoryData.next;
                    CategoryViewModel.this.isSearchResult = false;
                    CategoryViewModel.this.categoryPage = page;
                }
            }, new Consumer() {
                @Override
                public void accept(Object obj) {
                    Throwable it = (Throwable) obj;
                    // The error path also clears the loading flag, so the progress state does not
                    // stay on after a failure.
                    CategoryViewModel.this.handleError(it);
                    CategoryViewModel.this.loading.j(false);
                }
            }));
        }
    }

    public final void search(String searchText, String type) {
        if (searchText == null) {
            Intrinsics.g("searchText");
            throw null;
        }
        if (type == null) {
            Intrinsics.g("type");
            throw null;
        }
        if (isNetworkAvailable()) {
            this.loading.j(true);
            // Always requests the stored searchPage, which is read but never changed in this
            // class.
            this.disposables.c(this.categoryRepository.searchCategories(type, searchText, this.searchPage).f(Schedulers.a()).c(AndroidSchedulers.mainThread()).d(new Consumer() {
                @Override
                public void accept(Object obj) {
                    NominationList categoryData = (NominationList) obj;
                    CategoryViewModel.this.loading.j(false);
                    CategoryViewModel.this.searchResults.j(new Resource<>(Status2.SUCCESS, categoryData.results, null));
                    CategoryViewModel.this.nextUrl = categoryData.next;
                    // The query is stored only after a successful response.
                    CategoryViewModel.this.searchQuery = searchText;
                    CategoryViewModel.this.isSearchResult = true;
                }
            }, new Consumer() {
                @Override
                public void accept(Object obj) {
                    Throwable it = (Throwable) obj;
                    CategoryViewModel.this.handleError(it);
                    CategoryViewModel.this.loading.j(false);
                }
            }));
        }
    }
}
