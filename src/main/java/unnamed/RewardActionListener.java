package unnamed;

import activity.rewardz.RewardSearchActivity;

import retrofit.MyCallback;
import retrofit.RestService;
import utils.AppController;

/**
 * The last search result shown: the next page of results loads, unless one is loading or the
 * last page is shown.
 */
public class RewardActionListener {

    private final RewardSearchActivity activity;

    public RewardActionListener(RewardSearchActivity activity) {
        this.activity = activity;
    }

    public void onLastItemShown() {
        // Any of the three skips the request: a page already loading, no next page, or no network.
        if (activity.isLoading() || activity.getHasNoNextPage() || !AppController.isNetworkAvailable()) {
            return;
        }
        // Set before the request, so another last-row event while it runs returns early.
        activity.setLoading(true);
        RestService.getInstance(activity).getNextPageSearchResults(AppController.getInstance().getHeaders(), activity.getNextPageUrl(),
                new MyCallback<>(activity, activity, false, null, ApiConstants.RequestType.SEARCH_REWARDS));
    }
}
