/*
 * Lets the user tick entries of an organization list and hands the edited list back to the caller.
 * The list arrives as the orgListModel parcelable extra, and the rows are bound to the same item
 * objects. Select-all and clear set every selected flag. Apply, the back arrow and the system back
 * all call returnResult, which puts the model into the result intent with RESULT_OK and finishes.
 */
package activity.appreciate;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.root.luxottica.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.OrganizationList;
import unnamed.SharedDatabase;
import unnamed.StrengthCheckListener;

import utils.BaseActivity;

public class FilterByOrgActivity extends BaseActivity implements View.OnClickListener {

    public OrganizationList orgListModel;
    public FilterByOrgActivity.OrgStrengthAdapter adapter;
    public List<OrganizationList.Strength> strengths = new ArrayList<>();

    /**
     * Copies the adapter's list into the model before returning; every exit path reports
     * RESULT_OK, back included.
     */
    public final void returnResult() {
        Intent intent = new Intent();
        if (adapter != null) {
            orgListModel.results = adapter.items;
        }

        intent.putExtra("orgListModel", orgListModel);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * System back returns the current selection rather than cancelling.
     */
    @Override
    public void onBackPressed() {
        returnResult();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Select-all and clear change the flags on the shared item objects, then redraw every
            // row so the checkboxes match.
            case R.id.tvSelectAllStrengths:
                for (OrganizationList.Strength userStrengthModel : strengths) {
                    userStrengthModel.selected = true;
                }
                adapter.items = strengths;
                adapter.notifyDataSetChanged();

                break;

            case R.id.btn_apply:
            case R.id.ivBack:
                returnResult();
                break;

            case R.id.btn_clear:
                for (OrganizationList.Strength userStrengthModel : strengths) {
                    userStrengthModel.selected = false;
                }

                adapter.items = strengths;
                adapter.notifyDataSetChanged();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_strengths_list);

        RecyclerView rvStrengths = findViewById(R.id.rv_strengths);
        // Without the extra, or with a null results list, no adapter is created and the list stays
        // empty.
        if (getIntent() != null) {
            orgListModel = getIntent().getParcelableExtra("orgListModel");
            if (orgListModel != null) {
                strengths = orgListModel.results;
                if (strengths != null) {
                    adapter = new OrgStrengthAdapter(this, strengths);
                    rvStrengths.setLayoutManager(new LinearLayoutManager(this));
                    rvStrengths.setAdapter(adapter);
                }
            }
        }

        TextView tvSelectAllStrengths = findViewById(R.id.tvSelectAllStrengths);
        TextView filterName = findViewById(R.id.tv_filter_name);
        filterName.setText(getString(R.string.filter_by_orgainsation));
        RelativeLayout mainHeader = findViewById(R.id.rl_title);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getAppreciationText(true));

        Button apply = findViewById(R.id.btn_apply);
        Button clear = findViewById(R.id.btn_clear);
        // Only the apply button gets the rounded background in the primary color.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(SharedDatabase.getInstance(this).getPrimaryColor()));
        gradientDrawable.setCornerRadius(8);


        apply.setBackground(gradientDrawable);


        apply.setOnClickListener(this);
        clear.setOnClickListener(this);
        tvSelectAllStrengths.setOnClickListener(this);

        ImageView backArrow = findViewById(R.id.ivBack);
        backArrow.setOnClickListener(this);
    }



    /**
     * Each row shows an item's name and a checkbox tinted with the primary color; the checkbox
     * gets a StrengthCheckListener bound to that row's item.
     */
    public class OrgStrengthAdapter extends RecyclerView.Adapter {

        public List<OrganizationList.Strength> items;
        public Context context;

        public OrgStrengthAdapter(Context context, List<OrganizationList.Strength> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemview = AppUtils.inflateFromGroup(parent, R.layout.row_filter_org, parent, false);
            return new FilterByOrgActivity.OrgStrengthAdapter.OrgStrengthViewHolder(itemview);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final FilterByOrgActivity.OrgStrengthAdapter.OrgStrengthViewHolder viewHolder = (FilterByOrgActivity.OrgStrengthAdapter.OrgStrengthViewHolder) holder;
            final OrganizationList.Strength item = items.get(position);
            final String mainColor = SharedDatabase.getInstance(context).getPrimaryColor();
            viewHolder.nameText.setText(item.name);


            // The checked state is set before this bind's listener is attached.
            viewHolder.checkBox.setChecked(item.selected);
            viewHolder.checkBox.setOnCheckedChangeListener(new StrengthCheckListener(item));

            // Below API 21 the tint goes through CompoundButtonCompat, because
            // CompoundButton.setButtonTintList exists only from API 21.
            if (Build.VERSION.SDK_INT < 21) {
                CompoundButtonCompat.setButtonTintList(viewHolder.checkBox, ColorStateList.valueOf(Color.parseColor(mainColor)));
            } else {
                viewHolder.checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor (mainColor)));
            }
        }

        /**
         * Each position is its own view type, so a recycled holder is reused only for the same
         * position and item.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class OrgStrengthViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public CheckBox checkBox;

            public OrgStrengthViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tv_org_name);
                checkBox = itemView.findViewById(R.id.cb_org);
            }
        }
    }
}
