/*
 * Shows the recognition feed, one page at a time, in a list that asks for the next page when the
 * user scrolls to its last row. The first page comes from load(), and each result goes through
 * onSuccess, which appends to items. The fields nextPage and loading decide whether a scroll may
 * request more. The filter button first fetches the organisation list if needed, then opens
 * FilterByOrgActivity. The returned selection replaces orgListModel and restarts the feed from
 * page one through onActivityResult.
 */
package activity.appreciate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import unnamed.AppreciationPage;
import unnamed.OrganizationList;
import utils.AppController;

/**
 * The recognition feed (drawer position 1): who appreciated whom, page by page as the list is
 * scrolled; the filter button narrows it to the organisations picked in FilterByOrgActivity.
 */
public class RecognitionFeedFragment extends Fragment implements RestCallback {
    /**
     * Request code for the filter screen; onActivityResult only reacts to results carrying this
     * code.
     */
    public static final int FILTER_BY_ORG = 21;
    /**
     * Rows shown by FeedAdapter: load() empties it and onSuccess appends each page, so it always
     * holds pages one through the last one received.
     */
    public final List<AppreciationPage.AppreciationItem> items = new ArrayList<>();
    /**
     * Null until the organisation list is fetched; the selected flags of its results decide which
     * organisations load() filters on.
     */
    public OrganizationList orgListModel;
    /**
     * Address of the next page from the last response; null once the last page is in or before any
     * page has arrived, which stops scroll paging.
     */
    private String nextPage;
    /**
     * True while a feed request is out, so repeated scroll events don't send the same page request
     * twice; onSuccess and onFailure clear it.
     */
    private boolean loading;
    private RecyclerView list;
    private TextView noData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recognition_feed, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noData = view.findViewById(R.id.tvRecognitionNoData);
        list = view.findViewById(R.id.rvRecognitionFeed);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new FeedAdapter());
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Fetches only when the last row is visible and no request is pending. For
                // example, with 20 items, reaching position 19 while nextPage is set sends one
                // request.
                if (!loading && nextPage != null && manager.findLastVisibleItemPosition() == items.size() - 1) {
                    loading = true;
                    RestService.getInstance(requireContext()).getNextPageFeeds(AppController.getInstance().getHeaders(), nextPage,
                            new MyCallback<>(requireActivity(), RecognitionFeedFragment.this, false, null, ApiConstants.RequestType.RECOGNITION_FEED));
                }
            }
        });
        // Without the organisation list the filter can't be shown, so it is fetched first;
        // onSuccess opens the filter when the ORGANIZATION response arrives.
        view.findViewById(R.id.tvRecognitionFilter).setOnClickListener(v -> {
            if (orgListModel != null) {
                openFilter();
            } else {
                RestService.getInstance(requireContext()).getOrgList(AppController.getInstance().getHeaders(),
                        new MyCallback<>(requireActivity(), this, true, getString(R.string.loading_data), ApiConstants.RequestType.ORGANIZATION));
            }
        });
        load();
    }

    /**
     * The first page: the whole feed, or the picked organisations' part of it.
     */
    private void load() {
        // Collects the pk of every selected organisation; none selected, or no list yet, means the
        // unfiltered feed.
        List<String> picked = new ArrayList<>();
        if (orgListModel != null) {
            for (OrganizationList.Strength org : orgListModel.results) {
                if (org.selected) {
                    picked.add(String.valueOf(org.pk));
                }
            }
        }
        // Old rows are dropped before the request so pages from the previous filter never mix with
        // the new first page.
        items.clear();
        list.getAdapter().notifyDataSetChanged();
        // Set before the call so scrolling can't ask for a next page of the old feed while the
        // first page is loading.
        loading = true;
        MyCallback<AppreciationPage> callback = new MyCallback<>(requireActivity(), this, true,
                getString(R.string.loading_data), ApiConstants.RequestType.RECOGNITION_FEED);
        if (picked.isEmpty()) {
            RestService.getInstance(requireContext()).getAppreciationFeeds(AppController.getInstance().getHeaders(), callback);
        } else {
            // Selected pks 3 and 7 go to the request as the single string "3,7".
            RestService.getInstance(requireContext()).getAppreciationFilters(AppController.getInstance().getHeaders(), null,
                    TextUtils.join(",", picked), null, null, null, null, callback);
        }
    }

    private void openFilter() {
        Intent intent = new Intent(requireContext(), FilterByOrgActivity.class);
        intent.putExtra("orgListModel", orgListModel);
        startActivityForResult(intent, FILTER_BY_ORG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILTER_BY_ORG && resultCode == Activity.RESULT_OK && data != null) {
            // The returned model carries the user's new selected flags; reloading applies them
            // from the first page.
            orgListModel = data.getParcelableExtra("orgListModel");
            load();
        }
    }

    @Override
    public void onSuccess(Response response, ApiConstants.RequestType requestType) {
        // A response can arrive after the fragment is detached, when requireActivity and the views
        // are no longer usable, so it is dropped.
        if (!isAdded()) {
            return;
        }
        // An organisation-list response only exists because the filter button asked for it, so it
        // opens the filter right away.
        if (requestType == ApiConstants.RequestType.ORGANIZATION) {
            orgListModel = (OrganizationList) response.body();
            openFilter();
            return;
        }
        AppreciationPage page = (AppreciationPage) response.body();
        loading = false;
        // Each page replaces nextPage, so a page with no next turns scroll paging off.
        nextPage = page.next == null ? null : page.next.toString();
        if (page.results != null) {
            items.addAll(page.results);
        }
        list.getAdapter().notifyDataSetChanged();
        // The empty-state text shows only when no page has added any row.
        noData.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(Call call, Throwable t, ApiConstants.RequestType requestType) {
        // Clearing the flag lets a later scroll retry the page that failed.
        loading = false;
        if (isAdded()) {
            AppController.getInstance().showAlert(requireActivity(), false, getString(R.string.error), t.getLocalizedMessage());
        }
    }

    /**
     * Reuses the appreciation message row and holder; here dateText carries the strength name and
     * sharing is hidden.
     */
    private class FeedAdapter extends RecyclerView.Adapter<ShowAppreciateMessageActivity.MessageHolder> {

        @NonNull
        @Override
        public ShowAppreciateMessageActivity.MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ShowAppreciateMessageActivity.MessageHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.row_appreciation_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ShowAppreciateMessageActivity.MessageHolder holder, int position) {
            AppreciationPage.AppreciationItem item = items.get(position);
            AppreciationPage.AppreciatedUser users = item.appreciatedBy;
            // Shows the sender and receiver names through a format string, or nothing when the
            // item has no appreciatedBy.
            holder.fromText.setText(users == null ? "" : getString(R.string.recognition_from_to, users.name, users.receiverName));
            holder.messageText.setText(item.message);
            holder.dateText.setText(item.strengthName);
            holder.shareButton.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
