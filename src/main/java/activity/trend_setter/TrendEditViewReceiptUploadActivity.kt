/*
 * Shows one trend-setter receipt claim read-only. onCreate inflates the layout, reads the status
 * extra and wires the attachment list; then every onResume requests the receipt details for the pk
 * extra. The response reaches onSuccess, which hands it to bindReceipt. bindReceipt fills the
 * fields, hides rows whose values are empty, refills the attachment list the adapter already
 * holds, and labels the claim by the status taken from the intent, not from the response. Views
 * are looked up through findViewCached, which keeps each found view for later calls.
 */
package activity.trend_setter

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.root.luxottica.R
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import retrofit2.Response
import unnamed.ApiConstants.RequestType
import unnamed.AttachmentAdapter
import unnamed.ReceiptDetailsResponse
import unnamed.SharedDatabase
import utils.AppController
import utils.BaseActivity

class TrendEditViewReceiptUploadActivity : BaseActivity(), RestCallback<ReceiptDetailsResponse> {
    var receipt: ReceiptDetailsResponse.ReceiptResult? = null
    var attachmentAdapter: AttachmentAdapter? = null
    /**
     * Claim status from the starting intent's "status" extra, -1 when absent. It drives the
     * approver remarks and the status label; -1 matches no label case, so the label stays as laid
     * out.
     */
    var status = -1
    /**
     * AttachmentAdapter is given this same list object in onCreate, so the list is cleared and
     * refilled in place rather than replaced.
     */
    val attachments: ArrayList<ReceiptDetailsResponse.ReceiptResult.Attachment> = ArrayList()

    fun bindReceipt(details: ReceiptDetailsResponse) {
        val results = details.results
        // Takes the last result. An empty list throws here, and the catch in onSuccess then stops
        // the whole bind.
        this.receipt = results.get(results.size - 1)

        (this.findViewCached(R.id.edClaimNumber) as TextInputEditText).setText("${this.receipt?.pk}")
        (this.findViewCached(R.id.edChallengeId) as TextInputEditText).setText(this.receipt?.challengeId)
        (this.findViewCached(R.id.edChallengeDate) as TextInputEditText).setText(formatDate("${this.receipt?.challengeDate}"))
        (this.findViewCached(R.id.edUserType) as TextInputEditText).setText(this.receipt?.userType)
        (this.findViewCached(R.id.edCategory) as TextInputEditText).setText(this.receipt?.category)
        (this.findViewCached(R.id.edNumber) as TextInputEditText).setText("${this.receipt?.units}")

        // Optional rows are hidden when the value is null or empty and shown otherwise, since a
        // later bind from onResume can bring a value an earlier one lacked.
        if (TextUtils.isEmpty(this.receipt?.activityDate)) {
            (this.findViewCached(R.id.tilActivityDate) as TextInputLayout).visibility = View.GONE
        } else {
            (this.findViewCached(R.id.tilActivityDate) as TextInputLayout).visibility = View.VISIBLE
            (this.findViewCached(R.id.edActivityDate) as TextInputEditText).setText(formatDate("${this.receipt?.activityDate}"))
        }

        if (TextUtils.isEmpty(this.receipt?.customerName)) {
            (this.findViewCached(R.id.tilCustomerName) as TextInputLayout).visibility = View.GONE
        } else {
            (this.findViewCached(R.id.tilCustomerName) as TextInputLayout).visibility = View.VISIBLE
            (this.findViewCached(R.id.edCustomerName) as TextInputEditText).setText(this.receipt?.customerName)
        }

        if (this.receipt?.solutionPortfolio == null) {
            (this.findViewCached(R.id.tilSolutionPortfolio) as TextInputLayout).visibility = View.GONE
        } else {
            (this.findViewCached(R.id.tilSolutionPortfolio) as TextInputLayout).visibility = View.VISIBLE
            // Codes 0, 1 and 2 each pick their own string; any other non-null code falls to the
            // fourth item.
            val portfolio: String = getString(
                when (this.receipt?.solutionPortfolio) {
                    0 -> R.string.trend_solution_portfolio_item_one
                    1 -> R.string.trend_solution_portfolio_item_two
                    2 -> R.string.trend_solution_portfolio_item_three
                    else -> R.string.trend_solution_portfolio_item_four
                }
            )

            (this.findViewCached(R.id.edSolutionPortfolio) as TextInputEditText).setText(portfolio)
        }

        this.attachments.clear()
        this.receipt?.attachments?.forEach { this.attachments.add(it) }

        if (this.attachments.size == 0) {
            (this.findViewCached(R.id.tvProof) as TextView).visibility = View.GONE
            (this.findViewCached(R.id.rvAddedDocuments) as RecyclerView).visibility = View.GONE
        } else {
            (this.findViewCached(R.id.tvProof) as TextView).visibility = View.VISIBLE
            (this.findViewCached(R.id.rvAddedDocuments) as RecyclerView).visibility = View.VISIBLE
        }
        // The adapter reads the shared list, so this notify is what redraws it after the refill.
        this.attachmentAdapter?.notifyDataSetChanged()

        if (TextUtils.isEmpty(this.receipt?.remarks)) {
            (this.findViewCached(R.id.ltRemarks) as LinearLayout).visibility = View.GONE
        } else {
            (this.findViewCached(R.id.ltRemarks) as LinearLayout).visibility = View.VISIBLE
            (this.findViewCached(R.id.tvNotes) as TextView).text = this.receipt?.remarks
        }

        // Approver remarks appear only for status 1 or 2. claimFlow must then be non-null, or the
        // !! throws and onSuccess's catch ends the bind before the status label is set.
        if (this.status != 1 && this.status != 2) {
            (this.findViewCached(R.id.ltApproverRemarks) as LinearLayout).visibility = View.GONE
        } else {
            val flow = this.receipt?.claimFlow!!
            // Show the approver remark of the step matching the current status; when the last step has none, use the one before it
            var shown = false
            // Example with status 1, step statuses [0, 1, 1] and remarks ["", "b", ""]: step 0
            // hides the block, and step 1 shows "b". The last remark is empty, so the text is set
            // to the remark at index size - 2 ("b") and the loop stops. For status 1 with a
            // non-empty last remark, the loop runs on, so the last matching step with a remark
            // wins.
            for (i in flow.indices) {
                // A step that doesn't match hides the block only while no earlier step has
                // matched, so remarks already shown stay visible.
                if (flow[i].status == this.status && !TextUtils.isEmpty(flow[i].remarks)) {
                    shown = true
                    (this.findViewCached(R.id.ltApproverRemarks) as LinearLayout).visibility = View.VISIBLE
                    (this.findViewCached(R.id.tvApproverRemarks) as TextView).text = flow[i].remarks

                    // For status 2, the first matching step with a remark is kept.
                    if (this.status == 2) break
                    // A matched step always has a remark, so an empty last remark means the match
                    // was not the last step and flow has at least two entries, which keeps index
                    // size - 2 in range.
                    if (TextUtils.isEmpty(flow[flow.size - 1].remarks)) {
                        (findViewCached(R.id.tvApproverRemarks) as TextView).text = flow[flow.size - 2].remarks
                        break
                    }
                }
                else if (!shown) (findViewCached(R.id.ltApproverRemarks) as LinearLayout).visibility = View.GONE
            }
        }

        // The label is set only for statuses 0 to 4; any other value leaves the text and colour
        // the layout gives.
        when (this.status) {
            0, 4 -> {
                (this.findViewCached(R.id.tvReceiptStatus) as TextView).text = getString(R.string.processing)
                (this.findViewCached(R.id.tvReceiptStatus) as TextView).setTextColor(Color.parseColor("#a6a6a6"))
            }
            1 -> {
                (this.findViewCached(R.id.tvReceiptStatus) as TextView).text = getString(R.string.approved).uppercase(
                    Locale.getDefault()
                )
                (this.findViewCached(R.id.tvReceiptStatus) as TextView).setTextColor(Color.parseColor("#228b22"))
            }
            2 -> {
                (this.findViewCached(R.id.tvReceiptStatus) as TextView).text = getString(R.string.rejected).uppercase(
                    Locale.getDefault()
                )
                (this.findViewCached(R.id.tvReceiptStatus) as TextView).setTextColor(Color.parseColor("#ff4d4d"))
            }
            3 -> {
                (this.findViewCached(R.id.tvReceiptStatus) as TextView).text = getString(R.string.info_requested).uppercase(
                    Locale.getDefault()
                )
                (this.findViewCached(R.id.tvReceiptStatus) as TextView).setTextColor(Color.parseColor("#005293"))
                // Info requested: the status opens the claim for editing.
                (this.findViewCached(R.id.tvReceiptStatus) as TextView).setOnClickListener {
                    // The receipt is read when the label is tapped, so the pk of the latest bind
                    // is sent, or -1 if no receipt is set.
                    startActivity(Intent(this, TrendUploadReceiptActivity::class.java).putExtra("pk", this.receipt?.pk ?: -1))
                }
            }
        }
    }

    /**
     * Parses with the pattern from one string resource and writes with another, both in Locale.US
     * so parsing and month names ignore the device language. Unparseable input throws
     * ParseException. That includes the text "null" a null date becomes in the callers' string
     * templates, and the exception ends the bind in onSuccess's catch.
     */
    fun formatDate(date: String): String {
        val newDateFormat = SimpleDateFormat(getString(R.string.dd_MMM_yyyy), Locale.US)
        val oldDateFormat = SimpleDateFormat(getString(R.string.yyyy_MM_dd), Locale.US)
        val oldDate = oldDateFormat.parse(date)
        return newDateFormat.format(oldDate!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_trend_edit_view_receipt_upload)

        (this.findViewCached(R.id.ivBack) as ImageView).setOnClickListener { this.finish() }

        // Handle Receipts Attachments
        this.attachmentAdapter = AttachmentAdapter(this, this.attachments)
        val rvAddedDocuments: RecyclerView = (this.findViewCached(R.id.rvAddedDocuments) as RecyclerView)
        rvAddedDocuments.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rvAddedDocuments.adapter = this.attachmentAdapter

        // Read once here; bindReceipt uses this value, never a status from the response.
        this.status = this.intent.getIntExtra("status", -1)
    }

    override fun onFailure(
        call: Call<Response<ReceiptDetailsResponse>>,
        t: Throwable,
        requestType: RequestType?
    ) {
        // Failures are only logged; the screen keeps whatever the last bind showed.
        t.printStackTrace()
    }

    override fun onResume() {
        super.onResume()
        val restService = RestService.getInstance(this)
        val headers: HashMap<String, String> = AppController.getInstance().headers

        // Fetching on every resume refreshes the screen after returning, for example from the edit
        // screen opened by the status label. The pk extra must be present and an Int, or the cast
        // throws.
        restService.getTrendReceiptDetails(
            headers,
            this.intent.extras?.get("pk") as Int,
            SharedDatabase.getInstance(this).userId.toInt(),
            MyCallback(this, this, true, getString(R.string.fetching_details), RequestType.GET_RECEIPT_DETAILS)
        )
    }

    override fun onSuccess(
        response: Response<ReceiptDetailsResponse>,
        requestType: RequestType?
    ) {
        when (requestType ?: return) {
            RequestType.GET_RECEIPT_DETAILS -> {
                // Any exception while binding is printed and leaves the screen filled up to the
                // failing step.
                try {
                    this.bindReceipt(response.body() as ReceiptDetailsResponse)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {}
        }
    }

    var viewCache: HashMap<Int, View?>? = null
    /**
     * The map is created on first use. A null lookup is stored, but the null check below treats it
     * as missing and searches again, so a call made before setContentView does not pin a null.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
