/*
 * Lets the user fill in one or more receipts as pages of a ViewPager and hand them to
 * LedUploadReceiptIntentService. The "pk" extra chooses the mode. With a real id, the receipt's
 * details are fetched through RestService and shown as one page built from the response. With -1,
 * one page is built per SelectedImage from the "imageList" extra. On Upload, each
 * ReceiptDataSource page is checked in turn, and the first failure turns the pager to that page
 * and stops. Otherwise a list of LedReceiptUploadRequestModel goes to the service and the activity
 * finishes. Picked dates travel over EventBus, and views are looked up through a small id cache.
 */
package activity.ledvance

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.viewpager.widget.ViewPager

import com.root.luxottica.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.TypeCastException

import retrofit.MyCallback
import retrofit.ProgressHUD
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Call
import retrofit2.Response

import unnamed.ApiConstants.RequestType
import unnamed.AppUtils
import unnamed.DatePickerFragment
import unnamed.LedReceiptDetail
import unnamed.LedReceiptItem
import unnamed.LedReceiptUploadRequestModel
import unnamed.ReceiptDataSource
import unnamed.ReceiptDetailsResponse
import unnamed.ReceiptPagerAdapter
import unnamed.ReceiptPageChangeListener
import unnamed.ReceiptStatusFragment
import unnamed.SelectedImage
import unnamed.SharedDatabase
import org.greenrobot.eventbus.EventBus

import utils.AppController
import utils.BaseActivity

/**
 * Acts as its own click listener, date listener and REST callback, so button clicks, picked dates
 * and the details response all come back into this one instance.
 */
class LedvanceUploadReceiptActivity : BaseActivity(), View.OnClickListener, DatePickerFragment.OnDateSetListener, RestCallback<LedReceiptDetail> {

    override fun onDateSet(date: Date) {
        // The picked date is posted on EventBus rather than handed to a page directly.
        EventBus.getDefault().post(date)
    }

    /**
     * Filled from the "imageList" extra in new-receipt mode and left null in edit mode, in which
     * case populatePagerWithImages adds no pages.
     */
    var receiptImages: ArrayList<SelectedImage>? = null
    /**
     * In edit mode, the last entry of the details response; its receipt-level fields fill the
     * single page.
     */
    var selectedReceipt: LedReceiptDetail.Result? = null
    /**
     * One entry per result of the details response, passed to the edit page as "item_list".
     */
    val itemList = ArrayList<LedReceiptItem>()
    /**
     * Attachments of every result, flattened in result order and passed to the edit page as
     * "document_list".
     */
    val documentList = ArrayList<ReceiptDetailsResponse.ReceiptResult.Attachment>()

    /**
     * Asks for the details of the receipt whose id came in the "pk" extra, for the stored user id.
     * MyCallback shows the fetching message and reports back to onSuccess or onFailure here,
     * tagged GET_RECEIPT_DETAILS. It is only called from onCreate once "pk" was found, so the cast
     * to Int has a value.
     */
    fun fetchReceiptDetails() {
        val retrofitService = RestService.getInstance(this)
        retrofitService.getLedReceiptDetails((AppController.getInstance().getHeaders()),
                intent.extras?.get("pk") as Int,
                SharedDatabase.getInstance(this).getUserId().toInt(),
                MyCallback(this, this,
                        true, getString(R.string.fetching_details),
                        RequestType.GET_RECEIPT_DETAILS))
    }

    /**
     * Builds one page per selected image, so three images give three pages, each titled "Receipt".
     * When the "failedData" extra is present, it is copied into every page's arguments.
     */
    fun populatePagerWithImages(pager: ViewPager) {
        val adapter = ReceiptPagerAdapter(supportFragmentManager)
        receiptImages?.let {
            for (i in it.indices) {
                val fragment = ReceiptStatusFragment()
                val bundle = Bundle()
                bundle.putParcelable("data", it[i])
                if (intent.getParcelableExtra<Parcelable>("failedData") != null) {
                    bundle.putParcelable("failedData", intent.getParcelableExtra<Parcelable>("failedData"))
                }
                fragment.arguments = bundle
                adapter.addFragment(fragment, "Receipt")
            }
        }

        // The adapter is attached only after it holds every page.
        pager.adapter = adapter
    }

    /**
     * Builds a single page from all results. Receipt-level fields come from the last result, while
     * items and attachments are gathered from every result. An empty results list makes the
     * last-index lookup throw, and onSuccess catches that.
     */
    fun populatePagerWithDetails(pager: ViewPager, ledReceiptDetailsResponseModel: LedReceiptDetail) {

        // size - 1 selects the last result, so three results give index 2.
        selectedReceipt = ledReceiptDetailsResponseModel.results[ledReceiptDetailsResponseModel.results.size - 1]
        val adapter = ReceiptPagerAdapter(supportFragmentManager)
        val fragment = ReceiptStatusFragment()
        val bundle = Bundle()
        bundle.putString("invoice_image", selectedReceipt?.img)
        bundle.putString("remarks", selectedReceipt?.remarks)
        bundle.putString("receipt_number", selectedReceipt?.receiptNumber)
        bundle.putString("receipt_date", selectedReceipt?.dateOfReceipt)
        bundle.putString("approver_remarks", selectedReceipt?.approverRemarks)


        // Each result becomes one LedReceiptItem carrying its category, brand, model, amount,
        // units and pk.
        for (result in ledReceiptDetailsResponseModel.results) {
            val ledReceiptItem = LedReceiptItem()

            ledReceiptItem.brandCategoryName = result.brandCategoryName
            ledReceiptItem.brand = result.brand
            ledReceiptItem.brandModel = result.brandModel
            ledReceiptItem.amount = result.amount
            ledReceiptItem.units = result.units
            ledReceiptItem.brandCategory = result.brandCategory
            ledReceiptItem.pk = result.pk

            itemList.add(ledReceiptItem)
        }

        // Attachments are flattened in order, so results with 2 and 1 attachments give a list of
        // 3.
        for (i in 0 until ledReceiptDetailsResponseModel.results.size) {
            for (j in 0 until ledReceiptDetailsResponseModel.results[i].attachments.size) {
                documentList.add(ledReceiptDetailsResponseModel.results[i].attachments[j])
            }
        }

        bundle.putParcelableArrayList("item_list", itemList)
        bundle.putParcelableArrayList("document_list", documentList)
        // The receipt id goes along too. This path only runs in edit mode, where "pk" is set, so
        // the -1 default is not reached.
        bundle.putInt("pk", intent.getIntExtra("pk", -1))

        fragment.arguments = bundle
        adapter.addFragment(fragment, "Receipt")


        pager.adapter = adapter
    }

    /**
     * Maps view ids to findViewById results and is created on first use.
     */
    private val viewCache: HashMap<Int, View?> by lazy { hashMapOf<Int, View?>() }

    /**
     * Returns the cached view for the id, or finds and caches it. A null lookup is stored, but it
     * fails the null check, so it is searched for again on the next call.
     */
    fun getCachedView(@IdRes id: Int): View? {
        var view = viewCache[id]
        if (view != null) return view
        view = findViewById<View?>(id)
        viewCache[id] = view
        return view
    }

    /**
     * Cancel closes the screen. Upload checks each receipt page and starts the upload only when
     * every visited page passes.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvCancel -> finish()

            R.id.tvUpload -> {
                val requestModelList = ArrayList<LedReceiptUploadRequestModel>()
                // Fragments are read in the fragment manager's order, and each index i is also
                // used as the pager page to turn to when that fragment fails a check.
                val fragments = this@LedvanceUploadReceiptActivity.supportFragmentManager.fragments
                // Pages that are not receipt forms add the last built request model again
                lateinit var requestModel: LedReceiptUploadRequestModel
                for (i in 0 until fragments.size - 1) {
                    val fragment = fragments[i]
                    // Only fragments implementing ReceiptDataSource are validated and turned into
                    // a request model.
                    if (fragment is ReceiptDataSource) {
                        val receiptFragment = fragment as ReceiptDataSource
                        val receiptNumber = receiptFragment.getReceiptNumber()
                        // An empty receipt number turns the pager to page i, shows the error
                        // there, hides the loading bar and abandons the whole upload. The later
                        // checks stop the same way.
                        if (receiptNumber == "") {
                            AppUtils.setPageAndGetController(this.getCachedView(R.id.pager) as ViewPager, "pager", i).showMessageDialog(this,
                                    getString(R.string.error),
                                    getString(R.string.enter_receipt_number), true)
                            val contentLoadingPb = this.getCachedView(R.id.contentLoadingPb) as ContentLoadingProgressBar?
                            contentLoadingPb!!.visibility = View.GONE
                            return
                        } else {
                            val receiptDate = receiptFragment.getReceiptDate()
                            // The literal placeholder, matched in any case, means no date was
                            // picked.
                            if (receiptDate.equals("dd/mm/yyyy", ignoreCase = true)) {
                                AppUtils.setPageAndGetController(this.getCachedView(R.id.pager) as ViewPager, "pager", i).showMessageDialog(this,
                                        getString(R.string.error),
                                        getString(R.string.enter_date_of_receipt), true)
                                val contentLoadingPb = this.getCachedView(R.id.contentLoadingPb) as ContentLoadingProgressBar?
                                contentLoadingPb!!.visibility = View.GONE
                                return
                            } else {
                                // Today is formatted and then parsed with the same yyyy-MM-dd
                                // pattern, which gives midnight today. A receipt dated today is
                                // therefore not after it and passes, while tomorrow is after it
                                // and is rejected. The receipt date must use that same pattern to
                                // parse.
                                val currentDate = AppUtils.formatCurrentDate(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
                                val currentDateObj = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(currentDate)
                                val selectedDateObj = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(receiptDate)

                                // A future date shows an alert through AppController and returns,
                                // without turning the pager or hiding the loading bar.
                                if (selectedDateObj.after(currentDateObj)) {
                                    AppController.getInstance().showAlert(this,
                                            true, getString(R.string.error),
                                            getString(R.string.cant_select_future_date))
                                    return
                                } else {
                                    val itemResponseList = receiptFragment.getItems()
                                    // A null or empty item list stops the upload with the
                                    // add-item-details error.
                                    if (itemResponseList != null && itemResponseList!!.size != 0) {
                                        val docList = receiptFragment.getNewDocuments()
                                        val description = receiptFragment.getDescription()
                                        val receiptImagesPath = receiptFragment.getReceiptImagePath()
                                        // Both the receipt image path and the image path must be
                                        // non-empty. If either is missing, the receipts-missing
                                        // error is shown.
                                        if (receiptImagesPath != "") {
                                            if (receiptFragment.getImagePath() == "") {
                                                AppUtils.setPageAndGetController(this.getCachedView(R.id.pager) as ViewPager, "pager", i).showMessageDialog(this,
                                                        getString(R.string.error),
                                                        getString(R.string.receipts_missing), true)
                                                val contentLoadingPb = this.getCachedView(R.id.contentLoadingPb) as ContentLoadingProgressBar?
                                                contentLoadingPb!!.visibility = View.GONE
                                                return
                                            } else {
                                                // Ids of deleted documents and removed items travel
                                                // in the request alongside the new documents, the
                                                // items, the number and the description.
                                                val docsToRemoveIds = receiptFragment.getDeletedDocumentIds()
                                                val removedItemsIds = receiptFragment.getRemovedItemIds()
                                                requestModel = LedReceiptUploadRequestModel(receiptDate, receiptImagesPath, itemResponseList,
                                                        docList!!, receiptNumber, description, docsToRemoveIds!!, removedItemsIds!!)
                                            }
                                        } else {
                                            AppUtils.setPageAndGetController(this.getCachedView(R.id.pager) as ViewPager, "pager", i).showMessageDialog(this,
                                                    getString(R.string.error),
                                                    getString(R.string.receipts_missing), true)
                                            val contentLoadingPb = this.getCachedView(R.id.contentLoadingPb) as ContentLoadingProgressBar?
                                            contentLoadingPb!!.visibility = View.GONE
                                            return
                                        }
                                    } else {
                                        AppUtils.setPageAndGetController(this.getCachedView(R.id.pager) as ViewPager, "pager", i).showMessageDialog(this,
                                                getString(R.string.error),
                                                getString(R.string.error_add_item_details), true)
                                        val contentLoadingPb = this.getCachedView(R.id.contentLoadingPb) as ContentLoadingProgressBar?
                                        contentLoadingPb!!.visibility = View.GONE
                                        return
                                    }
                                }
                            }
                        }
                    }
                    requestModelList.add(requestModel)
                }
                // Network is checked only after every page has passed. When offline, an alert is
                // shown and the screen stays open with its entries.
                if (AppController.isNetworkAvailable()) {
                    // The progress HUD is shown just before the service starts and the activity
                    // finishes.
                    ProgressHUD.show(this@LedvanceUploadReceiptActivity, getString(R.string.uploading_ledvance_receipt), true, false, null)
                    val intent = Intent(this, LedUploadReceiptIntentService::class.java)
                    intent.putParcelableArrayListExtra("requestModelList", requestModelList)
                    val toolbarTitle = AppUtils.getTextViewValue(this.getCachedView(R.id.toolbar_title) as AppCompatTextView, "toolbar_title")
                    // Edit mode is recognised by the toolbar title that onCreate sets. Only then
                    // does the service also receive the receipt id.
                    if (toolbarTitle == this@LedvanceUploadReceiptActivity.getString(R.string.edit_receipt)) {
                        intent.putExtra("pk", this@LedvanceUploadReceiptActivity.intent.getIntExtra("pk", -1))
                    }
                    this@LedvanceUploadReceiptActivity.startService(intent)
                    this@LedvanceUploadReceiptActivity.finish()
                } else {
                    AppController.getInstance().showAlert(this@LedvanceUploadReceiptActivity, true, this@LedvanceUploadReceiptActivity.getString(R.string.error), this@LedvanceUploadReceiptActivity.getString(R.string.no_internet_connection))
                }
            }
        }

    }


    /**
     * Wires the two buttons, the themed Upload background and the pager, then picks the mode from
     * the "pk" extra. A real id means edit, which fetches details. -1 means new, which builds
     * pages from "imageList".
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_image_upload_receipt)
        val sharedDatabase = SharedDatabase.getInstance(this)
        (this.getCachedView(R.id.tvCancel) as AppCompatTextView).setOnClickListener(this)
        (this.getCachedView(R.id.tvUpload) as AppCompatTextView).setOnClickListener(this)
        val shape = GradientDrawable()
        // The stored theme colour string is parsed by Color.parseColor, which throws for a
        // malformed value. This happens before the try block below.
        shape.setColor(Color.parseColor(sharedDatabase.getThemeColor()))
        shape.cornerRadius = 8f

        (this.getCachedView(R.id.tvUpload) as AppCompatTextView).background = shape;

        (this.getCachedView(R.id.pager) as ViewPager).setOffscreenPageLimit(10)
        (this.getCachedView(R.id.pager) as ViewPager).setClipToPadding(false)
        (this.getCachedView(R.id.pager) as ViewPager).setPageMargin((2 / Resources.getSystem().displayMetrics.density).toInt())

        // Exceptions from either mode end here without further action.
        try {
            if (intent.getIntExtra("pk", -1) != -1) {
                (this.getCachedView(R.id.toolbar_title) as AppCompatTextView).text = getString(R.string.edit_receipt)
                (this.getCachedView(R.id.tvUpload) as AppCompatTextView).text = getString(R.string.update)
                fetchReceiptDetails()
            } else {
                // If "imageList" is missing, this cast throws, and the catch below takes it.
                receiptImages = intent.getParcelableArrayListExtra<SelectedImage>("imageList") as ArrayList<SelectedImage>
                val pager = this.getCachedView(R.id.pager) as ViewPager
                this.populatePagerWithImages(pager)
                // The page counter starts as "1/N", for example "1/4" for four images, and is then
                // hidden. ReceiptPageChangeListener is given the activity to react to page
                // changes.
                val tvPageCount = this.getCachedView(R.id.tvPageCount) as AppCompatTextView?
                tvPageCount!!.text = String.format("%s/%s", "1", receiptImages!!.size)
                (this.getCachedView(R.id.tvPageCount) as AppCompatTextView).visibility = View.GONE
                (this.getCachedView(R.id.pager) as ViewPager).addOnPageChangeListener(ReceiptPageChangeListener(this))
            }
        } catch (exception: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the EventBus registration used for date events, so the
        // destroyed activity is not kept.
        EventBus.getDefault().unregister(this)
    }

    /**
     * A failed details request is only printed as a stack trace, so the pager stays without an
     * adapter.
     */
    override fun onFailure(call: Call<Response<LedReceiptDetail>>?, t: Throwable, requestType: RequestType?) {
        t.printStackTrace()
    }


    /**
     * Only GET_RECEIPT_DETAILS responses are handled. A null body is turned into an exception, so
     * the pager is filled only when a body arrived, and any exception while filling it is printed
     * and dropped.
     */
    override fun onSuccess(response: Response<LedReceiptDetail>, requestType: RequestType?) {
        when (requestType) {
            RequestType.GET_RECEIPT_DETAILS -> {
                try {
                    val receiptDetailsResponseModel: LedReceiptDetail? = response.body()
                            ?: throw TypeCastException("null cannot be cast to non-null type model.LedReceiptDetailsResponseModel")
                    val pager = this.getCachedView(R.id.pager) as ViewPager
                    if (receiptDetailsResponseModel != null) {
                        this.populatePagerWithDetails(pager, receiptDetailsResponseModel)
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }

            else -> {
            }
        }
    }

}
