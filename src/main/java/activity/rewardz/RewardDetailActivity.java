/*
 * Subclasses the reward detail screen. Its showReward runs the base fields first, then adds the
 * outlets and points options parsed from the same detail JSON. Its startRedemption checks both
 * choices before redeeming. The public fields hold the user's choices: the popup stores the tapped
 * row in lastOutletSelectedPosition, and startRedemption reads outletId, pointsSelected and
 * selectedPoints when the user redeems.
 */
package activity.rewardz;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.root.luxottica.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utils.AppController;
import unnamed.OutletSelectListener;
import unnamed.PointsSelector;
import unnamed.RewardDetailListener;
import unnamed.RewardLocation;
import unnamed.VoucherResponse;

/**
 * A gift card's detail: the user picks the outlet (a popup of the reward's outlets) and the amount
 * in points (one of its points options), then redeems it as RewardzDetailActivity does.
 */
public class RewardDetailActivity extends RewardzDetailActivity {

    /**
     * -1 means no row has been tapped yet in the outlet popup.
     */
    public int lastOutletSelectedPosition = -1;
    public ArrayList<RewardLocation> rewardLocationList = new ArrayList<>();
    public String selectedOutletText = "";
    public String outletId;
    public String outletCode;
    public boolean pointsSelected;
    public int selectedPoints;

    @Override
    protected void showReward(JSONObject detail) {
        super.showReward(detail);
        JSONArray outlets = detail.optJSONArray("outlets");
        if (outlets != null) {
            // Gson maps each outlet object onto a RewardLocation, and addAll appends them to any
            // already in the list.
            rewardLocationList.addAll(Arrays.asList(new Gson().fromJson(outlets.toString(), RewardLocation[].class)));
        }
        List<Integer> options = new ArrayList<>();
        JSONArray points = detail.optJSONArray("points_options");
        // The null check in the loop condition turns a missing array into no options. optInt gives
        // 0 for a non-numeric entry. Example: [100, 250] gives options 100 and 250.
        for (int i = 0; points != null && i < points.length(); i++) {
            options.add(points.optInt(i));
        }
        PointsSelector.bind(findViewById(R.id.rgPoints), options, new RewardDetailListener(this));
        findViewById(R.id.llOutlet).setVisibility(View.VISIBLE);
        findViewById(R.id.tvSelectedOutlet).setOnClickListener(v -> showOutlets());
    }

    /** The outlets in a popup; its button applies the one checked (OutletSelectListener). */
    private void showOutlets() {
        View content = getLayoutInflater().inflate(R.layout.popup_outlets, null);
        ListView list = content.findViewById(R.id.lvOutlets);
        List<String> names = new ArrayList<>();
        for (RewardLocation location : rewardLocationList) {
            names.add(location.name);
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // A tap only records the row index, and nothing else changes until the popup's button is
        // pressed.
        list.setOnItemClickListener((parent, view, position, id) -> lastOutletSelectedPosition = position);
        // The popup is focusable, so its list and button receive input.
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        content.findViewById(R.id.btnSelectOutlet).setOnClickListener(new OutletSelectListener(this, popup));
        popup.showAsDropDown(findViewById(R.id.tvSelectedOutlet));
    }

    public View findCachedViewById(int id) {
        return findViewById(id);
    }

    /** Shows the chosen outlet's address under its name. */
    public void refreshOutletDetails() {
        ((TextView) findViewById(R.id.tvOutletAddress)).setText(rewardLocationList.get(lastOutletSelectedPosition).address);
    }

    public void showMessage(String message) {
        AppController.getInstance().showAlertDialog(this, true, getString(R.string.error), message);
    }

    @Override
    protected void startRedemption() {
        // The outlet check comes first, and it applies only when the reward has outlets. A reward
        // with none is redeemed with a null reward_location.
        if (outletId == null && !rewardLocationList.isEmpty()) {
            showMessage(getString(R.string.select_outlet));
        } else if (!pointsSelected) {
            showMessage(getString(R.string.please_select_amount));
        } else {
            // UserData is an inner class, so it needs an enclosing VoucherResponse instance.
            VoucherResponse.UserData userData = new VoucherResponse().new UserData();
            userData.amount = selectedPoints;
            // newRequest fills in the reward pk and the quantity text before the outlet is added.
            VoucherResponse request = newRequest(userData);
            request.reward_location = outletId;
            redeemReward(request);
        }
    }
}
