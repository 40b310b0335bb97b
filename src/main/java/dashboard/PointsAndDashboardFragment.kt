/*
 * Shows the rewards dashboard. It fetches a RewardsProfile from the server, draws remaining versus
 * redeemed points in a ring chart, and builds a vertical list of dashboard sections whose titles
 * depend on which parts of the profile are present. Control starts in onActivityCreated, which
 * wires the buttons and calls loadDashboard; the response reaches onSuccess, which caches the
 * profile and passes it to bindDashboardData. Binding also copies many profile flags into
 * SharedDatabase, updates the navigation drawer and the host activity, and may open password
 * dialogs. While resumed, a local steps broadcast triggers a quiet reload, and pendingMotionUpdate
 * links each bind to the list's scroll listener.
 */
package dashboard

import activity.userprofile.MainActivity
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.freshchat.consumer.sdk.ConversationOptions
import com.freshchat.consumer.sdk.Freshchat
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.root.luxottica.R
import fragment.NavigationDrawerFragment
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import retrofit2.Response
import unnamed.BaseFragment
import unnamed.ApiConstants
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import unnamed.DashboardAdapter
import com.github.mikephil.charting.animation.Easing
import com.google.gson.Gson
import unnamed.HomeFragment
import com.github.mikephil.charting.components.LegendEntry
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.RewardsProfile
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import unnamed.SharedDatabase
import unnamed.BottomNavCallback
import com.github.mikephil.charting.utils.Utils
import utils.AppController
import utils.ClickableMotionLayout
import utils.OrientationAwareRecyclerView

/**
 * Implements RestCallback so it can be the callback for its own dashboard request. onAttach must
 * run before anything else, because it stores the context and host callback that later steps use
 * directly.
 */
class PointsAndDashboardFragment : BaseFragment(), RestCallback<Any> {
    /**
     * True when the latest reload came from a steps broadcast; bindDashboardData then skips the
     * fitness permission request. onResume and the refresh button reset it to false.
     */
    private var stepsUpdated = false
    /**
     * Points expiring this month as text, set on every bind from either the decimal or the
     * whole-number field of the profile. The expiry notice is shown only when this parses to a
     * value above zero.
     */
    private var expiringPoints: String? = null
    /**
     * Stored by onAttach and used for views, strings, preferences and dialogs. Several casts
     * assume it is an Activity, an AppCompatActivity and a BottomNavCallback.
     */
    private var mContext: Context? = null

    //Callbacks
    private lateinit var onBottomNavCallback: BottomNavCallback
    /**
     * Set to true at the start of each bind and cleared by the scroll listener once it has chosen
     * the header transition. The transition is therefore chosen once per bind rather than on every
     * scroll.
     */
    private var pendingMotionUpdate = false
    /**
     * These four fields are only overwritten when the matching profile value is non-null. A reload
     * that omits a value keeps the one from an earlier bind.
     */
    private var isDepartmentReceiptApprover = false
    private var isSecondaryPointsEnabled = false
    private var receiptApprovalsRequired: Int? = null
    private var secondaryPointsText: String? = null
    /**
     * Assigned only when a bind produces at least one section; the scroll listener reads it to see
     * how many rows are visible.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Last profile from a NEW_DASHBOARD response; a SECONDARY_POINTS response rebinds this cached
     * copy instead of fetching it again.
     */
    private var dashboardData: RewardsProfile? = null

    /**
     * Registered in onResume and unregistered in onPause, so step updates refresh the dashboard
     * only while the fragment is in the foreground. This reload runs without a progress dialog.
     */
    private val stepsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            stepsUpdated = true
            loadDashboard(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Only inflates the layout; all view lookups and wiring happen in onActivityCreated, after
        // the view exists.
        return inflater.inflate(R.layout.fragment_points_and_dashboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Sets up the view once the host activity exists: theme colouring, chart placeholder text,
     * click listeners, the first load and the scroll listener.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val pointsConstraintLayout = requireView().findViewById<ConstraintLayout>(R.id.pointsConstraintLayout)
        // The theme colour string comes from SharedDatabase. Color.parseColor throws
        // IllegalArgumentException if it is not a valid colour string, which would stop the setup
        // here.
        pointsConstraintLayout.setBackgroundColor(Color.parseColor(SharedDatabase.getInstance(mContext).themeColor))

        val fabFreshChat = requireView().findViewById<FloatingActionButton>(R.id.fabFreshChat)
        fabFreshChat.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(SharedDatabase.getInstance(mContext).themeColor))

        if ("com.example.clientapp".equals(
                "com.example.partnerapp",
                ignoreCase = true
            )
        ) {
            val btnPointSummaryMore = requireView().findViewById<AppCompatButton>(R.id.btnPointSummaryMore)
            btnPointSummaryMore.visibility = View.GONE
        }

        val chart = requireView().findViewById<PieChart>(R.id.pieChart)
        // Text the chart shows until setupPieChart gives it data.
        chart.setNoDataText(mContext?.getString(R.string.no_chart_data))

        // Each view gets a ClickListener with its own index: 0 for the points summary, 1 for
        // refresh, 2 for the chat screen.
        requireView().findViewById<AppCompatButton>(R.id.btnPointSummaryMore)
            .setOnClickListener(ClickListener(0, this))
        requireView().findViewById<ImageView>(R.id.ivRefresh)
            .setOnClickListener(ClickListener(1, this))
        requireView().findViewById<FloatingActionButton>(R.id.fabFreshChat)
            .setOnClickListener(ClickListener(2, this))

        // The first load shows a progress dialog; later loads from the steps receiver do not.
        loadDashboard(true)

        val rvDashboard = requireView().findViewById<OrientationAwareRecyclerView>(R.id.rvDashboard)
        // The listener does nothing unless a bind has just set pendingMotionUpdate, so ordinary
        // user scrolling leaves the chosen transition alone.
        rvDashboard.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = linearLayoutManager
                if (pendingMotionUpdate) {

                    // When the first row is the last fully visible one and the list has fewer than
                    // two items, start to start keeps the header still. Any other case, such as
                    // three sections, lets the header move from start to end as the list scrolls.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == 0 && layoutManager.itemCount < 2) {
                        requireView().findViewById<ClickableMotionLayout>(R.id.motionLayout).setTransition(
                            R.id.start,
                            R.id.start
                        )
                    } else {

                        requireView().findViewById<ClickableMotionLayout>(R.id.motionLayout).setTransition(
                            R.id.start,
                            R.id.end
                        )
                    }
                    pendingMotionUpdate = false
                }
            }
        })

    }

    /**
     * One listener class serves three views, chosen by index. It holds the fragment so it can read
     * its context and call loadDashboard.
     */
    internal class ClickListener(
        private val index: Int,
        private val fragment: PointsAndDashboardFragment
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            when (index) {
                0 -> {
                    // The summary request uses the parent HomeFragment as its callback, so the
                    // response is handled there with the POINTS_SUMMARY type. The cast throws
                    // ClassCastException if this fragment is hosted anywhere else.
                    val dashboardFragment = fragment.parentFragment as HomeFragment
                    val expiringPoints = fragment.expiringPoints
                    if (AppController.isNetworkAvailable())
                        RestService.getInstance(dashboardFragment.context).getTotalPointsSummary(AppController.getInstance().headers,
                            MyCallback(
                                dashboardFragment.context,
                                dashboardFragment,
                                true,
                                dashboardFragment.context?.getString(R.string.loading_data),
                                ApiConstants.RequestType.POINTS_SUMMARY
                            )
                        )
                    else
                        AppController.getInstance().showAlert(
                            dashboardFragment.context as Activity, true, dashboardFragment.context!!.getString(
                                R.string.error
                            ), dashboardFragment.getString(R.string.no_internet_connection)
                        )
                }
                1 -> {
                    // Clearing the flag first lets this manual reload request fitness permissions
                    // again if the steps section is present.
                    fragment.stepsUpdated = false
                    fragment.loadDashboard(true)
                }
                2 -> {
                    // Copies first name, last name and email from SharedDatabase into the
                    // Freshchat user before opening conversations, so chat opens with the profile
                    // already filled in.
                    val user = Freshchat.getInstance(fragment.mContext!!).user
                    user.setFirstName(SharedDatabase.getInstance(fragment.mContext).firstName)
                    user.setLastName(SharedDatabase.getInstance(fragment.mContext).lastName)
                    user.setEmail(SharedDatabase.getInstance(fragment.mContext).email)

                    Freshchat.getInstance(fragment.mContext!!).setUser(user)
                    // The conversation list is filtered by a single tag, with Inbox as the title
                    // of the filtered view.
                    val tags = ArrayList<String>()

                    if ("com.example.clientapp".equals("com.example.clientapp", ignoreCase = true)) {
                        tags.add("luxottica")
                    } else {
                        tags.add("inbox")
                    }

                    val options = ConversationOptions().filterByTags(tags, "Inbox")
                    Freshchat.showConversations(fragment.mContext!!.applicationContext, options)
                }
            }
        }
    }

    /**
     * Stores the context for later use and casts it to BottomNavCallback. The host activity must
     * implement that interface, or attaching fails with ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        onBottomNavCallback = context as BottomNavCallback
    }


    /**
     * Sends the dashboard request with the headers kept by AppController; the result comes back to
     * this fragment tagged NEW_DASHBOARD. Without a network it shows a no-internet alert instead,
     * and nothing else changes.
     */
    private fun loadDashboard(showProgressDialog: Boolean) {
        if (AppController.isNetworkAvailable())
            RestService.getInstance(mContext).getDashboardData(
                AppController.getInstance().headers,
                MyCallback(mContext, this, showProgressDialog, getString(R.string.loading_data), ApiConstants.RequestType.NEW_DASHBOARD)
            )
        else
            AppController.getInstance().showAlert(
                mContext as Activity,
                true,
                mContext?.getString(R.string.error),
                mContext?.getString(R.string.no_internet)
            )
    }


    /**
     * Responses that arrive after the fragment is detached or hidden are dropped, since binding
     * calls requireView and uses the activity.
     */
    override fun onSuccess(response: Response<Any>, requestType: ApiConstants.RequestType?) {
        if(!isAdded || !isVisible)
            return
        when (requestType) {
            ApiConstants.RequestType.NEW_DASHBOARD -> {

                // The body is cast to RewardsProfile and cached before binding, so a later
                // SECONDARY_POINTS response can rebind it.
                val dashboardModel = response.body() as RewardsProfile
                this.dashboardData = dashboardModel
                if(activity != null && isAdded && isVisible && dashboardData != null)
                    bindDashboardData(dashboardData!!)
            }

            ApiConstants.RequestType.SECONDARY_POINTS -> {

               val secondaryPointsModelList = response.body() as ArrayList<*>
                // Rebinds the cached profile only if a dashboard response has already arrived.
                if(dashboardData != null &&
                    activity != null && isAdded && isVisible) {
                    bindDashboardData(dashboardData!!)
                }
            }
            else -> {}
        }
    }

    override fun onFailure(
        call: Call<Response<Any>?>,
        t: Throwable,
        requestType: ApiConstants.RequestType?
    ) {

        // Shows the throwable's localized message in an error alert for any request type.
        val message = t.localizedMessage
        AppController.getInstance().showAlert(
            mContext as Activity,
            true,
            mContext?.getString(R.string.error),
            message
        )
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume.
        LocalBroadcastManager.getInstance(mContext!!).unregisterReceiver(stepsReceiver)
    }

    override fun onResume() {
        super.onResume()
        // A resumed fragment starts with stepsUpdated false, so the first bind after resuming may
        // ask for fitness permissions.
        stepsUpdated = false
        LocalBroadcastManager.getInstance(mContext!!).registerReceiver(
            stepsReceiver, IntentFilter("steps_receive_intent")
        )
    }

    /**
     * Fills the chart from two numeric strings, remaining points then redeemed points, with
     * themecolors giving one colour for each. It reads indexes 0 and 1 of both, so each needs at
     * least two items, and a non-numeric string throws NumberFormatException.
     */
    private fun setupPieChart(
        chart: PieChart,
        pielistdata: ArrayList<String>,
        themecolors: Array<String>
    ) {

        val pieEntries = ArrayList<PieEntry>()
        val barEntryLabels = ArrayList<String>()
        val sliceColors = ArrayList<Int>()
        val color1 = Color.parseColor(themecolors[0])
        val color2 = Color.parseColor(themecolors[1])
        sliceColors.add(color1)
        sliceColors.add(color2)
        // Both values zero: show a single grey placeholder slice
        if (pielistdata[0].toDouble() == 0.0 && pielistdata[1].toDouble() == 0.0) {
            // One slice of value 1 fills the whole ring, so a user with no points sees a full grey
            // circle instead of an empty chart.
            pieEntries.add(PieEntry(1f, pieEntries.size))
            barEntryLabels.add("")
            sliceColors.clear()
            sliceColors.add(Color.parseColor("#333333"))
        } else {
            // Otherwise each value becomes its own slice. For remaining "300" and redeemed "100"
            // the slices are 300 and 100, so with percent values on, the ring splits 75 to 25: the
            // first slice in themecolors[0], the second in themecolors[1].
            for (i in 0..1) {
                val f = pielistdata[i].toFloat()
                pieEntries.add(PieEntry(f, i))
            }
        }
        for (i in 0..1) {
            barEntryLabels.add("")
        }

        val pieDataSet = PieDataSet(pieEntries, "")
        pieDataSet.setSliceSpace(1f)
        // Selected slices move out by 2 dp, converted to pixels for the current screen density.
        pieDataSet.selectionShift = Utils.convertDpToPixel(2f)

        pieDataSet.colors = sliceColors

        val pieData = PieData(pieDataSet)

        // Values are formatted as percentages but drawn at size zero in a transparent colour, so
        // no numbers appear on the slices.
        pieData.setValueFormatter(PercentFormatter())
        pieData.setValueTextSize(0f)
        pieData.setValueTextColor(Color.TRANSPARENT)

        chart.data = pieData
        // Clearing the highlight drops any slice selection left from a previous bind before the
        // chart redraws.
        chart.highlightValues(null)
        chart.setLastHighlighted(null)
        chart.invalidate()

        chart.invalidate()
    }

    /**
     * Applies a profile to the whole screen in a set order: chart, stored flags, section list,
     * drawer and navigation updates, password dialogs, expiry notice and quick link visibility.
     * Fields unwrapped with !! must be present, among them remaining points, showGreetings,
     * showEvents, stepActivityLimit, daysForPasswordExpiry and shouldShowPasswordPrompt.
     * isUserProd and isUserHod must also be present when at least one section is listed.
     */
    private fun bindDashboardData(model: RewardsProfile) {
        // Set before anything else, so the scroll listener picks the header transition after the
        // new list scrolls.
        pendingMotionUpdate = true
        // The navigation drawer fragment is looked up by id in the activity's fragment manager and
        // cast directly, so it must be present whenever a profile is bound.
        val navigationDrawerFragment = (mContext as AppCompatActivity)
            .supportFragmentManager
            .findFragmentById(R.id.navigation_drawer) as NavigationDrawerFragment

        requireView().findViewById<AppCompatTextView>(R.id.tvTotalPointsEarned).text = model.getTotalPoints()
        requireView().findViewById<AppCompatTextView>(R.id.tvRedeemedPoints).text = model.getRedeemedPoints()

        // The first colour, a translucent white, is used for the remaining-points slice and the
        // legend square; the second, opaque white, is the redeemed slice.
        val myColors = arrayOf("#33FFFFFF", "#FFFFFF")

        // Order matters: setupPieChart reads remaining points at index 0 and redeemed points at
        // index 1.
        val doubleArrayList = ArrayList<String>()
        doubleArrayList.add(model.getRemainingPoints())
        doubleArrayList.add(model.getRedeemedPoints())

        val pieChartXPos0Y1 = requireView().findViewById<PieChart>(R.id.pieChart)
        val text = model.getRemainingPoints()!!
        // Chart setup, including setupPieChart, runs inside this try. A bad colour or number only
        // prints a stack trace, and the rest of the bind continues.
        try {

            // The centre text is the remaining points, a line break, then the label; for "1200"
            // the first line is "1200".
            val spanString = String.format(
                "%s\n%s",
                text,
                mContext?.getString(R.string.points_available_for_redemption)
            )
            pieChartXPos0Y1.setUsePercentValues(true)

            val description = Description()
            description.text = ""

            pieChartXPos0Y1.description = description
            pieChartXPos0Y1.isDrawHoleEnabled = true
            // The hole takes 85 percent of the radius, which leaves a thin ring around the centre
            // text.
            pieChartXPos0Y1.holeRadius = 85f
            pieChartXPos0Y1.setHoleColor(Color.parseColor(SharedDatabase.getInstance(mContext).themeColor))
            pieChartXPos0Y1.setDrawCenterText(true)

            val spanSpanSize = SpannableStringBuilder(spanString)
            // Both spans end at the first line break, so only the points number is bold and 1.5
            // times larger; for "1200\n..." they cover characters 0 to 4.
            spanSpanSize.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                spanString.indexOf("\n"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanSpanSize.setSpan(
                RelativeSizeSpan(1.5f),
                0,
                spanString.indexOf("\n"),
                0
            )

            pieChartXPos0Y1.centerText = spanSpanSize
            // Rotation is fixed at zero and turned off, so the first slice always starts from the
            // same angle.
            pieChartXPos0Y1.rotationAngle = 0F
            pieChartXPos0Y1.isRotationEnabled = false
            setupPieChart(pieChartXPos0Y1, doubleArrayList, myColors as Array<String>)


            // Animates the slices along the vertical axis over 1500 ms after the data is set.
            pieChartXPos0Y1.animateY(1500, Easing.EaseInOutQuad)

            // A custom legend replaces the automatic one, so only one entry, for available points,
            // is shown in the remaining-points colour.
            val legendEntries: MutableList<LegendEntry> = ArrayList()
            val ldEntry1 = LegendEntry()
            ldEntry1.formColor = Color.parseColor(myColors[0])
            ldEntry1.label = mContext?.resources?.getString(R.string.available_points_for_redemption)
            legendEntries.add(ldEntry1)

            val legend = pieChartXPos0Y1.legend
            legend.isEnabled = true
            legend.setCustom(legendEntries.toTypedArray())

            legend.setTextSize(8f)
            legend.textColor = Color.parseColor("#ffffff")

            legend.form = Legend.LegendForm.SQUARE
            pieChartXPos0Y1.setCenterTextSize(12F)
            pieChartXPos0Y1.setCenterTextColor(Color.parseColor("#ffffff"))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // These flags are copied into SharedDatabase so other screens can read them without the
        // profile; each write is applied on its own.
        SharedDatabase.getInstance(mContext).editor.putInt("is_greetings_available", model.showGreetings!!).apply()
        SharedDatabase.getInstance(mContext).editor.putInt("is_events_available", model.showEvents!!).apply()
        SharedDatabase.getInstance(mContext).editor.putBoolean("isHideLeaderboard", model.hideLeaderboard).apply()
        SharedDatabase.getInstance(mContext).editor.putBoolean("isHideTeamLeaderboard", model.hideTeamLeaderBoard).apply()
        SharedDatabase.getInstance(mContext).editor.putBoolean("is_news_feed_available", model.isNewsFeedsAvailable).apply()
        SharedDatabase.getInstance(mContext).editor.putInt("enable_nominations", model.enableNominations).apply()
        SharedDatabase.getInstance(mContext).editor.putInt("enable_receipts_upload", model.enableReceiptsUpload).apply()
        SharedDatabase.getInstance(mContext).editor.putString("connected_apps", model.connectedApps).apply()
        SharedDatabase.getInstance(mContext).editor.putBoolean("show_points_history", model.showPointsHistory).apply()

        SharedDatabase.getInstance(mContext).isP2PStaff = model.isP2PStaff

        // The decimal field is used only when decimal support is explicitly true; false or null
        // falls back to the whole-number field.
        if (model.enableDecimalSupportInTransaction == true) {
            expiringPoints = model.pointsExpiringThisMonthDecimal.toString()
        } else {
            expiringPoints = model.pointsExpiringThisMonth.toString()
        }

        // Tells the host activity that points changed and that the navigation menu may need
        // rebuilding from the flags just stored.
        onBottomNavCallback.onPointsChanged()
        onBottomNavCallback.updateNavigationMenu()

        if (model.cashMultiplier != null) {
            SharedDatabase.getInstance(mContext).editor.putString("cash_multiplier", model.cashMultiplier!!.toString()).apply()
        }
        if (model.remainingPoints != null) {
            SharedDatabase.getInstance(mContext).editor.putString("remaining_points", model.getRemainingPoints()).apply()
        }

        if (model.enableDecimalSupportInTransaction != null) {
            SharedDatabase.getInstance(mContext).editor.putBoolean("enable_decimal_support_in_transaction", model.enableDecimalSupportInTransaction!!)
        }

        // Titles of the dashboard sections to show
        val tabNames = ArrayList<String>()

        // The secondary points section is decided from these fields, not from the model, so a
        // value kept from an earlier bind still counts.
        if (model.isDepartmentReceiptApprover != null)
            this.isDepartmentReceiptApprover = model.isDepartmentReceiptApprover!!

        if(model.getSecondaryPoints()!=null)
            this.secondaryPointsText = model.getSecondaryPoints()

        if(model.isSecondaryPointsSectionEnabled!=null)
            this.isSecondaryPointsEnabled = model.isSecondaryPointsSectionEnabled!!

        if(model.numberOfReceiptApprovalRequired!=null)
            this.receiptApprovalsRequired = model.numberOfReceiptApprovalRequired

        // When both secondary points sources are set, this second assignment replaces the first.
        if(model.secondaryPoints!=null)
            this.secondaryPointsText = model.secondaryPoints.toString()

        // The secondary points section appears for department receipt approvers, or when secondary
        // points are enabled and fewer than three receipt approvals are required. For example, 2
        // required adds it and 3 does not.
        if(isDepartmentReceiptApprover || (isSecondaryPointsEnabled && receiptApprovalsRequired != null && receiptApprovalsRequired!! < 3)){
            val str = mContext?.resources?.getString(R.string.secondary_points)
            if (str != null)
                tabNames.add(str)
        }

        if (model.allowUserPostFeed != null) {

            // Followed by commit, which writes the pending edits synchronously.
            SharedDatabase.getInstance(mContext).editor.putBoolean("allow_user_post_feed", model.allowUserPostFeed!!)
            SharedDatabase.getInstance(mContext).editor.commit()
        }

        if ("com.example.clientapp" == "com.example.clientapp" || "com.example.clientapp".contains("partnerco")) {

            // The tier reset date is stored whether or not the membership section is shown.
            SharedDatabase.getInstance(mContext).editor.putString("tier_reset_date", model.rewardTierResetDate).apply()
            // The membership section needs at least one tier and a non-empty reset date.
            if (model.tierInfos != null && model.tierInfos!!.size > 0 && !TextUtils.isEmpty(model.rewardTierResetDate)) {
                tabNames.add(mContext!!.getString(R.string.membership_privileges))
                if (model.currentTier != null) {
                    var tierName = ""
                    // currentTier 1, 2 or 3 picks tierInfos at index 0, 1 or 2, so tier 2 shows
                    // the second tier's name. Any other number leaves the name empty, and a tier
                    // beyond the list size throws IndexOutOfBoundsException.
                    when (model.currentTier!!.toInt()) {
                        1 -> {
                            tierName = model.tierInfos!![0].name!!
                        }
                        2 -> {
                            tierName = model.tierInfos!![1].name!!
                        }
                        3 -> {
                            tierName = model.tierInfos!![2].name!!
                        }
                    }
                    navigationDrawerFragment.setTierName(tierName)
                }
            }
        }

        if (model.enableReferralPage != null && model.enableReferralPage == 1 &&
            "com.example.clientapp" == "com.example.memberapp"
        ) {
            tabNames.add(mContext!!.getString(R.string.referral))
        }

        // Each following section is added only when its list has at least one item, and the order
        // of these checks is the order of rows in the list.
        if (model.campaigns != null && model.campaigns!!.size > 0) {
            tabNames.add(mContext!!.getString(R.string.campaign_tracker))
        }

        if (model.announcements != null && model.announcements!!.size > 0) {
            tabNames.add(mContext!!.getString(R.string.announcements))
        }

        if (model.atsnData != null && model.atsnData!!.data != null) {
            tabNames.add(mContext!!.getString(R.string.atsn_dashboard))
            // The whole atsnData object is stored as JSON under atsn_tab_names for other screens
            // to read.
            val userList = Gson().toJson(model.atsnData)
            SharedDatabase.getInstance(mContext).editor.putString("atsn_tab_names", userList).apply()
        }

        if (model.topRewards != null && model.topRewards!!.size > 0) {
            tabNames.add(mContext!!.getString(R.string.top_rewards))
        }

        // Featured rewards are listed only when top rewards were not, so at most one of the two
        // reward sections appears.
        if (!tabNames.contains(mContext?.getString(R.string.top_rewards)) && model.featuredRewards != null && model.featuredRewards!!.size > 0) {
            tabNames.add(mContext!!.getString(R.string.featured_rewards))
        }

        // Events need both the showEvents flag equal to 1 and at least one event.
        if (model.showEvents != null && model.showEvents == 1 && model.events != null && model.events!!.size > 0) {
            tabNames.add(mContext!!.getString(R.string.event_and_activities))
        }

        // A positive step limit adds the steps section and stores the limit. Zero or less resets
        // the drawer's step limit and stores "0".
        if (model.stepActivityLimit!! > 0) {
            tabNames.add(mContext!!.getString(R.string.steps_summary))
            SharedDatabase.getInstance(mContext).setStepActivityLimit(model.stepActivityLimit!!.toString())
            // The fitness permission request is skipped after a reload caused by a steps
            // broadcast, and when AppController reports a login.
            if (!stepsUpdated && !AppController.getInstance().isLoggedIn)
                (MainActivity.instance).requestGoogleFitPermissions()
        } else {
            navigationDrawerFragment.resetStepLimit(true)
            SharedDatabase.getInstance(mContext).editor.putString("step_activity_limit", "0")
            SharedDatabase.getInstance(mContext).editor.commit()
        }

        // With greetings turned on, the greetings object must be present; the section needs at
        // least one anniversary or birthday.
        if (model.showGreetings != null && model.showGreetings == 1 &&
            ((model.greetings!!.eventAnniversary != null && model.greetings!!.eventAnniversary!!.size > 0) ||
                    (model.greetings!!.eventBirthday != null && model.greetings!!.eventBirthday!!.size > 0))) {
            tabNames.add(mContext!!.getString(R.string.greetings))
        }

        // With no sections, the list keeps whatever adapter and layout manager it had before.
        if (tabNames.size > 0) {
            requireView().findViewById<ClickableMotionLayout>(R.id.motionLayout).setBackgroundColor(
                Color.parseColor(
                    SharedDatabase.getInstance(mContext).themeColor
                )
            )
            // The adapter receives the titles in the order they were added, together with the
            // whole profile for its rows.
            val adapter =
                DashboardAdapter(mContext, tabNames, model, model.isUserProd!!, model.isUserHod!!, secondaryPointsText)
            linearLayoutManager = LinearLayoutManager(
                mContext,
                RecyclerView.VERTICAL,
                false)
            val rvDashboard = requireView().findViewById<OrientationAwareRecyclerView>(R.id.rvDashboard)
            rvDashboard.layoutManager = linearLayoutManager

            val divider = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
            requireView().findViewById<OrientationAwareRecyclerView>(R.id.rvDashboard).addItemDecoration(divider)

            requireView().findViewById<OrientationAwareRecyclerView>(R.id.rvDashboard).adapter = adapter

            // The small scroll moves the list so the scroll listener runs while
            // pendingMotionUpdate is set. The membership section gets a nudge of 20 pixels instead
            // of 1.
            if (tabNames.contains(mContext!!.getString(R.string.membership_privileges))) {
                requireView().findViewById<OrientationAwareRecyclerView>(R.id.rvDashboard).smoothScrollBy(0, 20)
            } else {
                requireView().findViewById<OrientationAwareRecyclerView>(R.id.rvDashboard).smoothScrollBy(0, 1)
            }
        }

        // Drawer leaderboard visibility and the title refresh come after the flags above are
        // stored, so they see this profile's values.
        navigationDrawerFragment.updateLeaderboardVisibility()
        onBottomNavCallback.onTitleRefresh()
        // A badge count is passed to the parent HomeFragment only when it is above zero; zero or
        // null leaves the existing badge as it is.
        if (model.badgeCounter != null) {
            if (model.badgeCounter!! > 0) {
                val fragment = parentFragment as HomeFragment

                fragment.updateBadgeCount(model.badgeCounter)
            }
        }
        // Days until the password expires decide between a reminder and the expired dialog.
        val daysCount = model.daysForPasswordExpiry!!
        val showPasswordPrompt = model.shouldShowPasswordPrompt!!
        // With the prompt flag set and 5 days left, the reminder reads the expire text, 5, then
        // the plural days text. This call passes false as the last argument, where the expired
        // case passes true.
        if (showPasswordPrompt && daysCount > 0) {
            if (activity != null) {
                val context = activity as MainActivity
                val requestString = context.getString(R.string.request)
                val passwordExpireNoticeStatement = String.format("%s %s %s", mContext!!.getString(R.string.your_pwd_expire),
                    daysCount.toString(),
                    mContext!!.resources.getQuantityString(R.plurals.days_kindly_update, daysCount, daysCount))

                context.showChangePasswordDialog(requestString, passwordExpireNoticeStatement, false)
            }
        } else if (daysCount <= 0) {
            if (activity != null) {
                val context = activity as MainActivity
                val requestString = context.getString(R.string.alert)

                context.showChangePasswordDialog(
                    requestString,
                    context.getString(R.string.pwd_update_logout_message), true
                )
            }
        }

        // A positive expiring amount shows a notice built from the amount, the last day of the
        // current month (28 to 31) and the month and year in the device locale; zero or less hides
        // it.
        if (expiringPoints != null) {
            if (expiringPoints!!.toDouble() > 0.0) {
                // Calendar.getInstance uses the device's default time zone and locale.
                val calendar = Calendar.getInstance()
                val lastDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

                val monthNameLocale = SimpleDateFormat("MMMM, yyyy", Locale.getDefault())
                val presentMonthForExpiringPoints = monthNameLocale.format(Date())
                val expiringText = getString(
                    R.string.points_expiry_info,
                    expiringPoints,
                    lastDayOfMonth,
                    presentMonthForExpiringPoints
                )
                requireView().findViewById<TextView>(R.id.tvPointsExpiryDate).text = expiringText
                requireView().findViewById<TextView>(R.id.tvPointsExpiryDate).setTextColor(
                    Color.parseColor(
                        SharedDatabase.getInstance(mContext).themeColor
                    )
                )
                requireView().findViewById<TextView>(R.id.tvPointsExpiryDate).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tvPointsExpiryDate).visibility = View.GONE
            }
        }

        // The quick link flag is only ever written as true here, so a later profile without it
        // does not turn it off.
        if (model.showQuickLinkIntegration != null && model.showQuickLinkIntegration == 1) {
            SharedDatabase.getInstance(mContext).editor.putBoolean("quick_link_integration", true)
            SharedDatabase.getInstance(mContext).editor.commit()
        }

        // Visibility is read back from the drawer's own session preferences rather than from the
        // profile.
        if (navigationDrawerFragment.session.preferences.getBoolean("quick_link_integration", false)) {
            navigationDrawerFragment.quickLinkLayout.visibility = View.VISIBLE
        } else {
            navigationDrawerFragment.quickLinkLayout.visibility = View.GONE
        }
    }
}
