/*
 * Lists rewards page by page from the server, either for one category narrowed by subcategories
 * and a sort key or for one special deal. onCreate reads the extras, sets up the list and calls
 * loadFirstPage. The filter screen's answer replaces the selection and reloads from the first
 * page. Both loaders share the loading and appending flags and nextPageUrl with onSuccess, which
 * replaces or extends the rewards list that the adapter reads directly. Binding the last row posts
 * loadNextPage, so further pages follow as the user scrolls.
 */
package activity.rewardz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.root.luxottica.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;
import retrofit2.Call;
import retrofit2.Response;
import unnamed.ApiConstants;
import unnamed.Reward;
import unnamed.RewardsList;
import utils.AppController;
import utils.BaseActivity;

/**
 * The rewards of one category (extras category_slug, category_name), narrowed by the subcategories
 * and sort chosen on RewardsFilterActivity (extras selected_sub_categories_list, sort_by), or of a
 * special deal (extra special_deals_pk). Further pages load when the last row is shown.
 */
public class SeeAllRewardsActivity extends BaseActivity implements RestCallback<Object> {

    /**
     * Request code that links onActivityResult to the filter screen started by openFilter; any
     * other result is ignored.
     */
    private static final int FILTER_REQUEST = 300;

    /**
     * Slug of the category whose rewards are requested; null when the extra is absent, which
     * openFilter sends as an empty string.
     */
    private String categorySlug;
    /** A special deal whose rewards are listed (extra special_deals_pk), 0 for a category. */
    private int specialDealsPk;
    /**
     * Subcategories chosen on the filter screen; never null after onCreate, and an empty list is
     * sent to the server as null, meaning no subcategory filter.
     */
    private ArrayList<String> selectedSubCategories;
    /**
     * Sort key sent with each first-page request; it falls back to the lower-cased latest string
     * when the extra is missing or empty.
     */
    private String sortBy;
    /** The server's link to the next page; null when the last page is shown. */
    private String nextPageUrl;
    /**
     * Set when a request is sent and cleared in onSuccess or onFailure; loadNextPage returns while
     * it is set, so binding the last row again sends no second request.
     */
    private boolean loading;
    /** Whether the page being loaded is added to the rows instead of replacing them. */
    private boolean appending;
    /**
     * The rows the adapter reads directly, so onSuccess follows each change with
     * notifyDataSetChanged.
     */
    private final List<Reward> rewards = new ArrayList<>();
    private final RewardsAdapter adapter = new RewardsAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_all_rewards);
        Intent intent = getIntent();
        categorySlug = intent.getStringExtra("category_slug");
        selectedSubCategories = intent.getStringArrayListExtra("selected_sub_categories_list");
        // An absent extra gives null; an empty list lets the later isEmpty check and the copy in
        // openFilter work without a null check.
        if (selectedSubCategories == null) {
            selectedSubCategories = new ArrayList<>();
        }
        sortBy = intent.getStringExtra("sort_by");
        // 0 when the extra is absent, which means the screen lists a category rather than a deal.
        specialDealsPk = intent.getIntExtra("special_deals_pk", 0);
        if (sortBy == null || sortBy.isEmpty()) {
            sortBy = getString(R.string.latest).toLowerCase();
        }
        ((TextView) findViewById(R.id.tvRewardsTitle)).setText(intent.getStringExtra("category_name"));
        findViewById(R.id.ivRewardsBack).setOnClickListener(v -> finish());
        findViewById(R.id.btnRewardsFilter).setOnClickListener(v -> openFilter());
        // A deal's rewards are not filtered: the filter works on one category's subcategories.
        findViewById(R.id.btnRewardsFilter).setVisibility(specialDealsPk > 0 ? View.GONE : View.VISIBLE);
        RecyclerView list = findViewById(R.id.rvRewardsList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        loadFirstPage();
    }

    /** Opens the filter screen with the current selection; its answer comes to onActivityResult. */
    private void openFilter() {
        Intent intent = new Intent(this, RewardsFilterActivity.class);
        // A null slug is sent as an empty string, so the filter screen always gets a value.
        intent.putExtra("category_slug", categorySlug == null ? "" : categorySlug);
        intent.putStringArrayListExtra("selected_sub_categories_list", new ArrayList<>(selectedSubCategories));
        intent.putExtra("sort_by", sortBy);
        startActivityForResult(intent, FILTER_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data keeps the current selection and rows.
        if (requestCode == FILTER_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> selected = data.getStringArrayListExtra("selected_sub_categories_list");
            // A null list in the result clears the selection, so the next request goes without a
            // subcategory filter.
            selectedSubCategories = selected == null ? new ArrayList<>() : selected;
            String sort = data.getStringExtra("sort_by");
            // An empty or missing sort keeps the previous one.
            if (sort != null && !sort.isEmpty()) {
                sortBy = sort;
            }
            // The filter changed, so the rows are reloaded from the first page rather than
            // appended.
            loadFirstPage();
        }
    }

    private void loadFirstPage() {
        // Offline, only an alert is shown; the loading flag stays as it was.
        if (!AppController.isNetworkAvailable()) {
            AppController.getInstance().showAlertDialog(this, true, getString(R.string.error), getString(R.string.no_internet_connection));
            return;
        }
        loading = true;
        // With appending false, onSuccess clears the old rows before adding this page.
        appending = false;
        // A deal's rewards come from their own endpoint; category, subcategories and sort are not
        // sent.
        if (specialDealsPk > 0) {
            RestService.getInstance(this).getListOfSpecialDeals(AppController.getInstance().getToken(), specialDealsPk,
                    new MyCallback<>(this, this, true, getString(R.string.loading_data), ApiConstants.RequestType.SPECIAL_DEALS));
            return;
        }
        // Category rewards with the current filter and sort; the answer reaches onSuccess with
        // request type REWARDS.
        RestService.getInstance(this).getRewardsList(AppController.getInstance().getToken(), categorySlug,
                selectedSubCategories.isEmpty() ? null : selectedSubCategories, sortBy,
                new MyCallback<>(this, this, true, getString(R.string.loading_data), ApiConstants.RequestType.REWARDS));
    }

    private void loadNextPage() {
        // Returns while a request is under way, when the last page is shown or when offline; for
        // example, after the second of two pages page.next is null, and binding the last row does
        // nothing.
        if (loading || nextPageUrl == null || !AppController.isNetworkAvailable()) {
            return;
        }
        loading = true;
        appending = true;
        // The next link from the previous answer is requested as given.
        RestService.getInstance(this).getNextPageListOfRewards(AppController.getInstance().getToken(), nextPageUrl,
                new MyCallback<>(this, this, false, null, ApiConstants.RequestType.REWARDS));
    }

    @Override
    public void onSuccess(Response<Object> response, ApiConstants.RequestType requestType) {
        // Cleared first, so that even an answer without a body lets the next load start.
        loading = false;
        RewardsList page = (RewardsList) response.body();
        // A missing body leaves the rows, the count and nextPageUrl as they were.
        if (page == null) {
            return;
        }
        // A first page replaces the rows; a next page is added after them.
        if (!appending) {
            rewards.clear();
        }
        if (page.results != null) {
            rewards.addAll(page.results);
        }
        // Overwritten on each page; a null from the server stops further page loads.
        nextPageUrl = page.next;
        ((TextView) findViewById(R.id.tvRewardsCount)).setText(
                getResources().getQuantityString(R.plurals.rewards_list_count, page.count, page.count));
        // The empty message shows only when no row is loaded at all.
        findViewById(R.id.tvRewardsEmpty).setVisibility(rewards.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Call<Response<Object>> call, Throwable t, ApiConstants.RequestType requestType) {
        // Cleared so that a later scroll to the last row can retry the next page.
        loading = false;
        AppController.getInstance().showAlertDialog(this, true, getString(R.string.error), t.getLocalizedMessage());
    }

    /** Rows of name and points; showing the last row asks for the next page. */
    private class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_list_row, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Rows are read straight from the activity's rewards list.
            Reward reward = rewards.get(position);
            holder.name.setText(reward.name);
            holder.points.setText(getResources().getQuantityString(R.plurals.reward_points, reward.points, reward.points));
            // A tap opens the detail screen for this reward's pk and redemption type.
            holder.itemView.setOnClickListener(v -> startActivity(
                    RewardzDetailActivity.createIntent(SeeAllRewardsActivity.this, reward.pk, reward.redemptionType)));
            // Binding the last row, for example position 19 of 20 rows, asks for the next page.
            if (position == rewards.size() - 1) {
                // Posted rather than called, so the request starts after the current binding has
                // finished.
                holder.itemView.post(SeeAllRewardsActivity.this::loadNextPage);
            }
        }

        @Override
        public int getItemCount() {
            return rewards.size();
        }

        /**
         * Holds the row's name and points views, found once when the row is created.
         */
        class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView points;

            Holder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tvRewardName);
                points = itemView.findViewById(R.id.tvRewardPoints);
            }
        }
    }
}
