/*
 * Applies each result from MyReviewFragment's category or search stream to the adapter and
 * switches between the list, the search box and the empty-data message. The fragment's isSearching
 * flag decides whether items replace or extend the list. Each branch also updates the paging flags
 * that ReviewScrollListener reads.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.root.luxottica.R

// type 0 observes the category results, type 1 the search results
class ReviewDataObserver<T>(private val type: Int, private val fragment: MyReviewFragment) : Observer<T> {
    override fun onChanged(it: T) {
        // Replaces the adapter contents while a new query or reload is in progress; otherwise it
        // appends the page.
        fun updateList(myReviewAdapter: MyReviewAdapter, list: List<NominationItem>) {
            if (fragment.isSearching) {
                myReviewAdapter.setItems(list as ArrayList<NominationItem>, true)
            } else {
                myReviewAdapter.addItems(list)
            }
        }

        when (type) {
            0 -> {
                val partResult = (it as Resource<*>)
                // A Resource with null data returns here, leaving the list and the views
                // unchanged.
                var partnerList = partResult.data as List<NominationItem>? ?: return

                // Marks that unfiltered results are showing, so the scroll listener will set
                // isSearching to false and append further pages.
                fragment.isSearchSubmitted = true
                updateList(fragment.myReviewAdapter, partnerList)
                if (!fragment.isSearching) {
                    fragment.hasMoreData = false
                }

                if (partnerList.isEmpty()) {
                    fragment.requireView().findViewById<RecyclerView>(R.id.rvMyReview).visibility = View.GONE
                    fragment.requireView().findViewById<AppCompatEditText>(R.id.etSearchViewReview).visibility = View.GONE
                    // An empty unfiltered list hides the search box too, leaving only the no-data
                    // message.
                    fragment.requireView().findViewById<AppCompatTextView>(R.id.tvNoDataFoundReview).visibility = View.VISIBLE
                } else {
                    fragment.requireView().findViewById<RecyclerView>(R.id.rvMyReview).visibility = View.VISIBLE
                    fragment.requireView().findViewById<AppCompatTextView>(R.id.tvNoDataFoundReview).visibility = View.GONE
                }
            }
            1 -> {
                val partResult = (it as Resource<*>)
                val partnerList = partResult.data as List<NominationItem>? ?: return

                updateList(fragment.myReviewAdapter, partnerList)
                // Lets ReviewScrollListener clear isSearching, so the next page of this query is
                // appended.
                fragment.hasMoreData = true

                if (partnerList.isEmpty()) {
                    fragment.requireView().findViewById<RecyclerView>(R.id.rvMyReview).visibility = View.GONE
                    // Unlike the category case, the search box stays visible here so another query
                    // can be entered.
                    fragment.requireView().findViewById<AppCompatEditText>(R.id.etSearchViewReview).visibility = View.VISIBLE
                    fragment.requireView().findViewById<AppCompatTextView>(R.id.tvNoDataFoundReview).visibility = View.VISIBLE
                } else {
                    fragment.requireView().findViewById<RecyclerView>(R.id.rvMyReview).visibility = View.VISIBLE
                    fragment.requireView().findViewById<AppCompatTextView>(R.id.tvNoDataFoundReview).visibility = View.GONE
                }
            }
            else -> throw NullPointerException()
        }
    }
}
