/*
 * Shows reward sections in a vertical list, combining special deals fetched from the server with
 * the normal reward categories passed in the fragment arguments. onAttach stores the context,
 * onCreate reads the categories, and onActivityCreated starts the special-deals request only when
 * the user is logged in; otherwise it shows an alert and no list is built. Both request callbacks
 * end in setupRewardList, which works out the section titles and binds a RewardCategoryAdapter to
 * the recycler view.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.root.luxottica.R
import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import retrofit2.Response
import utils.AppController

class BrowseAllRewardsFragment : BaseFragment(), RestCallback<RewardsResponse> {

    /**
     * Set in onAttach; the alerts and setupRewardList force it non-null with !!, so they rely on
     * the fragment being attached.
     */
    var mContext: Context? = null
    /**
     * setupRewardList force-unwraps this, so the fragment's arguments must carry the
     * "normal_reward_category_list" key.
     */
    var rewardCategories: List<RewardCategory>? = null
    /**
     * Null until a response arrives; setupRewardList replaces null or empty with an empty list
     * before passing it to the adapter.
     */
    var results: List<RewardDeal>? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // api call
        if (AppController.getInstance().isLoggedIn) {
            // MyCallback wraps this fragment and tags the call as SPECIAL_DEALS, so the outcome
            // comes back through onSuccess or onFailure.
            RestService.getInstance(mContext)
                .getSpecialDeals(
                    AppController.getInstance().headers,
                    MyCallback(
                        mContext, this,
                        false,
                        mContext?.getString(R.string.loading_data),
                        ApiConstants.RequestType.SPECIAL_DEALS
                    )
                )
        } else {
            AppController.getInstance()
                .showAlert(
                    mContext as Activity,
                    true,
                    mContext!!.getString(R.string.error),
                    mContext?.getString(R.string.no_internet_connection)
                )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            rewardCategories = it.getParcelableArrayList("normal_reward_category_list")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_browse_all_rewards, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The list is still built on failure; results stays null, becomes empty, and only the "Normal"
     * section is shown.
     */
    override fun onFailure(call: Call<Response<RewardsResponse>>, t: Throwable, requestType: ApiConstants.RequestType?) {
        val message = t.localizedMessage
        AppController.getInstance()
            .showAlert(mContext as Activity, true, mContext!!.getString(R.string.error), message)
        setupRewardList()
    }

    override fun onSuccess(
        response: Response<RewardsResponse?>?,
        requestType: ApiConstants.RequestType?
    ) {
        // Skipped when the fragment is detached or hidden, since setupRewardList needs both
        // mContext and the view.
        if (isAdded && isVisible) {
            val rewardsResults = response?.body()
            results = rewardsResults?.results
            setupRewardList()

        }
    }

    fun setupRewardList() {
        val rewardTypes: MutableList<String> = ArrayList(2) // special deals or normal
        // Example: three deals give rewardTypes ["special deals" text, "Normal"], while a null or
        // empty result sets results to an empty list and gives just ["Normal"].
        when {
            results != null -> {
                if (!results.isNullOrEmpty()) {
                    rewardTypes.add(mContext!!.getString(R.string.special_deals))
                } else {
                    results = emptyList()
                }
            }
            else -> {
                results = emptyList()
            }
        }
        rewardTypes.add("Normal")
        // The view is null once it has been destroyed, and then no adapter is set.
        val recyclerView: RecyclerView? = view?.findViewById(R.id.rvBrowseAllRewards)
        if (recyclerView != null) {
            recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            recyclerView.adapter = RewardCategoryAdapter(
                mContext!!,
                results!!,
                rewardCategories!!,
                rewardTypes
            )
        }
    }

}
