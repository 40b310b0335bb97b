/*
 * Runs a reward search screen. A query can come from the launching intent, the keyboard's search
 * key or a picked recent search. Each query is saved to the local recent-search table and sent to
 * the rewards API with the category, filters and sort order, and the reply comes back through
 * onSuccess or onFailure. Results fill a vertical list under a header showing the total count and
 * the quoted term. An empty reply, or having no starting query, shows the recently viewed and
 * recently searched fragments instead, stacked with ConstraintSet edits. Database work runs in
 * coroutines tied to a Job that onStop cancels and onStart renews.
 */
package activity.rewardz

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TypefaceSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.root.luxottica.R

import database.AppDatabase

import java.util.Calendar
import java.util.Locale

import kotlin.coroutines.CoroutineContext

import kotlinx.android.synthetic.main.activity_reward_search.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Call
import retrofit2.Response

import unnamed.ApiConstants
import unnamed.CustomTypefaceSpan
import unnamed.RecentSearch
import unnamed.RecentlySearchedFragment
import unnamed.RecentlyViewedRewardsFragment
import unnamed.RewardActionListener
import unnamed.RewardItemClickListener
import unnamed.RewardsList as RewardsModel
import unnamed.SearchResultAdapter

import utils.AppController
import utils.BaseActivity

/**
 * Acts as the REST callback for its own search request and as the listener that
 * RecentlySearchedFragment calls when a past query is picked or the list should close.
 */
class RewardSearchActivity : BaseActivity(), RestCallback<RewardsModel>, CoroutineScope,
    RecentlySearchedFragment.Listener {
    /**
     * isLoading is cleared on both success and failure. Nothing in this class sets it to true.
     */
    var isLoading = false
    var hasNoNextPage = false
    /**
     * Holds the text form of the reply's next field, so a missing next page is stored as the
     * string "null" rather than as null.
     */
    var nextPageUrl: String? = null
    private lateinit var searchResultAdapter: SearchResultAdapter
    private var searchQuery: String = ""
    private lateinit var boldFace: TypefaceSpan
    private lateinit var regularFace: TypefaceSpan
    /**
     * Created in onCreate and replaced in onStart once cancelled, so coroutines launched after a
     * stop and restart run under a live Job.
     */
    private lateinit var job: Job

    private lateinit var mAppDatabase: AppDatabase

    private var categorySlug: String? = null
    private var sortBy = ""
    /**
     * Sent as the filter list with every search and passed on to the recently viewed fragment.
     */
    private var selectedFilters = ArrayList<String>()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    companion object {
        /**
         * Packs the extras under the same keys that onCreate reads back.
         */
        fun createIntent(
            context: Context, categorySlug: String?, searchReward: String?,
            category: ArrayList<String>?, sortBy: String?
        ): Intent {
            val intent = Intent(context, RewardSearchActivity::class.java)
            intent.putExtra("category_slug", categorySlug)
            intent.putStringArrayListExtra("selected_sub_categories_list", category)
            intent.putExtra("sort_by", sortBy)
            intent.putExtra("search_reward", searchReward)
            return intent
        }
    }

    /**
     * Puts the picked query into the search box so it matches the header, then runs the same
     * search path as the keyboard action.
     */
    override fun onSearchSelected(query: String) {
        searchQuery = query
        edSearch.setText(searchQuery)
        searchRewards()
    }

    /**
     * Wraps the whole text in one span, so appending two such spannables gives a header in two
     * typefaces.
     */
    private fun createSpannable(
        text: String,
        font: TypefaceSpan
    ): Spannable {
        val spannableString = SpannableString(text)
        spannableString.setSpan(font, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Saves the query to history and starts the network request. The reply arrives in onSuccess or
     * onFailure tagged SEARCH_REWARDS. With no network, only the history insert happens and an
     * alert is shown.
     */
    private fun searchRewards() {
        launch {
            addToRecentSearchTable(searchQuery)
        }
        if (AppController.isNetworkAvailable()) {

            // a blank slug is sent as no category
            val categorySlug = if (this.categorySlug?.trim() != "") this.categorySlug else null

            RestService.getInstance(this)
                .getSearchedRewardsList(
                    AppController.getInstance().headers, searchQuery,
                    categorySlug,
                    selectedFilters,
                    sortBy.lowercase(Locale.ENGLISH),
                    MyCallback(
                        this,
                        this,
                        true,
                        getString(R.string.loading_data), ApiConstants.RequestType.SEARCH_REWARDS
                    )

                )
        } else
            AppController.getInstance().showAlertDialog(
                this,
                true,
                getString(R.string.error),
                getString(R.string.no_internet_connection)
            )
    }

    /**
     * Removes the recently searched fragment with a hide animation if it is present. If the tag
     * finds nothing, nothing happens.
     */
    private fun hideRecentlySearchedFragment() {
        val recentlySearchedFragment =
            supportFragmentManager.findFragmentByTag("recently_searched_rewards_fragment")
        if (recentlySearchedFragment != null) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    0,
                    R.animator.hide_horizontal,
                    0,
                    0
                )
                .remove(recentlySearchedFragment)
                .commit()
        }
    }

    /**
     * Any existing RecentlySearchedFragment is removed first so that a fresh instance reloads the
     * history. The new one goes on the back stack, so Back pops it before leaving the screen.
     */
    private fun showRecentlySearchedFragment() {
        var recentFragment =
            supportFragmentManager.findFragmentByTag("recently_searched_rewards_fragment")
        if (recentFragment != null && recentFragment is RecentlySearchedFragment) {
            supportFragmentManager.beginTransaction().remove(recentFragment)
                .commit()
            recentFragment = null
        }
        if (recentFragment == null) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.animator.slide_left,
                    R.animator.slide_right,
                    R.animator.slide_left,
                    R.animator.slide_right
                )
                .replace(
                    R.id.recentlySearchedContainer,
                    RecentlySearchedFragment(),
                    "recently_searched_rewards_fragment"
                )
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * Works like showRecentlySearchedFragment, but the new fragment gets the current filters and
     * sort order as arguments.
     */
    private fun showRecentlyViewedFragment() {
        var recentFragment =
            supportFragmentManager.findFragmentByTag("recently_viewed_rewards_fragment")
        if (recentFragment != null && recentFragment is RecentlyViewedRewardsFragment) {
            supportFragmentManager.beginTransaction().remove(recentFragment)
                .commit()
            recentFragment = null
        }
        if (recentFragment == null) {
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.animator.slide_left,
                    R.animator.slide_right,
                    R.animator.slide_left,
                    R.animator.slide_right
                )
                .replace(
                    R.id.recentlyViewedContainer,
                    RecentlyViewedRewardsFragment().apply {
                        arguments = Bundle().apply {
                            putStringArrayList("selected_sub_categories_list", selectedFilters)
                            putString("sort_by", sortBy)
                        }
                    },
                    "recently_viewed_rewards_fragment"
                )
                .addToBackStack(null)
                .commit()
        }
    }

    /**
     * The timestamp is the current wall-clock time in milliseconds, taken when the row is built.
     */
    private suspend fun addToRecentSearchTable(
        searchQuery: String,
    ) {
        val time: Long = Calendar.getInstance().timeInMillis
        mAppDatabase.recentSearchDao().insert(
            RecentSearch(
                searchQuery,
                time
            )
        )
    }

    /**
     * Picks a layout from what is stored. With saved searches, the searched list sits under the
     * search bar and the viewed list under it, and the viewed list appears only if it has rows.
     * With only viewed rewards, that list moves right under the search bar. With neither, nothing
     * is shown.
     */
    private suspend fun checkForRecentRewards() {
        val recentlyViewedRewardsDao = mAppDatabase.recentlyViewedDao()
        val recentlySearchRewardsDao = mAppDatabase.recentSearchDao()
        val list = recentlyViewedRewardsDao.getLast5ViewedRewards()
        val searchList = recentlySearchRewardsDao.getRecentSearches()
        if (searchList.isNotEmpty()) {
            // add both fragments to the container
            ConstraintSet().run {
                // Cloning copies the current constraints, so only the TOP links set below change.
                clone(childConstraintLayout)
                connect(
                    R.id.recentlySearchedContainer,
                    ConstraintSet.TOP,
                    R.id.rlSearchView,
                    ConstraintSet.BOTTOM
                )
                connect(
                    R.id.recentlyViewedContainer,
                    ConstraintSet.TOP,
                    R.id.recentlySearchedContainer,
                    ConstraintSet.BOTTOM
                )
                applyTo(childConstraintLayout)
            }
            showRecentlySearchedFragment()
            if (list.isNotEmpty()) {
                showRecentlyViewedFragment()
            }

        } else if (list.isNotEmpty()) {
            // only show recently viewed
            ConstraintSet().run {
                clone(childConstraintLayout)
                connect(
                    R.id.recentlyViewedContainer,
                    ConstraintSet.TOP,
                    R.id.rlSearchView,
                    ConstraintSet.BOTTOM
                )
                applyTo(childConstraintLayout)
            }
            showRecentlyViewedFragment()
        }
    }

    /**
     * finish runs after the default Back handling, so the activity closes even when that handling
     * only popped a fragment.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the synthetic view fields, such as edSearch, are used
        // below.
        setContentView(R.layout.activity_reward_search)
        job = Job()

        mAppDatabase = AppDatabase.getInstance(this)

        categorySlug = intent.getStringExtra("category_slug")
        // A missing sort extra becomes the text "null", because toString is called on a nullable
        // String.
        sortBy = intent?.getStringExtra("sort_by").toString()
        searchQuery =
            intent?.getStringExtra("search_reward").toString()
        selectedFilters =
            intent?.getStringArrayListExtra("selected_sub_categories_list") as ArrayList<String>



        val robotoBold = ResourcesCompat.getFont(this, R.font.sf_pro_text_bold)
        val robotoRegular = ResourcesCompat.getFont(this, R.font.sf_pro_text_regular)

        // Both spans are built once and reused for every header.
        boldFace = CustomTypefaceSpan("", robotoBold)
        regularFace = CustomTypefaceSpan("", robotoRegular)

        edSearch.isFocusableInTouchMode = true
        searchResultAdapter = SearchResultAdapter(this)
        rvSearchRewardsResult.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvSearchRewardsResult.adapter = searchResultAdapter
        searchResultAdapter.onItemClick = RewardItemClickListener(this)
        searchResultAdapter.onItemAction = RewardActionListener(this)

        // Only the keyboard's search action is handled. It hides the keyboard and consumes the
        // event even when the query is empty, but in that case no search runs.
        edSearch.setOnEditorActionListener(TextView.OnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(edSearch)
                searchQuery = textView.text.toString()
                if (searchQuery.isNotEmpty()) {
                    // Cleared first because addItems appends, which would otherwise mix a new
                    // search's results with the old ones.
                    searchResultAdapter.reset()
                    searchRewards()
                }
                return@OnEditorActionListener true
            }
            false
        })

        // A query passed in the intent searches at once. Without one, the screen starts by showing
        // the stored recent lists.
        if (searchQuery.isNotEmpty())
            searchRewards()
        else
            launch {
                checkForRecentRewards()
            }
        llBack.setOnClickListener {
            finish()
        }

    }

    override fun onFailure(
        call: Call<Response<RewardsModel>>,
        e: Throwable,
        requestType: ApiConstants.RequestType
    ) {
        // Lets the next load go ahead after an error. The message comes from the exception and may
        // be null.
        isLoading = false
        val msg: String? = e.localizedMessage
        AppController.getInstance().showAlertDialog(this, true, getString(R.string.error), msg)
    }

    override fun onResume() {
        super.onResume()

        edSearch.clearFocus()
    }

    override fun onStart() {
        super.onStart()
        // onStop cancels the Job for good, so a cancelled one is swapped for a new Job here before
        // any further launch.
        if (job.isCancelled) job = Job()
    }

    override fun onStop() {
        super.onStop()
        // Cancels the pending history inserts and recent-list checks started by this screen.
        job.cancel()
    }

    override fun onSuccess(
        response: Response<RewardsModel>,
        requestType: ApiConstants.RequestType
    ) {
        when (requestType) {
            ApiConstants.RequestType.SEARCH_REWARDS -> {
                // Assumes a body is present for a successful call.
                val data = response.body() as RewardsModel
                isLoading = false
                nextPageUrl = "${data.next}"
                // Case-insensitive, so a null next field, stored as "null", marks the last page.
                hasNoNextPage = nextPageUrl.equals("null", true)
                // For the query shoes, this builds the text: space, then "shoes" in quotes, which
                // is later set in bold after the count text.
                val searchTerm = " " + String.format("\"%s\"", searchQuery)

                val spannableSearchTerm = createSpannable(
                    searchTerm, boldFace
                )

                // The count shown is the total that the answer gives, across all pages.
                if (data.results.isNotEmpty()) {
                    val searchResultQuantity = getString(
                        R.string.rewards_found_matching,
                        data.count
                    )
                    val spannableSearchResultQuantity = createSpannable(
                        searchResultQuantity, regularFace
                    )
                    tvSearchResultQuantity.text = spannableSearchResultQuantity
                    tvSearchResultQuantity.append(spannableSearchTerm)
                    searchResultAdapter.addItems(data.results)

                    // The recent fragments are removed so the results list takes the screen. The
                    // viewed one uses a plain hide animation and the searched one a horizontal
                    // hide.
                    val recentFragment =
                        supportFragmentManager.findFragmentByTag("recently_viewed_rewards_fragment")
                    if (recentFragment != null)
                        supportFragmentManager.beginTransaction()
                            .setCustomAnimations(
                                0,
                                R.animator.hide,
                                0,
                                0
                            )
                            .remove(recentFragment)
                            .commit()
                    hideRecentlySearchedFragment()
                    searchResultGroup.isVisible = true
                    tvNoResultsFound.isVisible = false
                    scrollView.isVisible = false
                } else {
                    tvNoResultsFound.visibility = View.VISIBLE
                    searchResultGroup.visibility = View.GONE
                    // The format gets an empty argument, and the quoted term is appended
                    // afterwards in bold.
                    val searchResultQuantity = getString(
                        R.string.nothing_found_matching,
                        ""
                    )
                    val spannableSearchResultQuantity = createSpannable(
                        searchResultQuantity, regularFace
                    )
                    tvNoResultsFound.text = spannableSearchResultQuantity
                    tvNoResultsFound.append(spannableSearchTerm)
                    // Here the recent lists are anchored below guideLine instead of the search
                    // bar, so they sit beneath the no-results message.
                    ConstraintSet().run {
                        clone(childConstraintLayout)
                        connect(
                            R.id.recentlySearchedContainer,
                            ConstraintSet.TOP,
                            R.id.guideLine,
                            ConstraintSet.BOTTOM
                        )
                        connect(
                            R.id.recentlyViewedContainer,
                            ConstraintSet.TOP,
                            R.id.recentlySearchedContainer,
                            ConstraintSet.BOTTOM
                        )
                        applyTo(childConstraintLayout)
                    }
                    // Both fragments are shown without checking whether the database holds any
                    // rows.
                    showRecentlyViewedFragment()
                    showRecentlySearchedFragment()
                    scrollView.isVisible = true
                }
            }

            else -> {}
        }
    }

    /**
     * Called by RecentlySearchedFragment. It removes that fragment in the same way a successful
     * search does.
     */
    override fun onHideRecentSearches() {
        hideRecentlySearchedFragment()
    }
}
