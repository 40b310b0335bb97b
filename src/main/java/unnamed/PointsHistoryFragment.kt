/*
 * Shows a paged list of point transactions for one year, optionally limited to a category, with
 * the remaining points balance in the header. Lifecycle callbacks store the context and category
 * arguments, then onActivityCreated wires the year strip, list and menu button and starts the
 * first history request plus, unless points are hidden, a summary request. Both requests report
 * back through onSuccess or onFailure, which branch on the RequestType handed to MyCallback. A
 * HISTORY response turns each JSON result into a HistoryItem, appends the page to the adapter and
 * records the next-page URL, and later pages are requested when the adapter reports an item click.
 * isLoading and isLastPage, shared by the load methods, the click handler and the callbacks, stop
 * the click handler from starting a page request while one is pending or after the last page.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.root.luxottica.R

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import org.json.JSONException
import org.json.JSONObject

import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Call
import retrofit2.Response

import unnamed.ApiConstants.RequestType

import utils.AppController
import utils.SpanningLinearLayoutManager

/**
 * Receives every network response for this screen, because it is passed as the callback target
 * into each MyCallback.
 */
class PointsHistoryFragment : BaseFragment(), RestCallback<Any?> {
    /**
     * Set in onAttach; the casts to Activity in the alert paths require the host context to be an
     * Activity.
     */
    var mContext: Context? = null
    lateinit var historyAdapter: HistoryAdapter
    /**
     * Holds only the page currently being parsed: onSuccess clears it before each page, while
     * historyAdapter.items accumulates the pages.
     */
    var items: MutableList<HistoryItem> = ArrayList<HistoryItem>()

    /**
     * Set when a history request is sent and cleared in the HISTORY branch of onSuccess or in
     * onFailure; the click handler sends no page request while it is true.
     */
    var isLoading: Boolean = false
    /**
     * Becomes true when the response's next field is JSON null, which getString returns as the
     * text null in any case.
     */
    var isLastPage: Boolean = false
    /**
     * Assigned from each HISTORY response and passed to getNextPageHistory by the click handler.
     */
    lateinit var nextUrl: String
    /**
     * Both filled from the fragment arguments in onCreate; an empty slug means history is loaded
     * for all categories, otherwise the name is shown above the list.
     */
    var categoryName: String? = ""
    var categorySlug: String? = ""

    /**
     * Invoked by YearAdapter on a year choice; both item lists are emptied so the chosen year's
     * pages replace the earlier ones instead of being appended to them.
     */
    var yearSelectListener: YearSelectListener = object : YearSelectListener {
        override fun onYearSelected(selectedYear: String) {
            items.clear()
            historyAdapter.items.clear()
            historyAdapter.notifyDataSetChanged()

            // The request date is the last day of the chosen year, so a year string Y becomes
            // Y-12-31.
            val selectedDate = selectedYear + "-12-31"
            if (categorySlug == "") {
                loadHistoryByYear(selectedDate)
            } else {
                loadHistoryByCategoryAndYear(categorySlug!!, selectedDate)
            }
        }
    }

    /**
     * Runs after onAttach and onCreate, so mContext and categorySlug are already set when views
     * are wired and the first requests go out.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvHistory).layoutManager = layoutManager
        requireView().findViewById<View>(R.id.noDataLayout).findViewById<TextView>(R.id.tvNoData).text = mContext?.getString(R.string.no_data_to_display)

        // Created before the year strip and the click listener are set up, since
        // yearSelectListener and itemClickListener both use historyAdapter.
        historyAdapter = HistoryAdapter(mContext!!)
        requireView().findViewById<RecyclerView>(R.id.rvHistory).adapter = historyAdapter

        //  show/hide points
        if (SharedDatabase.getInstance(mContext).isPointsHidden()) {
            // With points hidden the title becomes the redemption history label, both balance
            // views are hidden and no summary is requested.
            requireView().findViewById<AppCompatTextView>(R.id.toolbar_title).text = mContext?.getString(R.string.redemption_history)
            requireView().findViewById<AppCompatTextView>(R.id.tvLblAvailablePoints).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.tvAvailablePoints).visibility = View.GONE
        } else {
            // Otherwise the balance is fetched; its response arrives in onSuccess as
            // POINTS_SUMMARY.
            val headers = AppController.getInstance().getHeaders()
            if (AppController.isNetworkAvailable()) {
                RestService.getInstance(mContext).getTotalPointsSummary(headers, MyCallback(mContext, this, false, "", RequestType.POINTS_SUMMARY))
            } else {
                AppController.getInstance().showAlertDialog(mContext as Activity, true, mContext!!.getString(R.string.error), mContext?.getString(R.string.no_internet_connection))
            }
        }

        //  Year adapter
        val years = YearUtils.getYears()

        val yearLayoutManager = SpanningLinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvYear).layoutManager = yearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rvYear).setHasFixedSize(true)

        val yearAdapter = YearAdapter(mContext, years, yearSelectListener)
        requireView().findViewById<RecyclerView>(R.id.rvYear).adapter = yearAdapter

        // The last year in the list is the initial choice, and selectedPosition is set to the same
        // index so the highlighted year matches the first request.
        val year = years[years.size - 1]
        yearAdapter.selectedPosition = years.size - 1
        yearAdapter.notifyDataSetChanged()

        val selectedDate = year + "-12-31"
        // Without a slug the category label is hidden and the unfiltered request is sent;
        // otherwise the label shows categoryName and the request is filtered by the slug.
        if (categorySlug == "") {
            requireView().findViewById<AppCompatTextView>(R.id.tvCategoryName).visibility = View.GONE
            loadHistoryByYear(selectedDate)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvCategoryName).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.tvCategoryName).text = categoryName

            loadHistoryByCategoryAndYear(categorySlug!!, selectedDate)
        }

        // The menu panel opens the navigation drawer through the shared DrawerOpenClickListener.
        requireView().findViewById<LinearLayout>(R.id.menuPanel).setOnClickListener(DrawerOpenClickListener)

        // Loads the next page on an item click unless the last page is reached or a request is
        // pending; isLoading is set before the call so repeated clicks send only one request.
        historyAdapter.itemClickListener = object : HistoryItemClickListener {
            override fun onItemClick(position: Int) {
                if (!isLastPage) {
                    if (!isLoading) {
                        if (AppController.isNetworkAvailable()) {
                            isLoading = true
                            RestService.getInstance(mContext).getNextPageHistory(
                                AppController.getInstance().getHeaders(), nextUrl, MyCallback<String>(
                                    mContext,
                                    this@PointsHistoryFragment,
                                    true,
                                    mContext?.getString(R.string.loading_data),
                                    RequestType.HISTORY
                                )
                            )
                        } else {
                            AppController.getInstance().showAlertDialog(
                                mContext as Activity,
                                true,
                                mContext!!.getString(R.string.error),
                                mContext?.getString(R.string.no_internet_connection)
                            )
                        }
                    }
                }
            }
        }

        //  Change name to history
        if ("com.root.luxottica".contains("nexperia")) {
            requireView().findViewById<AppCompatTextView>(R.id.toolbar_title).text = mContext?.getString(R.string.history)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stored for the later view setup, requests and dialogs; the rest of the fragment reads
        // mContext rather than requireContext.
        this.mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing keys default to an empty string, which later selects the unfiltered request.
        if (arguments != null) {
            categoryName = arguments?.getString("point_category_name", "")
            categorySlug = arguments?.getString("point_category_slug", "")
        }
    }

    /**
     * Only inflates the layout; views are looked up later in onActivityCreated through
     * requireView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_new_history, container, false)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Resets isLoading so a later click can retry the page, then shows the throwable's localized
     * message in an error dialog.
     */
    override fun onFailure(call: Call<Response<Any?>?>, t: Throwable, type: RequestType?) {
        isLoading = false

        val message = t.localizedMessage
        AppController.getInstance().showAlertDialog(mContext as Activity, true, mContext!!.getString(R.string.error), message)
    }

    override fun onSuccess(response: Response<Any?>, type: RequestType?) {
        // Responses arriving after the fragment is detached or hidden are dropped, since the
        // branches below call requireView.
        if (!isAdded || !isVisible) {
            return
        }

        if (type == null) {
            return
        }

        when (type) {
            RequestType.POINTS_SUMMARY -> {
                // The body's toString is parsed as a JSON object that holds the balance fields.
                val body = response.body().toString()
                val jsonObj = JSONObject(body)

                //  display remaining points
                val summaryFormat: String
                // With decimal points enabled the balance is remaining_points_decimal passed
                // through CoroutineUtils.formatDecimal, otherwise remaining_points as sent; either
                // way the text is the value, a space and the points label.
                if (SharedDatabase.getInstance(mContext).isDecimalPointsEnabled()) {
                    summaryFormat = "%s %s"
                    val f = java.lang.String.format(
                        summaryFormat, CoroutineUtils.formatDecimal(
                            jsonObj.getString("remaining_points_decimal").toDouble()
                        ), mContext?.getString(R.string.points)
                    )
                    if (activity != null && isAdded && isVisible) {
                        requireView().findViewById<AppCompatTextView>(R.id.tvAvailablePoints).text = f
                    }
                } else {
                    summaryFormat = "%s %s"
                    val f = java.lang.String.format(summaryFormat, jsonObj.getString("remaining_points"), mContext?.getString(R.string.points))
                    if (activity != null && isAdded && isVisible) {
                        requireView().findViewById<AppCompatTextView>(R.id.tvAvailablePoints).text = f
                    }
                }
            }

            RequestType.HISTORY -> {
                try {
                    // Cleared first so that a malformed page, caught below, does not block the
                    // next page request.
                    isLoading = false
                    val body = response.body().toString()
                    val jsonObj = JSONObject(body)

                    nextUrl = jsonObj.getString("next")
                    isLastPage = nextUrl.equals("null", true)

                    val results = jsonObj.getJSONArray("results")
                    // Only this page's rows are collected here; earlier pages stay in
                    // historyAdapter.items.
                    items.clear()

                    for (i in 0 until results.length()) {
                        val `object` = results.getJSONObject(i)

                        val id = `object`.getInt("pk")
                        val reason = `object`.getJSONObject("reason")
                        val reasonName = reason.getString("category_name")
                        var createdDate = `object`.getString("created")
                        // The timestamp is reformatted to a two-digit day and a three-letter
                        // English month; parse ignores text after the seconds, and on a parse
                        // failure createdDate keeps the raw server string.
                        try {
                            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(createdDate)
                            createdDate = SimpleDateFormat("dd MMM", Locale.ENGLISH).format(sdf)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }

                        var icon = `object`.getString("icon")

                        //  display correct points
                        val strPoints: String
                        // The amount text comes from points_decimal through formatDecimal when
                        // decimal points are enabled, else from points unchanged.
                        if (SharedDatabase.getInstance(mContext).isDecimalPointsEnabled()) {
                            strPoints = CoroutineUtils.formatDecimal(`object`.getString("points_decimal").toDouble())
                        } else {
                            strPoints = `object`.getString("points")
                        }

                        // The sign picks the label: -50 gives -50 and the points label, 0 gives an
                        // empty string, 50 gives +50 and the label, but a category name containing
                        // transfer in any case drops the plus sign.
                        val p = if (strPoints.toDouble() < 0) {
                            "$strPoints ${mContext!!.getString(R.string.points)}"
                        } else if (strPoints.toDouble() == 0.0) {
                            ""
                        } else {
                            if (reasonName.contains("transfer", true)) {
                                "$strPoints ${mContext!!.getString(R.string.points)}"
                            } else {
                                "+$strPoints ${mContext!!.getString(R.string.points)}"
                            }
                        }

                        // By default series is the reason's category name and name is the reason's
                        // name; the context keys below override them, and only the first matching
                        // branch of the chain applies.
                        var subtitle = ""
                        val context = `object`.getJSONObject("context")
                        val description = reason.getString("name")
                        var name = description
                        var series = reasonName
                        // redemption_type replaces the series before the chain, so a later branch
                        // such as the reward one can still overwrite it.
                        if (context.has("redemption_type")) {
                            series = context.getString("redemption_type")
                        }

                        if (context.has("facility_location_name")) {
                            name = context.getString("facility_location_name")
                        } else if (context.has("value")) {
                            name = context.getString("value")

                            // A series equal to the steps label, ignoring case, gets that label
                            // appended, so a value 1200 shows as 1200 followed by the steps label.
                            if (series.equals(mContext!!.getString(R.string.steps), true)) {
                                name += " ${mContext!!.getString(R.string.steps)}"
                            }
                        } else if (context.has("event_type")) {
                            // An event_type without event_name leaves name and series at their
                            // defaults.
                            if (context.has("event_name")) {
                                name = context.getString("event_name")

                                series = context.optString("event_type")
                            }
                        } else if (context.has("reward_name")) {
                            series = `object`.optString("reward_category")
                            name = context.getString("reward_name")
                            // optString gives an empty string for a missing reward_image_url,
                            // which leaves the icon as the bare base URL.
                            icon = AppController.getInstance().getBaseUrl() + `object`.optString("reward_image_url")
                        } else if (context.has("qr_code")) {
                            // The check-in time is parsed as UTC with milliseconds and a literal
                            // Z, then formatted in the device's default zone because the second
                            // formatter has no zone set; a ParseException here drops the whole
                            // page.
                            val checkinParser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
                            checkinParser.timeZone = TimeZone.getTimeZone("UTC")
                            val sdf = checkinParser.parse(context.getString("checkin_datetime"))
                            val sdf2 = SimpleDateFormat("d MMM yyyy 'T' h:mm a", Locale.ENGLISH).format(sdf!!)
                            //  the literal 'T' separates the date part from the time part
                            val strArr = sdf2.split("T")
                            series = strArr[0] + " at " + strArr[1]

                            name = context.getString("qr_code")
                        } else if (context.has("receipt_number") && context.getString("receipt_number") != "null") {
                            //  receipt number
                            subtitle = context.getString("receipt_number")
                            `object`.getBoolean("is_primary_point")
                            // A receipt_number that reads null, as getString returns for JSON
                            // null, skips this branch; otherwise the receipt number becomes the
                            // subtitle and the product name the title.
                            name = `object`.getString("product_name")!!
                        } else if (context.has("receipt_pk_value")) {
                            // The receipt_pk_value becomes the title and the reason's name the
                            // series.
                            name = context.getString("receipt_pk_value")
                            series = reason.getString("name")
                        }

                        items.add(HistoryItem(id, series, name, p, createdDate, icon, subtitle))
                    }

                    // A non-empty page is appended to the adapter and shown; an empty page hides
                    // the list and shows the no-data layout.
                    if (items.size > 0) {
                        requireView().findViewById<RecyclerView>(R.id.rvHistory).visibility = View.VISIBLE
                        historyAdapter.items.addAll(items)
                        historyAdapter.notifyDataSetChanged()

                        requireView().findViewById<View>(R.id.noDataLayout).visibility = View.GONE
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.rvHistory).visibility = View.GONE
                        requireView().findViewById<View>(R.id.noDataLayout).visibility = View.VISIBLE
                    }
                } catch (e: JSONException) {
                    // A missing required key or a bad check-in date abandons the whole page: rows
                    // parsed so far are not added, and nextUrl and isLastPage keep whatever was
                    // set before the failure.
                    e.printStackTrace()
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }

            else -> {}
        }
    }

    /**
     * Requests history for the given year-end date; isLoading is cleared again in the HISTORY
     * branch of onSuccess or in onFailure, and without a network only an alert is shown and
     * isLoading stays unchanged.
     */
    fun loadHistoryByYear(date: String) {
        if (AppController.isNetworkAvailable()) {
            isLoading = true

            RestService.getInstance(mContext).getHistoryByYear(
                AppController.getInstance().getHeaders(), date, MyCallback<String>(
                    mContext,
                    this@PointsHistoryFragment,
                    true,
                    mContext?.getString(R.string.loading_data),
                    RequestType.HISTORY
                )
            )
        } else {
            AppController.getInstance().showAlertDialog(mContext as Activity, true, mContext!!.getString(R.string.error), mContext?.getString(R.string.no_internet_connection))
        }
    }

    /**
     * Same flow as loadHistoryByYear with the category slug added to the request; its response
     * also lands in the HISTORY branch.
     */
    fun loadHistoryByCategoryAndYear(categSlug: String, dateTime: String) {
        if (AppController.isNetworkAvailable()) {
            isLoading = true

            RestService.getInstance(mContext).getHistoryByCategoryAndYear(
                AppController.getInstance().getHeaders(), categSlug, dateTime, MyCallback<String>(
                    mContext,
                    this@PointsHistoryFragment,
                    true,
                    mContext?.getString(R.string.loading_data),
                    RequestType.HISTORY
                )
            )
        } else {
            AppController.getInstance().showAlertDialog(mContext as Activity, true, mContext!!.getString(R.string.error), mContext?.getString(R.string.no_internet_connection))
        }
    }
}
