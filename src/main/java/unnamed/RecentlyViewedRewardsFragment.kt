/*
 * Shows a horizontal list of recently viewed rewards loaded from AppDatabase. The fragment is its
 * own CoroutineScope on the main dispatcher. That scope is tied to a Job created in onCreate and
 * cancelled in onDestroy, so the load started in onActivityCreated stops with the fragment. The
 * load builds a RewardSearchView adapter, attaches it to the RecyclerView and sets a click
 * listener that holds this fragment. The sub-category list and sort key are read from the
 * arguments but not used by the load.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.root.luxottica.R
import database.AppDatabase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RecentlyViewedRewardsFragment : BaseFragment(), CoroutineScope {
    private lateinit var mContext: Context
    var selectedSubCategories = arrayListOf<String>()
    var sortBy = ""
    /**
     * Must be created before coroutineContext is read, which is why onCreate sets it ahead of the
     * launch in onActivityCreated.
     */
    private lateinit var job: Job

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Launched here rather than in onCreate because the view lookup needs the view that
        // onCreateView returns.
        launch {
            getLast5ViewedRewards()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        job = Job()
        arguments?.let {
            // If arguments exist but either key is missing, the !! throws a NullPointerException.
            selectedSubCategories = it.getStringArrayList("selected_sub_categories_list")!!
            sortBy = it.getString("sort_by")!!
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_recently_viewed_rewards, container, false)
    }


    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    /**
     * The query runs first. If the view has gone by the time it returns, the function exits
     * without touching the RecyclerView.
     */
    suspend fun getLast5ViewedRewards() {
        val last5ViewedRewardsList =
            AppDatabase.getInstance(mContext).recentlyViewedDao()
                .getLast5ViewedRewards()
        val adapter = RewardSearchView(mContext, last5ViewedRewardsList)
        val rv = (view ?: return).findViewById<RecyclerView>(R.id.rvRecentlyViewed)
        rv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rv.adapter = adapter
        adapter.setItemClickListener(RecentlyViewedRewardsListener(this@RecentlyViewedRewardsFragment))
    }

}
