/*
 * Requests the next page when the last item of the nominations list becomes visible, using a
 * search page or a regular page according to the view model's mode. Before loading, it resets the
 * fragment's isSearching flag from hasResults and isLoadingMore.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PaginationScrollListener(private val recyclerView: RecyclerView, private val fragment: MyNominationsFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val layoutManager = this.recyclerView.layoutManager

        if (layoutManager is LinearLayoutManager) {
            val linearLayoutManager = layoutManager as LinearLayoutManager?
            val totalItemCount = linearLayoutManager!!.itemCount

            // End of list means the last visible position plus one equals the item count, e.g. 20
            // items with position 19 visible. An empty list never loads.
            if (totalItemCount > 0 && totalItemCount == linearLayoutManager.findLastVisibleItemPosition() + 1) {
                // We have reached the last item
                fragment.isSearching = !fragment.hasResults
                if (fragment.isSearching && fragment.isLoadingMore) {
                    fragment.isSearching = false
                }

                val viewModel = fragment.viewModel
                // Loads only while isLoading is exactly false, so an unset value or a load in
                // progress blocks repeat requests from repeated scroll events.
                if (viewModel.isLoading.getValue() != null && viewModel.isLoading.getValue() == false) {
                    if (viewModel.isSearchMode) {
                        // load more data and update the list
                        if (viewModel.canLoadMore() && viewModel.nominationCategory != null) {
                            // The page counter moves forward before the request, and only when
                            // canLoadMore is true and a category is set.
                            viewModel.searchPage += 1
                            viewModel.searchNominations(viewModel.searchQuery,"my_nominations")

                        }
                    } else {
                        // load more data and update the list
                        if (viewModel.canLoadMore() && viewModel.nominationCategory != null) {
                            viewModel.page += 1
                            viewModel.fetchNominations(viewModel.page, "my_nominations")

                        }
                    }
                }
            }
        }
    }
}
