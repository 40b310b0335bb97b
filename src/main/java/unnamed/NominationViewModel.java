package unnamed;

import java.util.List;

import retrofit.RestService;

import utils.AppController;

/**
 * Pages through nominees or search results. The searching flag decides which one loadNextPage
 * continues.
 */
public final class NominationViewModel extends BaseNetworkViewModel {
    public MutableLiveData<Resource<List<ThumbsUpBossResult>>> nominees = new MutableLiveData<>();
    public boolean searching;
    public final CategoryRepository repository2;
    public MutableLiveData<Resource<List<ThumbsUpBossResult>>> searchResults = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<Integer> totalCount = new MutableLiveData<>();
    public int searchPage = 1;
    public int page = 1;
    /**
     * Only checked against null. A null next link means there is no further page.
     */
    public String nextUrl = "";
    public String searchText = "";

    @Override
    public void loadData() {
    }

    public NominationViewModel(CategoryDataSource schedulerProvider, CompositeDisposable compositeDisposable, AppContextHolder appContextHolder, CategoryRepository categoryRepository) {
        super(schedulerProvider, compositeDisposable, appContextHolder);
        this.repository2 = categoryRepository;
    }

    public final void loadNominees(int page) {
        // Without a network nothing happens, and loading is not touched.
        if (isNetworkAvailable()) {
            this.loading.setValue(Boolean.TRUE);
            this.disposables.add(RestService.getInstance(AppController.getInstance()).getNominateTeamMemberList(page).subscribeOn(RxSchedulers.io()).observeOn(RxAndroidSchedulers.mainThread()).subscribe(new RxConsumer() {
                @Override
                public void accept(Object o) {
                    NomineeListResponse response = (NomineeListResponse) o;
                    NominationViewModel.this.loading.setValue(Boolean.FALSE);
                    List results = response.results;
                    // Each response replaces the value with that page's results only, so observers
                    // must accumulate pages themselves.
                    NominationViewModel.this.nominees.setValue(new Resource<>(Status.SUCCESS, results, null));
                    NominationViewModel.this.totalCount.setValue(response.count);
                    NominationViewModel.this.nextUrl = response.next;
                    // Clearing searching makes loadNextPage continue nominee paging instead of
                    // search paging.
                    NominationViewModel.this.searching = false;
                    NominationViewModel.this.page = page;
                }
            }, new RxConsumer() {
                @Override
                public void accept(Object o) {
                    Throwable e = (Throwable) o;
                    NominationViewModel.this.handleError(e);
                    NominationViewModel.this.loading.setValue(Boolean.FALSE);
                }
            }));
        }
    }

    /**
     * searchPage is not reset here, so a new query starts from the current searchPage value.
     */
    public final void search(String str) {
        if (isNetworkAvailable()) {
            this.loading.setValue(Boolean.TRUE);
            this.disposables.add(RestService.getInstance(AppController.getInstance()).searchByAny(str, this.searchPage).subscribeOn(RxSchedulers.io()).observeOn(RxAndroidSchedulers.mainThread()).subscribe(new RxConsumer() {
                @Override
                public void accept(Object o) {
                    NomineeListResponse response = (NomineeListResponse) o;
                    NominationViewModel.this.loading.setValue(Boolean.FALSE);
                    List results = response.results;
                    NominationViewModel.this.searchResults.setValue(new Resource<>(Status.SUCCESS, results, null));
                    NominationViewModel.this.nextUrl = response.next;
                    // searchText is stored only on success. loadNextPage repeats this text for the
                    // next page.
                    NominationViewModel.this.searchText = str;
                    NominationViewModel.this.searching = true;
                }
            }, new RxConsumer() {
                @Override
                public void accept(Object o) {
                    Throwable e = (Throwable) o;
                    NominationViewModel.this.handleError(e);
                    NominationViewModel.this.loading.setValue(Boolean.FALSE);
                }
            }));
        }
    }

    public final void loadNextPage() {
        // loading is null until the first request, so nothing pages before an initial load. Paging
        // is also skipped while a request is in flight.
        if (this.loading.getValue() != null && Intrinsics.areEqual((Boolean) this.loading.getValue(), Boolean.FALSE)) {
            if (this.searching) {
                if (isNetworkAvailable() && this.nextUrl != null) {
                    this.searchPage++;
                    search(this.searchText);
                }
            } else if (isNetworkAvailable() && this.nextUrl != null) {
                this.page++;
                loadNominees(this.page);
            }
        }
    }
}
