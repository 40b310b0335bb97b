/*
 * Every field comes from the launching intent's extras and is written into a text view through
 * show, which turns null into an empty string. The receipt image URL is the app's base URL with
 * the "display" path appended. The attachments' paths feed a horizontal DocumentPreviewAdapter,
 * and its header is hidden when there are no attachments.
 */
package activity.pru_rewards

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.root.luxottica.R
import unnamed.DocumentPreviewAdapter
import unnamed.PruAttachment
import utils.AppController
import utils.BaseActivity

/**
 * Read-only view of one PRU claim, filled from the extras that ReceiptItemClickListener sets.
 */
class PruEditViewReceiptUploadActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fb_edit_view_receipt_upload)
        // With the empty Bundle fallback, every getString returns null and getDouble and getInt
        // return 0. A bare launch therefore shows blanks, amount 0.0 and the processing status.
        val from = intent.extras ?: Bundle()
        Glide.with(this).load(AppController.getInstance().baseUrl + from.getString("display"))
            .into(findViewById<ImageView>(R.id.ivReceiptPic))
        val benefitFor = from.getString("benefitFor")
        val dependent = from.getString("benefitDependent")
        // Example: benefitFor "Medical" with dependent "Child" reads "Medical: Child". Without a
        // dependent, only benefitFor shows.
        show(R.id.edBenefitType, if (dependent == null) benefitFor else "$benefitFor: $dependent")
        show(R.id.edReceiptNumber, from.getString("receiptNumber"))
        show(R.id.edBenefitCategory, from.getString("benefitCategory"))
        show(R.id.edSelectedBenefitPlan, from.getString("benefitType"))
        show(R.id.edDateOfReceipt, from.getString("dateOfReceipt"))
        show(R.id.edAmount, from.getDouble("amount").toString())
        show(R.id.edDescription, from.getString("description"))
        show(R.id.edRemarks, from.getString("remarks"))
        show(R.id.edApproveComments, from.getString("approveComments"))
        // 1 shows approved and 2 shows rejected. Any other code, including 0 from a missing extra,
        // shows processing.
        show(R.id.tvReceiptStatus, getString(when (from.getInt("status")) {
            1 -> R.string.approved
            2 -> R.string.rejected
            else -> R.string.processing
        }))
        val paths = ArrayList<String>()
        // A missing documentList leaves paths empty, which hides the header and gives the adapter
        // nothing to show.
        from.getParcelableArrayList<PruAttachment>("documentList")?.forEach { paths.add(it.attachment) }
        findViewById<View>(R.id.tvAddedDocumentItemsUMW).visibility = if (paths.isEmpty()) View.GONE else View.VISIBLE
        val documents = findViewById<RecyclerView>(R.id.rvAddedDocumentItemsUMW)
        documents.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        documents.adapter = DocumentPreviewAdapter(this, paths)
    }

    private fun show(id: Int, text: String?) {
        findViewById<TextView>(id).text = text ?: ""
    }
}
