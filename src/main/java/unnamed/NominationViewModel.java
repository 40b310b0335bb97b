/*
 * Loads paged team-member lists and paged search results for nomination and exposes them through
 * LiveData. fetchPage and search each run one REST call on an io thread and deliver it on the main
 * thread. On success they clear isLoading and record nextUrl and whether the last page came from
 * browsing or searching. loadNextPage reads that mode to continue the same listing, and every
 * subscription goes into the shared CompositeDisposable.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import retrofit.RestService;

import utils.AppController;

public final class NominationViewModel extends BaseNetworkViewModel {
    public MutableLiveData<Resource<List<ThumbsUpBossResult>>> teamMembers = new MutableLiveData<>();
    /**
     * True after a search page arrives and false after a browse page; loadNextPage reads it to
     * pick which listing to continue.
     */
    public boolean searching;
    public final CategoryRepository nominationRepository;
    private final CompositeDisposable disposables;
    public MutableLiveData<Resource<List<ThumbsUpBossResult>>> searchResults = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public final MutableLiveData<Integer> totalCount = new MutableLiveData<>();
    /** The names the reviewer picker uses for the loading flag, the count and the search pages. */
    public final MutableLiveData<Boolean> isProgressVisible = isLoading;
    public final MutableLiveData<Integer> contactCounts = totalCount;
    public final MutableLiveData<Resource<List<ThumbsUpBossResult>>> moreTeamMembers = searchResults;
    /**
     * Page numbers of the last successful search and browse responses; both start at 1 and are
     * only advanced in success callbacks.
     */
    public int searchPage = 1;
    public int page = 1;
    /**
     * Next-page link from the last response; loadNextPage stops paging once the server returns
     * null here.
     */
    public String nextUrl = "";
    public String searchText = "";

    @Override
    public void loadData() {
    }

    public NominationViewModel(CategoryDataSource schedulerProvider, CompositeDisposable compositeDisposable, AppContextHolder appContextHolder, CategoryRepository categoryRepository) {
        super(schedulerProvider, compositeDisposable, appContextHolder);
        this.nominationRepository = categoryRepository;
        this.disposables = compositeDisposable;
    }

    /**
     * Does nothing without a network; otherwise isLoading turns true first, so loadNextPage won't
     * start a second request meanwhile.
     */
    public final void fetchPage(int page) {
        if (isNetworkAvailable()) {
            this.isLoading.setValue(Boolean.TRUE);
            this.disposables.add(RestService.getInstance(AppController.getInstance()).getNominateTeamMemberList(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    NominationViewModel.this.isLoading.setValue(Boolean.FALSE);
                    List<ThumbsUpBossResult> results = response.results;
                    NominationViewModel.this.teamMembers.setValue(Resource.success(results));
                    NominationViewModel.this.totalCount.setValue(response.count);
                    NominationViewModel.this.nextUrl = response.next;
                    NominationViewModel.this.searching = false;
                    // page is set only on success, so after a failed request the next loadNextPage
                    // asks for the same page again.
                    NominationViewModel.this.page = page;
            }, e -> {
                    NominationViewModel.this.handleError(e);
                    NominationViewModel.this.isLoading.setValue(Boolean.FALSE);
            }));
        }
    }

    public final void search(String str) {
        if (isNetworkAvailable()) {
            this.isLoading.setValue(Boolean.TRUE);
            // Captured before the request, so the success callback records the page actually
            // requested even though loadNextPage restores searchPage right after this call.
            final int requestedPage = this.searchPage;
            this.disposables.add(RestService.getInstance(AppController.getInstance()).searchByAny(str, requestedPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    NominationViewModel.this.isLoading.setValue(Boolean.FALSE);
                    List<ThumbsUpBossResult> results = response.results;
                    NominationViewModel.this.searchResults.setValue(Resource.success(results));
                    NominationViewModel.this.nextUrl = response.next;
                    NominationViewModel.this.searchText = str;
                    NominationViewModel.this.searching = true;
                    NominationViewModel.this.searchPage = requestedPage;
            }, e -> {
                    NominationViewModel.this.handleError(e);
                    NominationViewModel.this.isLoading.setValue(Boolean.FALSE);
            }));
        }
    }

    public final void loadPage(int page) {
        fetchPage(page);
    }

    public final void loadNextPage() {
        // isLoading is null until the first request, so nothing pages before an initial load. Paging
        // is also skipped while a request is in flight.
        if (this.isLoading.getValue() != null && Boolean.FALSE.equals(this.isLoading.getValue())) {
            if (this.searching) {
                if (isNetworkAvailable() && this.nextUrl != null) {
                    // Bump, request, restore: search copies searchPage into requestedPage at once,
                    // and only success writes it back. From page 2 this requests page 3 and leaves
                    // searchPage at 2 until page 3 arrives; on failure page 3 is retried.
                    this.searchPage++;
                    search(this.searchText);
                    this.searchPage--;
                }
            } else if (isNetworkAvailable() && this.nextUrl != null) {
                fetchPage(this.page + 1);
            }
        }
    }
}
