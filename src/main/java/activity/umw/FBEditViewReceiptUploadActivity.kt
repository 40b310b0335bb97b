/*
 * Shows one receipt's details read-only, using only the extras of the launching intent. Glide
 * loads the receipt image from the base URL plus the "display" path, and the text fields are
 * filled from named extras. The comments and remarks boxes appear only when the status is non-zero
 * and the value is present. Attachment paths from the "documentList" parcelables are copied into a
 * list shared with the horizontal preview adapter, which is then told to refresh. A status code
 * picks the label text and colour, and the REST callback methods do nothing.
 */
package activity.umw

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.bumptech.glide.Glide
import com.root.luxottica.R
import retrofit.RestCallback
import retrofit2.Call
import retrofit2.Response
import unnamed.ApiConstants
import unnamed.DocumentPreviewAdapter
import unnamed.ReceiptAttachment
import unnamed.ReceiptClickListener
import unnamed.ReceiptDetail
import utils.AppController
import utils.BaseActivity
import java.util.Locale

class FBEditViewReceiptUploadActivity : BaseActivity(), RestCallback<ReceiptDetail> {

    /**
     * Backing list shared by reference with the preview adapter; it is filled after the adapter is
     * built, so the adapter has to be notified once filling ends.
     */
    var attachmentPaths: ArrayList<String> = ArrayList()

    private var adapter: DocumentPreviewAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fb_edit_view_receipt_upload)
        //for recview
        adapter = DocumentPreviewAdapter(this, attachmentPaths)
        // The adapter was created over the still-empty list and sees later additions because it
        // holds this same list object.
        val recViewPayroll = findViewById<RecyclerView>(R.id.rvAddedDocumentItemsUMW)
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recViewPayroll.setLayoutManager(layoutManager)
         recViewPayroll.adapter = adapter

        val intent: Intent = getIntent()
        // Every read below goes through ?. on this bundle, so with no extras each field shows the
        // text "null".
        val from = intent.getExtras()

        //display
        Glide.with(this).load(AppController.getInstance().getBaseUrl() + from?.get("display")).into(findViewById<ImageView>(R.id.ivReceiptPic))
        // Tapping the image hands the same full URL (base URL plus the "display" extra) to
        // ReceiptClickListener with index 0.
        findViewById<ImageView>(R.id.ivReceiptPic).setOnClickListener(ReceiptClickListener(0, this, AppController.getInstance().getBaseUrl() + from?.get("display")))
        // Values are read with get and toString, so a missing key becomes the literal text "null"
        // rather than an empty field.
        findViewById<TextInputEditText>(R.id.edReceiptNumber).setText(from?.get("receipt_number").toString())
        findViewById<TextInputEditText>(R.id.edDescription).setText(from?.get("description").toString())
        findViewById<TextInputEditText>(R.id.edDateOfReceipt).setText(from?.get("receipt_date").toString())
        findViewById<TextInputEditText>(R.id.edAmount).setText(from?.get("amount").toString())
        if (TextUtils.isEmpty(from?.get("description").toString()))
            findViewById<TextInputLayout>(R.id.tilDescription).visibility = View.GONE
        if (TextUtils.isEmpty(from?.get("remarks").toString()))
            findViewById<TextInputLayout>(R.id.tilRemarks).visibility = View.GONE

        findViewById<TextInputEditText>(R.id.edBenefitCategory).setText(from?.get("benefit_category").toString())
        findViewById<TextInputEditText>(R.id.edBenefitType).setText(from?.get("benefit_type").toString())
        findViewById<TextInputEditText>(R.id.edSelectedBenefitPlan).setText(from?.get("plan_name").toString())
        // Hides the comments box when status is 0 or the comment is blank or "null", which is what
        // a missing extra becomes through toString; e.g. status 1 with comment "Missing bill"
        // shows it.
        if( from?.get("status") ==0 || (from?.get("approve_comments").toString().trim() == "" || from?.get("approve_comments").toString().trim() == "null") ){
            findViewById<TextInputLayout>(R.id.tilComments).visibility = View.GONE
            findViewById<TextInputEditText>(R.id.edApproveComments).visibility = View.GONE
        } else {
            findViewById<TextInputLayout>(R.id.tilComments).visibility = View.VISIBLE
            findViewById<TextInputEditText>(R.id.edApproveComments).visibility = View.VISIBLE
            findViewById<TextInputEditText>(R.id.edApproveComments).setText(from?.get("approve_comments").toString())
        }
        // Same rule for remarks; because it runs later, it decides the final visibility of the
        // remarks box over the earlier emptiness check.
        if( from?.get("status") ==0 || (from?.get("remarks").toString().trim() == "" || from?.get("remarks").toString().trim() == "null") ){
            findViewById<TextInputLayout>(R.id.tilRemarks).visibility = View.GONE
            findViewById<TextInputEditText>(R.id.edRemarks).visibility = View.GONE
        } else {
            findViewById<TextInputLayout>(R.id.tilRemarks).visibility = View.VISIBLE
            findViewById<TextInputEditText>(R.id.edRemarks).visibility = View.VISIBLE
            findViewById<TextInputEditText>(R.id.edRemarks).setText(from?.get("remarks").toString())
        }
        // The "documentList" extra must be present, even if empty, because the non-null assertion
        // below throws when it is missing.
        val documentsImg: ArrayList<ReceiptAttachment>? =
            from?.getParcelableArrayList<ReceiptAttachment>("documentList")
        for (item in documentsImg!!) {
            attachmentPaths.add(item.attachment)
        }
        // The attachments heading only shows when at least one attachment path was added.
        if (attachmentPaths.size != 0){
            findViewById<TextView>(R.id.tvAddedDocumentItemsUMW).visibility=View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvAddedDocumentItemsUMW).visibility=View.GONE
        }
        // Needed because items were added to the shared list after the adapter was attached to the
        // view.
        adapter?.notifyDataSetChanged()
        // Status is compared with Int literals, so a branch matches only when the extra was stored
        // as an Int; a string "1" matches none.
        var status = from?.get("status")
        // 0 and 4 both show processing in grey; 1, 2 and 3 show approved, rejected and info
        // requested, upper-cased in the default locale; any other value keeps the layout's default
        // text.
        if (status == 0 || status == 4) {
            findViewById<AppCompatTextView>(R.id.tvReceiptStatus).text =
                getString(R.string.processing)
            findViewById<AppCompatTextView>(R.id.tvReceiptStatus).setTextColor(Color.parseColor("#a6a6a6"))
        } else if (status == 1) {
            findViewById<AppCompatTextView>(R.id.tvReceiptStatus).text =
                getString(R.string.approved).uppercase(
                    Locale.getDefault()
                )
            findViewById<AppCompatTextView>(R.id.tvReceiptStatus).setTextColor(Color.parseColor("#7CC5F6"))
        } else if (status == 2) {
            findViewById<AppCompatTextView>(R.id.tvReceiptStatus).text =
                getString(R.string.rejected).uppercase(
                    Locale.getDefault()
                )
            findViewById<AppCompatTextView>(R.id.tvReceiptStatus).setTextColor(Color.parseColor("#ff4d4d"))
        } else if (status == 3) {
            findViewById<AppCompatTextView>(R.id.tvReceiptStatus).text =
                getString(R.string.info_requested).uppercase(
                    Locale.getDefault()
                )
            findViewById<AppCompatTextView>(R.id.tvReceiptStatus).setTextColor(Color.parseColor("#005293"))
        }

        // The back row closes the screen without setting a result.
        findViewById<LinearLayout>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onSuccess(response: Response<ReceiptDetail>, requestType: ApiConstants.RequestType) {

    }

    override fun onFailure(
        call: Call<Response<ReceiptDetail>>,
        t: Throwable,
        requestType: ApiConstants.RequestType
    ) {
        // Only prints the stack trace; this screen issues no request of its own.
        t.printStackTrace()

    }
}
