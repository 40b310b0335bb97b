/*
 * Turns a tap on a recently viewed reward into that reward's detail screen. onRewardSelected
 * requests the reward by pk with the user's token and shows a loading message. The answer comes
 * back to this object as the RestCallback. onSuccess parses the body with Gson and starts the
 * detail activity with the pk and redemption type; onFailure shows the error in an alert.
 */
package unnamed;

import activity.rewardz.RewardzDetailActivity;

import com.google.gson.Gson;
import com.root.luxottica.R;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;
import retrofit2.Call;
import retrofit2.Response;
import utils.AppController;

/**
 * Opens the detail of a recently viewed reward: the reward is read first, as its redemption type
 * picks the detail screen.
 */
public class RecentlyViewedRewardsListener implements OnRewardSearchListener, RestCallback<String> {

    private final RecentlyViewedRewardsFragment fragment;

    public RecentlyViewedRewardsListener(RecentlyViewedRewardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRewardSelected(int pk) {
        // Builds the path from the pk: pk 42 requests rewards/api/rewards/42/.
        RestService.getInstance(fragment.requireContext()).getRewardDetail(AppController.getInstance().getToken(), "rewards/api/rewards/" + pk + "/",
                new MyCallback<>(fragment.requireActivity(), this, true, fragment.getString(R.string.loading_data), ApiConstants.RequestType.REWARD_DETAIL));
    }

    @Override
    public void onSuccess(Response<String> response, ApiConstants.RequestType requestType) {
        Reward reward = new Gson().fromJson(response.body(), Reward.class);
        fragment.startActivity(RewardzDetailActivity.createIntent(fragment.requireContext(), reward.pk, reward.redemptionType));
    }

    @Override
    public void onFailure(Call<Response<String>> call, Throwable t, ApiConstants.RequestType requestType) {
        // The alert text is the throwable's localized message.
        AppController.getInstance().showAlertDialog(fragment.requireActivity(), true, fragment.getString(R.string.error), t.getLocalizedMessage());
    }
}
