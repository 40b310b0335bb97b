/*
 * Collects one or more receipt claims in a ViewPager and hands them to a background service for
 * upload. In create mode the pager gets one FlexiReceiptUploadFragment per image from the
 * "imageList" extra. In edit mode, marked by a "pk" extra other than -1, the stored receipt is
 * fetched through RestService, and onSuccess builds a single page from it via setupPagerAdapter.
 * The upload tap walks the BaseReceiptFragment pages, checks each page's fields in a fixed order
 * and stops at the first failure. When every page passes, the ReceiptModel list goes to
 * FBUploadReceiptIntentService and the screen closes; date picks reach the pages over EventBus.
 */
package activity.umw

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.root.luxottica.R

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Call
import retrofit2.Response

import com.nguyenhoanglam.imagepicker.model.Image
import org.greenrobot.eventbus.EventBus
import unnamed.ApiConstants
import unnamed.BaseReceiptFragment
import unnamed.DatePickerFragment
import unnamed.ReceiptAttachment
import unnamed.ReceiptModel
import unnamed.ReceiptPagerAdapter
import unnamed.FlexiReceiptUploadFragment
import unnamed.SharedDatabase
import unnamed.UmwReceiptDetail
import unnamed.AppUtils
import unnamed.ReceiptPageChangeListener

import utils.AppController
import utils.BaseActivity

/**
 * The activity is its own click listener, date-set listener and REST callback, so the upload, date
 * and fetch flows all enter through the overrides below.
 */
@Suppress("UNCHECKED_CAST")
class FlexiBenefitUploadReceiptActivity : BaseActivity(), View.OnClickListener, DatePickerFragment.OnDateSetListener, RestCallback<UmwReceiptDetail> {

    /**
     * Assigned only in the create branch of onCreate; because it is lateinit, reading it in edit
     * mode throws UninitializedPropertyAccessException.
     */
    lateinit var mReceiptList: ArrayList<Image>
    /**
     * Holds the fetched receipt's attachments; setupPagerAdapter appends to it and passes it to
     * the page under "document_list".
     */
    var documentList = ArrayList<ReceiptAttachment>()

    /**
     * The picked date is broadcast; only the page on show, whose date field was tapped, is
     * listening.
     */
    override fun onDateSet(date: Date) {
        EventBus.getDefault().post(date)
    }

    /**
     * Cancel closes the screen without sending anything; Upload validates every page and then
     * dispatches.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvCancel -> {
                finish()
            }

            R.id.tvUpload -> {
                // Gets one model per page in fragment-manager order, and is sent only if the loop
                // finishes without an early return.
                val receiptModelList =  ArrayList<ReceiptModel?>()

                // Pages are read from the fragment manager, so only fragments it holds at this
                // moment are checked; the index i is also the page the pager is turned to on
                // error.
                val fragmentList = supportFragmentManager.fragments

                var requestModel: ReceiptModel

                // Every receipt page is visited; other fragments of the manager are skipped.
                for (i in 0 until fragmentList.size) {
                    val fragment = fragmentList[i]
                    if (fragment is BaseReceiptFragment) {
                        val fragment1 = fragmentList[i] as BaseReceiptFragment
                        val benefitTypeId = fragment1.getBenefitTypeId()
                        val benefitCategoryId = fragment1.getBenefitCategoryId()
                        val description = fragment1.getDescription()
                        val remarks = fragment1.getRemarks()
                        val receiptNumber = fragment1.getReceiptNumber()
                        val receiptDate = fragment1.getReceiptDate()
                        val amount = fragment1.getAmount()
                        val id = fragment1.getReceiptId()
                        val attachmentArrayList = fragment1.getAttachmentList()
                        val attachmentsToDelete = fragment1.getAttachmentsToDelete()
                        val receiptImage = fragment1.getReceiptImage()

                        // The trimmed comparison makes a description of only spaces count as
                        // empty.
                        if (AppUtils.equalsTrimmed(description, "")) {
                            // Given the pager and the failing index i, the helper's controller
                            // shows the error; hiding the progress bar and returning abandons the
                            // whole upload, not just this page.
                            AppUtils.setPageAndGetController(findViewById(R.id.pager), "pager", i).showMessageDialog(this, getString(R.string.error), getString(R.string.enter_description), true)
                            findViewById<ProgressBar>(R.id.contentLoadingPb).visibility = View.GONE
                            return
                        }

                        if (receiptNumber == "") {
                            AppUtils.setPageAndGetController(findViewById(R.id.pager), "pager", i).showMessageDialog(this, getString(R.string.error), getString(R.string.enter_receipt_number), true)
                            findViewById<ProgressBar>(R.id.contentLoadingPb).visibility = View.GONE
                            return
                        }

                        // A date equal to the literal "dd/mm/yyyy", in any letter case, is treated
                        // as not picked.
                        if (receiptDate.equals("dd/mm/yyyy", true)) {
                            AppUtils.setPageAndGetController(findViewById(R.id.pager), "pager", i).showMessageDialog(this, getString(R.string.error), getString(R.string.enter_date_of_receipt), true)
                            findViewById<ProgressBar>(R.id.contentLoadingPb).visibility = View.GONE
                            return
                        }

                        // Today's date is formatted and parsed again so that its time is midnight,
                        // which makes after() compare calendar days only. A receipt dated today
                        // parses to the same instant and passes; tomorrow's date fails. parse
                        // throws ParseException if receiptDate is not in yyyy-MM-dd form.
                        val currentDate = AppUtils.formatCurrentDate(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(currentDate)
                        val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(receiptDate)

                        // This alert goes through AppController instead of the page helper, so the
                        // pager is not moved to the offending page.
                        if (date.after(dateFormat)) {
                            AppController.getInstance().showAlertDialog(this, true, getString(R.string.error), getString(R.string.cant_select_future_date))
                            return
                        }

                        if (amount == "") {
                            AppUtils.setPageAndGetController(findViewById(R.id.pager), "pager", i).showMessageDialog(this, getString(R.string.error), getString(R.string.enter_amount), true)
                            findViewById<ProgressBar>(R.id.contentLoadingPb).visibility = View.GONE
                            return
                        }

                        if (amount.toDouble() > fragment1.getPlanAmount()) {
                            AppUtils.setPageAndGetController(findViewById(R.id.pager), "pager", i).showMessageDialog(this, getString(R.string.error), getString(R.string.enter_amount_less_than_selected_plan_amount), true)
                            findViewById<ProgressBar>(R.id.contentLoadingPb).visibility = View.GONE
                            return
                        }

                        if (receiptImage == "") {
                            AppUtils.setPageAndGetController(findViewById(R.id.pager), "pager", i).showMessageDialog(this, getString(R.string.error), getString(R.string.receipts_missing), true)
                            findViewById<ProgressBar>(R.id.contentLoadingPb).visibility = View.GONE
                            return
                        }

                        // Built only after every check above has passed for this page.
                        requestModel = ReceiptModel(
                            benefitTypeId,
                            benefitCategoryId,
                            description,
                            receiptNumber,
                            receiptDate,
                            amount,
                            receiptImage,
                            remarks,
                            id,
                            attachmentsToDelete,
                            attachmentArrayList
                        )
                        receiptModelList.add(requestModel)
                    }
                }
                // The whole list travels under the "requestModelList" key. finish() follows at
                // once, so the upload runs in the service after the screen is gone.
                val uploadIntent = Intent(this, FBUploadReceiptIntentService::class.java)
                uploadIntent.putParcelableArrayListExtra("requestModelList", receiptModelList)
                startService(uploadIntent)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_image_upload_receipt)

        val sharedDatabase = SharedDatabase.getInstance(this)

        findViewById<View>(R.id.tvCancel).setOnClickListener(this)
        findViewById<View>(R.id.tvUpload).setOnClickListener(this)

        val drawable = GradientDrawable()
        // Color.parseColor throws IllegalArgumentException if the stored theme colour is not a
        // parsable colour string.
        drawable.setColor(Color.parseColor(sharedDatabase.getThemeColor()))
        drawable.cornerRadius = 8f
        findViewById<TextView>(R.id.tvUpload).background = drawable

        // Keeps up to ten pages on each side of the current one alive, so that more of the pages
        // stay attached for the upload loop.
        findViewById<ViewPager>(R.id.pager).offscreenPageLimit = 10
        findViewById<ViewPager>(R.id.pager).clipToPadding = false
        // Divides 2 by the density and truncates: a density of 2.0 gives 1 px, and a density of
        // 3.0 gives 0.66, truncated to 0.
        findViewById<ViewPager>(R.id.pager).pageMargin = (2 / Resources.getSystem().displayMetrics.density).toInt()

        // -1 is the sentinel for "no existing receipt", so any other pk means editing.
        if (intent.getIntExtra("pk", -1) != -1) {
        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.edit_receipt)
        findViewById<TextView>(R.id.tvUpload).text = getString(R.string.update)

        // The response comes back to onSuccess tagged GET_RECEIPT_DETAILS; until then the pager
        // has no adapter.
        RestService.getInstance(this)
            .getUMWReceiptDetails(
                AppController.getInstance().headers,
                intent.getIntExtra("pk", -1),
                MyCallback(
                    this, this, true,
                    getString(R.string.fetching_details),
                    ApiConstants.RequestType.GET_RECEIPT_DETAILS
                )
            )

        } else {
        // The !! throws if the caller sent neither a pk nor an image list.
        mReceiptList = intent.getParcelableArrayListExtra("imageList")!!
        val receiptPagerAdapter = ReceiptPagerAdapter(supportFragmentManager)

        for (i in mReceiptList.indices){
            val bundle = Bundle()
            // This branch runs only when pk is -1, so every page here receives -1.
            bundle.putInt("pk", intent.getIntExtra("pk", -1))
            bundle.putParcelable("data", mReceiptList[i])
            // When present, the same failedData parcel is copied to every page.
            if (intent.getParcelableExtra<Parcelable?>("failedData") != null) bundle.putParcelable("failedData", intent.getParcelableExtra<Parcelable>("failedData"))
            val receiptUploadFragment = FlexiReceiptUploadFragment()
            receiptUploadFragment.arguments = bundle
            receiptPagerAdapter.addFragment(receiptUploadFragment, "Receipt")
        }

            findViewById<ViewPager>(R.id.pager).adapter = receiptPagerAdapter

            // The counter starts at page 1 of the number of images.
            findViewById<TextView>(R.id.tvPageCount).text = String.format("%s/%s", "1", mReceiptList.size)

            findViewById<ViewPager>(R.id.pager).addOnPageChangeListener(ReceiptPageChangeListener(this))
        } }

    /**
     * Only the receipt-details tag is handled. A null body or a missing benefit type or plan
     * amount throws inside the try, and the exception is only printed, which leaves the pager
     * empty.
     */
    override fun onSuccess(response: Response<UmwReceiptDetail>,tag: ApiConstants.RequestType?) {
        when (tag) {
            ApiConstants.RequestType.GET_RECEIPT_DETAILS -> {
                try {
                    val receipt = response.body()
                    setupPagerAdapter(findViewById(R.id.pager), receipt!!)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {}
        }
    }

    /**
     * Builds a one-page adapter whose bundle keys carry the fetched receipt's fields, including
     * the plan amount that the upload check compares against.
     */
    fun setupPagerAdapter(
        pager: ViewPager,
        v: UmwReceiptDetail
    ) {
        val fm = supportFragmentManager
        val receiptPagerAdapter = ReceiptPagerAdapter(fm)
        val bundle = Bundle()
        bundle.putString("invoice_image", v.img)
        bundle.putString("remarks", v.remarks)
        bundle.putString("receipt_number", v.receiptNumber)
        bundle.putString("receipt_date", v.dateOfReceipt)
        bundle.putString("approver_remarks", v.approveComments)
        bundle.putString("benefit_category", v.benefitCategory)
        bundle.putString("benefit_type_name", v.benefitType!!.benefitToSelect!!.displayName)
        bundle.putInt("benefit_type", v.benefitType!!.id)
        bundle.putInt("benefit_category_id", v.benefitCategoryId)
        bundle.putString("benefit_description", v.benefitDescription)
        bundle.putDouble("amount", v.amount)
        bundle.putString("remarks", v.remarks)
        bundle.putString("benefit_type_plan_name", v.benefitType!!.planName)
        bundle.putDouble("benefit_type_plan_amount", v.benefitType!!.planAmount!!)
        // addAll appends, so entries already in documentList are kept and passed along too.
        documentList.addAll(v.attachments)
        bundle.putParcelableArrayList("document_list", documentList)
        bundle.putInt("pk", intent.getIntExtra("pk", -1))
        val fragment: FlexiReceiptUploadFragment = FlexiReceiptUploadFragment()
        fragment.arguments = bundle
        receiptPagerAdapter.addFragment(
            fragment,
            "Receipt"
        )
        pager.adapter = receiptPagerAdapter
    }

    /**
     * Failures are only printed: no message is shown, and the pager stays without an adapter.
     */
    override fun onFailure(call: Call<Response<UmwReceiptDetail>>, t: Throwable, tag: ApiConstants.RequestType?) {
        t.printStackTrace()
    }

}
