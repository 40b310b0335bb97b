/*
 * Loads pages of the people of one department, and searches among them, through RestService, and
 * posts each answer's results to one of two LiveData lists on the main thread. Both requests go
 * through load. load sets nextPage, the loading flag and the count for either request, so hasNext
 * reflects whichever answer arrived last. Searches use the department last given to
 * getLineManagers, so that call has to come first.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import retrofit.RestService;

import utils.AppController;

/**
 * The people of one department, page by page, and a search among them, for the line-manager
 * picker.
 */
public final class LineManagerViewModel extends BaseNetworkViewModel {
    public final MutableLiveData<Integer> totalCountLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public final MutableLiveData<Resource<List<ThumbsUpBossResult>>> lineManagersLiveData = new MutableLiveData<>();
    public final MutableLiveData<Resource<List<ThumbsUpBossResult>>> searchResultsLiveData = new MutableLiveData<>();
    private final CompositeDisposable disposables;
    public int page = 1;
    public int searchPage = 1;
    public String searchQuery = "";
    public String nextPage;
    /**
     * Set by getLineManagers and reused as the department of each search; it stays 0 until the
     * first getLineManagers call.
     */
    public int dept1PkProjectPk;

    public LineManagerViewModel(CategoryDataSource dataSource, CompositeDisposable disposables, AppContextHolder holder) {
        super(dataSource, disposables, holder);
        this.disposables = disposables;
    }

    @Override
    public void loadData() {
    }

    public boolean hasNext() {
        return nextPage != null;
    }

    public void getLineManagers(int department, int page) {
        dept1PkProjectPk = department;
        this.page = page;
        load(RestService.getInstance(AppController.getInstance()).getNominateLineManagerList(page, department), lineManagersLiveData);
    }

    public void searchLineManagers(String query) {
        // A repeated query keeps the current searchPage, which callers may have moved on; a
        // different query goes back to page 1.
        if (!query.equals(searchQuery)) {
            searchPage = 1;
        }
        searchQuery = query;
        load(RestService.getInstance(AppController.getInstance()).searchByLineManager(query, searchPage, dept1PkProjectPk), searchResultsLiveData);
    }

    private void load(Single<NominationUserPage> request, MutableLiveData<Resource<List<ThumbsUpBossResult>>> target) {
        // Without a network, nothing is requested and no LiveData changes, not even the loading
        // flag.
        if (!isNetworkAvailable()) {
            return;
        }
        loadingLiveData.setValue(true);
        disposables.add(request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            loadingLiveData.setValue(false);
            nextPage = response.next;
            // The count is the size of this page's results, not the response's count field: a page
            // of 20 people out of 57 posts 20.
            totalCountLiveData.setValue(response.results.size());
            target.setValue(Resource.success(response.results));
        }, e -> {
            // On failure the target list keeps its previous value; only the base class's
            // handleError and the loading flag react.
            handleError(e);
            loadingLiveData.setValue(false);
        }));
    }
}
