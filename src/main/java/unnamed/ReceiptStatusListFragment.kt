/*
 * Shows a paged list of the user's receipts, filtered by the approval status passed in the
 * ARG_LIST_TYPE argument. loadReceipts with no URL clears the list and requests the first page,
 * and onSuccess appends each page to the shared receiptItems list behind the adapter, stores the
 * next-page URL and toggles the empty-state view. ReceiptScrollListener requests that stored URL
 * when the last item becomes visible, clearing it first so each page is fetched once. Upload
 * results arrive through EventBus from the first resume until destruction and trigger an alert and
 * a delayed reload.
 */
package unnamed

import activity.userprofile.MainActivity
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.root.luxottica.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import retrofit2.Response
import utils.AppController
import java.net.HttpURLConnection
import unnamed.ReceiptsResponse.Receipt

class ReceiptStatusListFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener,
    RestCallback<Any> {


    /**
     * Backing list handed to ReceiptsAdapter in onViewCreated; it is cleared and appended in
     * place, so the adapter keeps the same reference.
     */
    private val receiptItems = ArrayList<Receipt>()
    /**
     * URL of the next page from the last response, or null when there is none or a request for it
     * is already under way; the scroll listener reads and clears it.
     */
    var nextUrl: String? = null
    private lateinit var noDataText: TextView
    /**
     * Set in onViewCreated from the arguments; loadReceipts and onSuccess read it, so neither may
     * run before the view is created.
     */
    private lateinit var listType: ApiConstants.ApprovalFilter

    /**
     * Kept from onAttach for string lookups, alerts and layout managers.
     */
    private var attachedContext: Context? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_receipt_status_list, container, false)
    }


    /**
     * Pull-to-refresh reloads from the first page.
     */
    override fun onRefresh() {
        loadReceipts(null)
    }

    /**
     * Registration happens in onResume and nothing removes it on pause, so the subscription lasts
     * from the first resume until destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onFailure(
        call: Call<Response<Any>>,
        throwable: Throwable,
        requestType: ApiConstants.RequestType
    ) {
        // Stops the refresh spinner whether the failure came from a refresh, a first load or a
        // later page.
        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)?.isRefreshing =
            false
        throwable.localizedMessage
        throwable.printStackTrace()
    }

    /**
     * Delivered on the main thread, so the alert and the Handler below run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UploadReceiptEvent) {
        // Only the 200 and 400 statuses are handled; any other status is ignored.
        if (event.status == HttpURLConnection.HTTP_OK) {
            AppController.getInstance().showAlert(
                attachedContext as MainActivity, false,
                getString(R.string.success), getString(R.string.receipt_uploaded_successfully)
            )
            // The Handler uses the main looper because this runs on the main thread; after three
            // seconds the list reloads from the first page, skipped if the view is gone by then.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    if (view != null) loadReceipts(null)
                }
            }, 3000)

        } else if (event.status == HttpURLConnection.HTTP_BAD_REQUEST) {

            try {
                // The 400 body is parsed as a JSON object; if it is not valid JSON the exception
                // is caught and no alert is shown.
                val errorObject = JSONObject(event.errorMessage)
                var message: String = event.errorMessage
                if (errorObject.has("amount")) {
                    val amountError = errorObject.getString("amount")
                    // An amount error given as a JSON array such as ["Invalid amount"] becomes
                    // Invalid amount once brackets and quotes are stripped; without an amount
                    // field the whole body is the message.
                    message = (((amountError.replace("[", "")).replace("]", ""))
                        ).replace("\"", "")

                }
                AppController.getInstance().showAlert(
                    attachedContext as MainActivity, true, getString(R.string.error),
                    message
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs many times and EventBus refuses to register the same subscriber twice,
        // hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Every resume reloads the list from the first page.
        loadReceipts(null)
    }

    override fun onSuccess(
        response: Response<Any>,
        requestType: ApiConstants.RequestType
    ) {

        view?.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)?.isRefreshing =
            false
        when (requestType) {

            ApiConstants.RequestType.GET_RECEIPTS -> {
                // The response may arrive after the view is destroyed; without this check
                // requireView below would throw.
                if (view == null) return
                // A null body is treated as an empty page, so the empty-state logic still runs.
                val receiptListResponse = response.body() as ReceiptsResponse?
                val receiptList = receiptListResponse?.receipts ?: ArrayList()
                nextUrl = receiptListResponse?.next
                receiptItems.addAll(receiptList)
                val adapter = requireView().findViewById<RecyclerView>(ViewIds.rvReceipt)
                    .adapter
                // New items sit at the end: with 10 items shown and 5 arriving, the size is 15, so
                // the range inserted starts at 15 - 5 = 10 with count 5.
                adapter?.notifyItemRangeInserted(receiptItems.size - receiptList.size, receiptList.size)

                // For each filter the empty state shows only when no receipts are loaded at all,
                // with a message matching that filter.
                when (listType) {
                    ApiConstants.ApprovalFilter.UPLOADED -> {
                        if (receiptItems.size == 0) {
                            setNoDataVisible(true)
                            noDataText.text = attachedContext?.getString(R.string.no_receipts_uploaded)
                        } else
                            setNoDataVisible(false)
                    }
                    ApiConstants.ApprovalFilter.PROCESSING -> {
                        if (receiptItems.size == 0) {
                            setNoDataVisible(true)
                            noDataText.text = attachedContext?.getString(R.string.no_receipts_processing)
                        } else
                            setNoDataVisible(false)
                    }
                    ApiConstants.ApprovalFilter.APPROVED -> {
                        if (receiptItems.size == 0) {
                            setNoDataVisible(true)
                            noDataText.text = attachedContext?.getString(R.string.no_receipts_approved)
                        } else
                            setNoDataVisible(false)
                    }
                    ApiConstants.ApprovalFilter.DECLINED -> {
                        if (receiptItems.size == 0) {
                            setNoDataVisible(true)
                            noDataText.text = attachedContext?.getString(R.string.no_receipts_rejected)
                        } else
                            setNoDataVisible(false)
                    }
                }
            }

            else -> {
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The filter must come as a Serializable argument; requireArguments throws if there are no
        // arguments.
        listType = requireArguments().getSerializable("ARG_LIST_TYPE") as ApiConstants.ApprovalFilter

        // The empty-state text view is looked up inside the included no-data layout.
        noDataText = requireView().findViewById<View>(ViewIds.noDataLayout).findViewById(R.id.tvNoData)
        noDataText.text = attachedContext?.getString(R.string.no_data_to_display)
        val rewardListView = requireView().findViewById<RecyclerView>(ViewIds.rvReceipt)
        rewardListView.layoutManager = LinearLayoutManager(attachedContext, LinearLayoutManager.VERTICAL, false)
        rewardListView.adapter = ReceiptsAdapter(requireContext(), receiptItems)
        // The listener holds this fragment so it can read and clear nextUrl and request the next
        // page.
        rewardListView.addOnScrollListener(
            ReceiptScrollListener(
                rewardListView, this
            )
        )
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout).setColorSchemeResources(
            android.R.color.black,
            android.R.color.holo_green_dark,
            android.R.color.holo_blue_dark
        )
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh_layout)
            .setOnRefreshListener(this)
    }


    @SuppressLint("NotifyDataSetChanged")
    fun loadReceipts(url: String? = null) {
        // A first-page load sets a fresh layout manager, which puts the scroll position back at
        // the top.
        if (url == null) requireView().findViewById<RecyclerView>(ViewIds.rvReceipt).layoutManager =
            LinearLayoutManager(
                attachedContext, LinearLayoutManager.VERTICAL,
                false
            )
        var baseUrl = url
        if (baseUrl == null) {
            // Clearing before the request leaves the list empty while the first page loads, so
            // onSuccess counts the appended page from zero.
            receiptItems.clear()
            requireView().findViewById<RecyclerView>(ViewIds.rvReceipt).adapter?.notifyDataSetChanged()
        }

        // Base query for this user's paged receipts; a status parameter narrows it for every
        // filter except UPLOADED.
        val receiptsUrl =
            AppController.getInstance().baseUrl + "profiles/api/receipts/?pagination=true&user=" +
                    SharedDatabase.getInstance(attachedContext).getUserId()

        // A next-page URL is used unchanged, since it already carries the query; only a first-page
        // load chooses the URL by filter.
        when (listType) {
            ApiConstants.ApprovalFilter.UPLOADED -> if (baseUrl == null) baseUrl = receiptsUrl
            ApiConstants.ApprovalFilter.PROCESSING -> if (baseUrl == null) baseUrl = receiptsUrl + "&status=0"
            ApiConstants.ApprovalFilter.APPROVED -> if (baseUrl == null) baseUrl = receiptsUrl + "&status=1"
            ApiConstants.ApprovalFilter.DECLINED -> if (baseUrl == null) baseUrl = receiptsUrl + "&status=2"
        }

        // The result comes back through onSuccess or onFailure with GET_RECEIPTS as the request
        // type.
        RestService.getInstance(activity).getReceipts(
            baseUrl,
            AppController.getInstance().headers,
            MyCallback(
                activity, this, true,
                attachedContext!!.getString(R.string.loading_receipts),
                ApiConstants.RequestType.GET_RECEIPTS
            )
        )
    }


    /**
     * Shows either the empty-state layout or the list, never both.
     */
    fun setNoDataVisible(show: Boolean) {
        if (show) {
            requireView().findViewById<View>(ViewIds.noDataLayout)
                .visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(ViewIds.rvReceipt)
                .visibility = View.GONE
        } else {
            requireView().findViewById<View>(ViewIds.noDataLayout)
                .visibility = View.GONE
            requireView().findViewById<RecyclerView>(ViewIds.rvReceipt)
                .visibility = View.VISIBLE
        }
    }


    class ReceiptScrollListener(
        private val recyclerView: RecyclerView?,
        private val fragment: ReceiptStatusListFragment
    ) :
        RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The floating button is looked up through the fragment's view on each scroll and may
            // be absent.
            val fab = fragment.view?.findViewById<FloatingActionButton>(ViewIds.fab)
            when {
                // Scrolling down hides the button and scrolling up shows it; a zero dy leaves it
                // as it is.
                dy > 0 -> {
                    if (fab != null && fab.visibility == View.VISIBLE)
                        fab.hide()
                }
                dy < 0 -> {
                    if (fab == null || fab.visibility != View.VISIBLE) {
                        fab?.show()
                    }
                }
            }

            val layoutManager = this.recyclerView?.layoutManager
            if (layoutManager != null) {

                if (layoutManager is LinearLayoutManager) {
                    val linearLayoutManager = layoutManager
                    if (linearLayoutManager.itemCount > 0) {
                        // Fires when the last item is visible: with 20 items and last visible
                        // position 19, 19 + 1 equals 20, so the next page is requested.
                        if (linearLayoutManager.itemCount == linearLayoutManager.findLastVisibleItemPosition() + 1) {
                            val next = fragment.nextUrl
                            if (next != null) {
                                // Cleared before loading so further scroll events do not request
                                // the same page again; onSuccess then stores the following page's
                                // URL.
                                fragment.nextUrl = null
                                fragment.loadReceipts(next)
                            }
                        }
                    }
                }

            }
        }

    }

}
