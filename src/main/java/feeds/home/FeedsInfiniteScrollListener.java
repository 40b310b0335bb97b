/*
 * Asks the fragment's view model for the next page when the user scrolls the last list item into
 * view and no load is running.
 */
package feeds.home;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.FeedsViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class FeedsInfiniteScrollListener extends RecyclerView.OnScrollListener {
    public final RecyclerView recyclerView;
    public final FeedsListFragment fragment;

    public FeedsInfiniteScrollListener(RecyclerView recyclerView2, FeedsListFragment feedsListFragment) {
        this.recyclerView = recyclerView2;
        this.fragment = feedsListFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView2, int i, int i2) {
        super.onScrolled(recyclerView2, i, i2);
        // This reads the layout manager of the list stored at construction, not the one passed to
        // the callback. Layout managers other than LinearLayoutManager never trigger paging.
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager != null && (layoutManager instanceof LinearLayoutManager)) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // For example, with 20 items the check passes when the last visible position is 19,
            // since 19 + 1 equals 20.
            if (linearLayoutManager.getItemCount() > 0 && linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1) {
                // Requests the next page once the last item shows and nothing is loading
                FeedsViewModel viewModel = this.fragment.getViewModel();
                // A null loading value blocks the request, as true does; only an explicit false
                // lets loadNextPage run.
                if (viewModel.loading.getValue() != null && Intrinsics.areEqual((Boolean) viewModel.loading.getValue(), Boolean.FALSE)) {
                    viewModel.loadNextPage();
                }
            }
        }
    }
}
