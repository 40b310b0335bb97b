/*
 * Click handler for the outlet picker popup. If an outlet position is recorded and the list is
 * non-empty, it copies that outlet into the activity, shows the chosen text, refreshes the details
 * and closes the popup. Otherwise it shows the "please select outlet" message and leaves the popup
 * open.
 */
package unnamed;

import activity.rewardz.RewardDetailActivity;

import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import com.root.luxottica.R;

import kotlin.jvm.internal.Intrinsics;

public final class OutletSelectListener implements View.OnClickListener {
    public final RewardDetailActivity activity;
    public final PopupWindow popup;

    @Override
    public final void onClick(View v) {
        // lastOutletSelectedPosition stays at -1 until a choice is made, so this tells a real pick
        // apart from none.
        if(this.activity.lastOutletSelectedPosition > -1 && this.activity.rewardLocationList.size() > 0) {
            RewardLocation selected = (RewardLocation)this.activity.rewardLocationList.get(this.activity.lastOutletSelectedPosition);
            Intrinsics.checkNotNullExpressionValue(selected, "rewardLocationList[lastOutletSelectedPosition]");
            RewardLocation mRewardLocation = selected;
            RewardDetailActivity detailActivity = this.activity;
            // The shown text is "name, address": name Mall and address 1 Road give "Mall, 1 Road".
            StringBuilder sb = new StringBuilder();
            sb.append(mRewardLocation.name);
            sb.append(", ");
            sb.append(mRewardLocation.address);
            detailActivity.selectedOutletText = sb.toString();
            AppCompatTextView outletView = (AppCompatTextView)this.activity.findCachedViewById(R.id.tvSelectedOutlet);
            Intrinsics.checkNotNullExpressionValue(outletView, "tvSelectedOutlet");
            outletView.setText(this.activity.selectedOutletText);
            this.activity.outletId = mRewardLocation.outletId;
            this.activity.outletCode = mRewardLocation.outletCode;
            this.activity.latitude = mRewardLocation.latitude;
            this.activity.longitude = mRewardLocation.longitude;
            // Called after the id, code and coordinates are all assigned, so the refresh uses the
            // newly chosen outlet.
            this.activity.refreshOutletDetails();
            // The popup closes only after a successful pick; the error branch keeps it open.
            this.popup.dismiss();
        } else {
            RewardDetailActivity detailActivity = this.activity;
            String message = detailActivity.getString(R.string.please_select_outlet);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.please_select_outlet)");
            detailActivity.showMessage(message);
        }

    }

    public OutletSelectListener(RewardDetailActivity activity, PopupWindow popup) {
        super();
        this.activity = activity;
        this.popup = popup;
    }
}
