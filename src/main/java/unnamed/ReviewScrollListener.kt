/*
 * Requests the next page when the list is scrolled to its last item. It first resets the
 * fragment's isSearching flag so that the new page is appended. It then pages either the search or
 * the category list, as chosen by the view model's isSearchResult.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// Loads the next page once the last item becomes visible
class ReviewScrollListener(private val recycler: RecyclerView, private val fragment: MyReviewFragment) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        if (recycler.layoutManager != null && recycler.layoutManager is LinearLayoutManager) {
            val layoutManager = recycler.layoutManager as LinearLayoutManager

            // For example, with 10 items the check passes once position 9 is the last visible one.
            if (layoutManager.itemCount > 0 && layoutManager.itemCount == layoutManager.findLastVisibleItemPosition() + 1) {
                // After category results isSearchSubmitted is true, and after search results
                // hasMoreData is true, so in both cases isSearching ends false.
                fragment.isSearching = !fragment.isSearchSubmitted
                if (fragment.isSearching && fragment.hasMoreData)
                    fragment.isSearching = false

                // Comparing with false skips loading while a request runs or while loading has no
                // value yet.
                if (fragment.viewModel.loading.value == false){
                    if (fragment.viewModel.isSearchResult) {
                        // A null nextUrl means there is no further page, so the page counter is
                        // left unchanged.
                        if (fragment.viewModel.isNetworkAvailable() && fragment.viewModel.nextUrl != null) {
                            fragment.viewModel.searchPage += 1
                            fragment.viewModel.search(
                                fragment.viewModel.searchQuery, "my_review"
                            )
                        }
                    } else {
                        if (fragment.viewModel.isNetworkAvailable() && fragment.viewModel.nextUrl != null) {
                            fragment.viewModel.categoryPage += 1
                            fragment.viewModel.loadCategory(fragment.viewModel.categoryPage, "my_review")
                        }
                    }
                }

            }
        }
    }
}
