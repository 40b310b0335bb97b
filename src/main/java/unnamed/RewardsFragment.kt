/*
 * Hosts the rewards screen, a ViewPager with a browse tab and a wallet tab that are built only
 * after the reward categories are fetched. onAttach reads the stored colour, onActivityCreated
 * wires the menu and search controls and starts the request, and onSuccess builds the tab
 * fragments from the response. The categories go to the browse tab as received and to the wallet
 * tab with an extra leading all entry. A failed request or a missing connection is reported
 * through an alert on the host activity.
 */
package unnamed

import activity.rewardz.RewardSearchActivity
import activity.userprofile.MainActivity
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.root.luxottica.R
import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import retrofit2.Response
import utils.AppController
import java.util.Locale

class RewardsFragment : BaseFragment(), RestCallback<NormalRewards> {


    /**
     * Response categories with an all entry first; rebuilt on each successful response.
     */
    private lateinit var rewardCategoryList: ArrayList<RewardCategory>
    private lateinit var dynamicColor: String
    /**
     * Tab to open once the pager is built; read from the tab_position argument, default 0.
     */
    private var tabPosition = 0
    private var attachedContext: Context? = null
    private lateinit var sharedDatabase: SharedDatabase
    /**
     * Categories exactly as received, given to the browse tab.
     */
    private var normalRewardsList = ArrayList<RewardCategory>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            tabPosition = it.getInt("tab_position", 0)
        }


    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_rewards, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onFailure(
        call: Call<Response<NormalRewards>>,
        throwable: Throwable,
        requestType: ApiConstants.RequestType
    ) {
        val message = throwable.localizedMessage
        // The attached context is cast to an Activity to show the alert, so the host must be an
        // Activity.
        val hostActivity = attachedContext as Activity
        AppController.getInstance().showAlert(
            hostActivity,
            true
            , hostActivity.getString(R.string.error),
            message
        )
    }


    /**
     * One shared listener that opens the main activity's drawer from the start edge.
     */
    object MenuOpenClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            MainActivity.drawerLayout.openDrawer(Gravity.START)
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
        sharedDatabase = SharedDatabase(context)
        // Read once on attach and used later as the tab indicator colour. Nothing in the build
        // stores a dynamic colour, so an empty one falls back to the primary colour, which
        // Color.parseColor accepts.
        dynamicColor = sharedDatabase.getDynamicColor().ifEmpty { sharedDatabase.getPrimaryColor() }
    }

    /**
     * Runs once the view exists, so requireView is usable here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<LinearLayout>(R.id.llMenu).setOnClickListener(
            MenuOpenClickListener
        )
        requireView().findViewById<LinearLayout>(R.id.lvSearch)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Search opens with the localized latest label, lowercased in the default
                    // locale, as its last argument.
                    val intent = RewardSearchActivity.createIntent(
                        attachedContext!!, null, "", ArrayList(),
                        attachedContext?.getString(R.string.latest)?.toLowerCase(Locale.getDefault()) ?: ""
                    )
                    startActivity(intent)
                }
            })


        // The request is made only with a connection; otherwise an alert is shown and the tabs are
        // never built.
        if (AppController.isNetworkAvailable()) {
            RestService.getInstance(attachedContext).getNormalRewards(
                AppController.getInstance().headers, MyCallback(
                    attachedContext, this, true, attachedContext?.getString(
                        R.string.loading_data
                    ), ApiConstants.RequestType.NORMAL_REWARDS
                )
            )
        } else {
            val hostActivity = attachedContext as Activity
            AppController.getInstance().showAlert(
                hostActivity,
                true
                , hostActivity.getString(R.string.error),
                attachedContext?.getString(R.string.no_internet_connection)
            )
        }
    }

    override fun onSuccess(
        response: Response<NormalRewards>,
        requestType: ApiConstants.RequestType
    ) {
        val normalRewards = response.body() as NormalRewards
        // The response may arrive after the fragment is hidden or removed, and then no tabs are
        // built.
        if (isAdded && isVisible) {
            // Kept as an ArrayList so it can go into a Bundle through putParcelableArrayList.
            normalRewardsList = normalRewards.results as ArrayList<RewardCategory>

            rewardCategoryList = ArrayList()
            // With three received categories the wallet tab gets four: the all entry with slug
            // all, then each name and slug in response order.
            rewardCategoryList.add(
                0, RewardCategory(
                    attachedContext!!.getString(R.string.all), "all"
                )
            )

            for (i in normalRewardsList.indices) {
                val item = normalRewardsList[i]
                rewardCategoryList.add(
                    RewardCategory(item.name, item.slug)
                )

            }
            val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
            val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)
            // Fragments and titles share one order, browse first and wallet second, so tabPosition
            // 0 opens browse and 1 opens the wallet.
            val rewardsPagerAdapter =
                RewardsPagerAdapter(
                    childFragmentManager,
                    arrayListOf(
                        createRewardsFragment(normalRewardsList),
                        createReceiptsFragment(rewardCategoryList)
                    ),
                    arrayListOf(
                        attachedContext?.getString(
                            R.string.browse_all
                        ),
                        attachedContext?.getString(R.string.my_wallet)
                    )
                )

            // parseColor throws on a string it cannot read, so dynamicColor must hold a valid
            // colour string.
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor(dynamicColor))
            viewPager.adapter = rewardsPagerAdapter
            // setupWithViewPager takes the tab titles from the adapter, so the adapter is set
            // first and the current tab is chosen last.
            tabLayout.setupWithViewPager(viewPager)
            viewPager.currentItem = tabPosition
        }
    }

    private fun createRewardsFragment(normalRewardsList: ArrayList<RewardCategory>): Fragment {
        val args = Bundle()
        args.putParcelableArrayList("normal_reward_category_list", normalRewardsList)
        val fragment = BrowseAllRewardsFragment()
        fragment.arguments = args
        return fragment
    }

    /**
     * The wallet tab is a ReceiptListViewModel fragment that gets the list with the all entry
     * under reward_category_list.
     */
    private fun createReceiptsFragment(rewardCategoryList: ArrayList<RewardCategory>): Fragment {
        val args = Bundle()
        args.putParcelableArrayList("reward_category_list", rewardCategoryList)
        val fragment = ReceiptListViewModel()
        fragment.arguments = args
        return fragment
    }
}
