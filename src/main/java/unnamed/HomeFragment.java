/*
 * Puts the dashboard fragment into its child container the first time the view is made, and keeps
 * the unread badge count up to date. As a RestCallback it handles only POINTS_SUMMARY replies: it
 * parses the JSON body and shows the totals in a message dialog. A parse error goes through
 * onFailure, which shows an error alert. Both paths do nothing once the fragment is no longer
 * added.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.root.luxottica.R;

import dashboard.PointsAndDashboardFragment;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestCallback;

import retrofit2.Call;
import retrofit2.Response;

import utils.AppController;

/**
 * The home area: holds the dashboard, shows the unread badge count and the points summary that
 * the dashboard's "More" button asks for.
 */
public class HomeFragment extends BaseFragment implements RestCallback {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a recreation the child fragment manager restores the dashboard itself, and
        // replacing it here would build a second instance.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.dashboard_container, new PointsAndDashboardFragment()).commit();
        }
    }

    /**
     * Must be called while the view exists, since requireView throws otherwise. A null or zero
     * count hides the badge, and 3 shows "3".
     */
    public void updateBadgeCount(Integer count) {
        TextView badge = requireView().findViewById(R.id.tv_badge_count);
        badge.setText(String.valueOf(count));
        badge.setVisibility(count != null && count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSuccess(Response response, ApiConstants.RequestType requestType) {
        // Replies to other request types are ignored.
        if (requestType == ApiConstants.RequestType.POINTS_SUMMARY && isAdded()) {
            try {
                // The body must be a JSON string with total_points, redeemed_points and
                // remaining_points, because getString throws JSONException when a key is missing.
                JSONObject summary = new JSONObject((String) response.body());
                String message = getString(R.string.points_summary_message, summary.getString("total_points"),
                        summary.getString("redeemed_points"), summary.getString("remaining_points"));
                AppController.getInstance().showMessageDialog(requireActivity(), getString(R.string.points_summary), message, false);
            } catch (JSONException e) {
                // There is no Call for a parse error, so null is passed and the JSON error's
                // message is shown.
                onFailure(null, e, requestType);
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t, ApiConstants.RequestType requestType) {
        if (isAdded()) {
            AppController.getInstance().showAlert(requireActivity(), true, getString(R.string.error), t.getLocalizedMessage());
        }
    }
}
