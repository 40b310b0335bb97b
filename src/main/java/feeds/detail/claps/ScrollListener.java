/*
 * Loads the next page of claps when the user scrolls to the end of the list. On each scroll event
 * it reads the list's own layout manager, checks whether the final item is visible, and asks the
 * activity's view model for more data only when that model is idle and reports another page.
 */
package feeds.detail.claps;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ClapsViewModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Scroll listener that initiates to load new page to be appended in list.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {

    public final RecyclerView recyclerView;
    public final SeeAllClapsActivity activity;

    public ScrollListener(RecyclerView recyclerView, SeeAllClapsActivity activity) {
        this.recyclerView = recyclerView;
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();

        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

            // Skips empty lists, where findLastVisibleItemPosition returns -1 and -1 + 1 would
            // equal a count of 0; with 20 items, paging starts once index 19 is visible.
            if (linearLayoutManager.getItemCount() > 0 && linearLayoutManager.getItemCount() ==
                    linearLayoutManager.findLastVisibleItemPosition() + 1) {

                ClapsViewModel viewModel = this.activity.getViewModel();

                // Requires loading to hold exactly FALSE, so an unset (null) value also blocks
                // paging, and needs both canLoadMore and a non-null nextPageKey.
                if (viewModel.loading.getValue() != null &&
                        Intrinsics.areEqual((Boolean) viewModel.loading.getValue(), Boolean.FALSE) &&
                        viewModel.canLoadMore() && viewModel.nextPageKey != null) {

                    // The page counter is advanced before loadPage is called.
                    viewModel.page++;
                    viewModel.loadPage();
                }
            }
        }
    }
}
