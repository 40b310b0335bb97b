/*
 * RecyclerView adapter that lets the user pick one row from a list of ThumbsUpBossResult items and
 * reports the choice. Binding checks only the radio button of the row at selectedPosition. A tap
 * on either the radio button or the row layout stores the holder's current adapter position and
 * rebinds the rows with notifyDataSetChanged. It then passes that item's name, department,
 * thumbnail and pk to the listener, if one is set. Replacing or appending items through setItems
 * resets the selection.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.root.luxottica.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import utils.base.BaseAdapter;

public final class RadioSelectAdapter extends BaseAdapter<BaseViewHolder> {

    /**
     * -1 means no row is chosen; it holds -1 from construction until a tap, and again after every
     * setItems or addItems call.
     */
    public int selectedPosition;

    public ArrayList<ThumbsUpBossResult> items;

    /**
     * May stay null; taps then still move the checked row but notify nobody.
     */
    public RadioSelectAdapter.OnItemSelectedListener listener;

    public interface OnItemSelectedListener {

        void onItemSelected(String nomineeName, String department, String imagePath, int id);
    }

    public RadioSelectAdapter(Lifecycle lifecycle, ArrayList<ThumbsUpBossResult> items) {
        super(lifecycle, items);
        this.items = items;
        this.selectedPosition = -1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Both the BaseViewHolder and RecyclerView.ViewHolder overloads pass to the typed bind, so
        // the holder must be a NomineeHolder.
        onBindViewHolder((NomineeHolder) holder, position);
    }

    public void onBindViewHolder(NomineeHolder holder, int position) {
        if (holder != null) {
            // The base bind runs first, and then the radio state, tag and both click listeners are
            // set again on every bind, so a recycled holder reflects its new position.
            super.onBindViewHolder(holder, position);
            boolean checked;
            View itemView = holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
            RadioButton radioButton = (AppCompatRadioButton) itemView.findViewById(R.id.rdoButtonSelect);
            Intrinsics.checkExpressionValueIsNotNull(radioButton, "holder.itemView.rdoButtonSelect");
            // At most one bound row is checked, and none while selectedPosition is -1.
            if (this.selectedPosition == position) {
                checked = true;
            } else {
                checked = false;
            }

            radioButton.setChecked(checked);
            itemView = holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
            radioButton = (AppCompatRadioButton) itemView.findViewById(R.id.rdoButtonSelect);
            Intrinsics.checkExpressionValueIsNotNull(radioButton, "holder.itemView.rdoButtonSelect");
            // The tag records the position at bind time; the click handlers below read
            // getAdapterPosition instead of the tag.
            Integer tag = position;
            radioButton.setTag(tag);
            itemView = holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
            ((AppCompatRadioButton) itemView.findViewById(R.id.rdoButtonSelect)).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    View itemView = holder.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
                    RadioButton radioButton = (AppCompatRadioButton) itemView.findViewById(R.id.rdoButtonSelect);
                    Intrinsics.checkExpressionValueIsNotNull(radioButton, "holder.itemView.rdoButtonSelect");
                    // The button is made visible before the position check, so it shows even when
                    // the tap is then ignored.
                    radioButton.setVisibility(View.VISIBLE);
                    // getAdapterPosition is read at click time rather than the bound position,
                    // which may be stale after changes; a tap while it is NO_POSITION (-1), with a
                    // layout pending, is ignored.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Stored before notifyDataSetChanged, so rows bound afterwards check only this
                    // row and uncheck the previous one.
                    RadioSelectAdapter.this.selectedPosition = holder.getAdapterPosition();
                    RadioSelectAdapter.this.notifyDataSetChanged();
                    if (RadioSelectAdapter.this.listener != null) {
                        RadioSelectAdapter.OnItemSelectedListener callback = RadioSelectAdapter.this.listener;
                        // Each field is read from items at the stored position; a position outside
                        // the list would throw IndexOutOfBoundsException.
                        String fullName = ((ThumbsUpBossResult) RadioSelectAdapter.this.items.get(RadioSelectAdapter.this.selectedPosition)).full_name;
                        String departmentName = ((ThumbsUpBossResult) RadioSelectAdapter.this.items.get(RadioSelectAdapter.this.selectedPosition)).department_name;
                        String thumbnailImage = ((ThumbsUpBossResult) RadioSelectAdapter.this.items.get(RadioSelectAdapter.this.selectedPosition)).thumbnail_image;
                        int pk = ((ThumbsUpBossResult) RadioSelectAdapter.this.items.get(RadioSelectAdapter.this.selectedPosition)).pk;
                        callback.onItemSelected(fullName, departmentName, thumbnailImage, pk);
                    }

                }
            });
            // The row layout gets a handler identical to the radio button's, so a tap anywhere on
            // the row selects it.
            itemView = holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
            ((ConstraintLayout) itemView.findViewById(R.id.constraintLayout)).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    View itemView = holder.itemView;
                    Intrinsics.checkExpressionValueIsNotNull(itemView, "holder.itemView");
                    RadioButton radioButton = (AppCompatRadioButton) itemView.findViewById(R.id.rdoButtonSelect);
                    Intrinsics.checkExpressionValueIsNotNull(radioButton, "holder.itemView.rdoButtonSelect");
                    radioButton.setVisibility(View.VISIBLE);
                    // Uses the same stale-position guard as the radio button handler.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    RadioSelectAdapter.this.selectedPosition = holder.getAdapterPosition();
                    RadioSelectAdapter.this.notifyDataSetChanged();
                    if (RadioSelectAdapter.this.listener != null) {
                        RadioSelectAdapter.OnItemSelectedListener callback = RadioSelectAdapter.this.listener;
                        String fullName = ((ThumbsUpBossResult) RadioSelectAdapter.this.items.get(RadioSelectAdapter.this.selectedPosition)).full_name;
                        String departmentName = ((ThumbsUpBossResult) RadioSelectAdapter.this.items.get(RadioSelectAdapter.this.selectedPosition)).department_name;
                        String thumbnailImage = ((ThumbsUpBossResult) RadioSelectAdapter.this.items.get(RadioSelectAdapter.this.selectedPosition)).thumbnail_image;
                        int pk = ((ThumbsUpBossResult) RadioSelectAdapter.this.items.get(RadioSelectAdapter.this.selectedPosition)).pk;
                        callback.onItemSelected(fullName, departmentName, thumbnailImage, pk);
                    }

                }
            });
        } else {
            Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        }
    }

    public final void setItems(ArrayList<ThumbsUpBossResult> items, Boolean clearFirst) {
        // A null clearFirst counts as false, so the new items are appended.
        if (clearFirst != null && clearFirst) {
            this.items.clear();
        }

        // Reset because old positions may now point at different items.
        this.selectedPosition = -1;
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public final void addItems(List<ThumbsUpBossResult> items) {
        // Copies the given list and appends it without clearing; the selection is still reset.
        setItems(new ArrayList<>(items), false);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(null, "parent");
            throw null;
        } else {
            // Every holder is a NomineeHolder built from the parent, which the cast in the
            // BaseViewHolder bind overload depends on.
            return new NomineeHolder(parent);
        }
    }
}
