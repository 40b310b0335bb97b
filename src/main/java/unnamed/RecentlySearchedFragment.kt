/*
 * Shows the stored recent searches as tappable rows with a clear action, and reports both to the
 * host activity through Listener. Once the view exists, a coroutine on the main dispatcher reads
 * the searches from the recent-search DAO and inflates one TextView per search into the row
 * container. A tap hands that search's text back to the host. Clearing deletes every stored search
 * and only then asks the host to hide the list. The fragment's Job ties both coroutines to the
 * fragment.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.root.luxottica.R
import database.AppDatabase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The newest recent searches on the search screen: a tap searches that text again (Listener of
 * the host activity), "Clear" empties the list and asks the host to hide it.
 */
class RecentlySearchedFragment : BaseFragment(), CoroutineScope {

    interface Listener {
        fun onSearchSelected(query: String)

        fun onHideRecentSearches()
    }

    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recently_searched, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException unless the host activity implements Listener.
        val listener = requireActivity() as Listener
        val dao = AppDatabase.getInstance(requireContext()).recentSearchDao()
        // Runs on the main dispatcher, so rows are added to views directly once the DAO's suspend
        // call returns; an empty result leaves the container empty.
        launch {
            val rows = view.findViewById<LinearLayout>(R.id.llRecentSearches)
            for (search in dao.getRecentSearches()) {
                // Inflated unattached and then added explicitly, so the container's layout params
                // apply without the row being added twice.
                val row = layoutInflater.inflate(R.layout.item_recently_viewed, rows, false) as TextView
                row.text = search.searchQuery
                row.setOnClickListener { listener.onSearchSelected(search.searchQuery) }
                rows.addView(row)
            }
        }
        view.findViewById<View>(R.id.tvClearRecent).setOnClickListener {
            launch {
                // The delete is awaited before the host is told to hide the list.
                dao.deleteAll()
                listener.onHideRecentSearches()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the Job also cancels any load or clear still running in this scope.
        job.cancel()
    }
}
