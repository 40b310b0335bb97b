/*
 * Applies nomination results from the view model to MyNominationsFragment, and index selects the
 * regular list (0) or search results (1). Both branches take the list from Resource.data and
 * ignore a null list. They then append to or replace the adapter's items depending on isSearching,
 * and switch between the list and the no-data message.
 */
package unnamed

import android.view.View

import com.root.luxottica.R

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

class NominationsObserver(val index:Int, val fragment: MyNominationsFragment): Observer<Any?> {
    override fun onChanged(it: Any?) {

        when( index ) {
            0 -> {
                // Appending casts the list to ArrayList, so the data must be an ArrayList whenever
                // isSearching is set.
                val categoryResponse = (it as Resource<*>).data as List<NominationItem>?
                if (categoryResponse != null) {
                    // Records that a regular load returned; PaginationScrollListener turns this
                    // into isSearching false on the next end-of-list scroll.
                    fragment.hasResults = true
                    if (fragment.isSearching) {
                        fragment.myNominationsAdapter.appendItems(categoryResponse as ArrayList<NominationItem>, true)
                    } else {
                        fragment.myNominationsAdapter.replaceItems(categoryResponse)
                        fragment.isLoadingMore = false
                    }
                    if (categoryResponse.isEmpty()) {
                        fragment.requireView().findViewById<RecyclerView>(R.id.rvMyNominations).setVisibility(View.GONE)
                        // An empty regular list also hides the search box, leaving only the
                        // no-data message.
                        fragment.requireView().findViewById<AppCompatEditText>(R.id.etSearchView).setVisibility(View.GONE)
                        fragment.requireView().findViewById<AppCompatTextView>(R.id.tvNoDataFound).setVisibility(View.VISIBLE)
                    } else {
                        fragment.requireView().findViewById<RecyclerView>(R.id.rvMyNominations).setVisibility(View.VISIBLE)
                        fragment.requireView().findViewById<AppCompatTextView>(R.id.tvNoDataFound).setVisibility(View.GONE)
                    }
                }
            }

            1 -> {
                val categoryResponse = (it as Resource<*>).data as List<NominationItem>?
                if (categoryResponse != null) {
                    if (fragment.isSearching) {
                        fragment.myNominationsAdapter.appendItems(categoryResponse as ArrayList<NominationItem>, true)
                    } else {
                        fragment.myNominationsAdapter.replaceItems(categoryResponse)
                    }
                    // Set after every search result, so the next end-of-list scroll clears
                    // isSearching.
                    fragment.isLoadingMore = true
                    if (categoryResponse.isEmpty()) {
                        fragment.requireView().findViewById<RecyclerView>(R.id.rvMyNominations).setVisibility(View.GONE)
                        // Unlike the regular branch, an empty search keeps the search box visible
                        // so another query can be typed.
                        fragment.requireView().findViewById<AppCompatEditText>(R.id.etSearchView).setVisibility(View.VISIBLE)
                        fragment.requireView().findViewById<AppCompatTextView>(R.id.tvNoDataFound).setVisibility(View.VISIBLE)
                    } else {
                        fragment.requireView().findViewById<RecyclerView>(R.id.rvMyNominations).setVisibility(View.VISIBLE)
                        fragment.requireView().findViewById<AppCompatTextView>(R.id.tvNoDataFound).setVisibility(View.GONE)
                    }
                }
            }
        }

    }
}
