/*
 * Collects and submits a trend claim, either a new one or an edit of the claim whose id arrives as
 * the "pk" intent extra. With a pk, onCreate fetches the receipt details, and onSuccess builds one
 * TrendReceiptStatusFragment page filled from the last result; without one, the page starts empty.
 * Upload validates every TrendReceiptView fragment, packs one TrendReceiptModel per page and
 * starts TrendUploadReceiptIntentService while a progress HUD is shown. The result returns as a
 * TrendUploadEvent on EventBus, which dismisses the HUD and shows a success sheet or an error
 * alert.
 */
package activity.trend_setter

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager

import com.root.luxottica.R

import java.util.ArrayList
import java.util.Date

import org.greenrobot.eventbus.ThreadMode

import retrofit.MyCallback
import retrofit.ProgressHUD
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Call
import retrofit2.Response

import unnamed.ApiConstants
import unnamed.DatePickerFragment
import org.greenrobot.eventbus.EventBus
import unnamed.ReceiptDetailsResponse
import unnamed.ReceiptPagerAdapter
import unnamed.SharedDatabase
import org.greenrobot.eventbus.Subscribe
import unnamed.TrendReceiptModel
import unnamed.TrendReceiptStatusFragment
import unnamed.TrendUploadEvent
import unnamed.TrendReceiptView
import unnamed.UploadSuccessBottomSheet
import unnamed.UploadSuccessListener
import unnamed.AppUtils

import utils.AppController
import utils.BaseActivity

/**
 * Acts as the click listener for the cancel and upload buttons, the date-set listener, the REST
 * callback for the detail fetch and the close listener of the upload success sheet.
 */
class TrendUploadReceiptActivity : BaseActivity(), View.OnClickListener, DatePickerFragment.OnDateSetListener,
    RestCallback<ReceiptDetailsResponse>, UploadSuccessListener {

    /**
     * The date is not handed to a fragment directly; any subscriber for Date events on the default
     * bus receives it, and this activity itself subscribes only to TrendUploadEvent.
     */
    override fun onDateSet(date: Date) {
        EventBus.getDefault().post(date)
    }

    /**
     * Fields are checked in a fixed order and the method returns at the first failure, hiding
     * contentLoadingPb and starting nothing, so the service only runs once every page passes.
     */
    private fun validateAndUpload() {
        val requestModelList: ArrayList<TrendReceiptModel> = ArrayList()
        // Every TrendReceiptView in the fragment manager adds one request model. The first empty
        // field on any page stops the whole upload, and j is passed so the alert points the pager
        // at that page.
        for (j in 0 until supportFragmentManager.fragments.size) {
            // Fragments of other types are skipped, so j indexes the whole fragment manager list,
            // not only receipt pages.
            if (supportFragmentManager.fragments[j] is TrendReceiptView) {
                val frag = supportFragmentManager.fragments[j] as TrendReceiptView

                val roleId = frag.userTypeId
                // "-1" is the value for nothing picked, used here and for category, customer and
                // solution portfolio.
                if (roleId == "-1") {
                    AppUtils.setPageAndGetController(findViewById<ViewPager>(R.id.pager), "pager", j).showMessageDialog(this, getString(R.string.error), "Please choose user type", true)
                    findViewById<View>(R.id.contentLoadingPb).visibility = View.GONE
                    return
                }

                val categoryId = frag.categoryId
                if (categoryId == "-1") {
                    AppUtils.setPageAndGetController(findViewById<ViewPager>(R.id.pager), "pager", j).showMessageDialog(this, getString(R.string.error), "Please choose category", true)
                    findViewById<View>(R.id.contentLoadingPb).visibility = View.GONE
                    return
                }

                val challengeId = frag.challengeId
                if (TextUtils.isEmpty(challengeId)) {
                    AppUtils.setPageAndGetController(findViewById<ViewPager>(R.id.pager), "pager", j).showMessageDialog(this, getString(R.string.error), "Please fill challenge id", true)
                    findViewById<View>(R.id.contentLoadingPb).visibility = View.GONE
                    return
                }

                val challengeDate = (frag.getChallengeDateToSend())
                // A date still equal to the yyyy_MM_dd resource text counts as not chosen, so the
                // placeholder and a real date are told apart by string equality.
                if (challengeDate == getString(R.string.yyyy_MM_dd)) {
                    AppUtils.setPageAndGetController(findViewById<ViewPager>(R.id.pager), "pager", j).showMessageDialog(this, getString(R.string.error), "Please choose challenge date", true)
                    findViewById<View>(R.id.contentLoadingPb).visibility = View.GONE
                    return
                }

                val number = frag.getNumber()
                if (TextUtils.isEmpty(number)) {
                    AppUtils.setPageAndGetController(findViewById<ViewPager>(R.id.pager), "pager", j).showMessageDialog(this, getString(R.string.error), "Please enter number", true)
                    findViewById<View>(R.id.contentLoadingPb).visibility = View.GONE
                    return
                }

                val activityDate = frag.getActivityDateToSend()
                if (activityDate == getString(R.string.yyyy_MM_dd)) {
                    AppUtils.setPageAndGetController(findViewById<ViewPager>(R.id.pager), "pager", j).showMessageDialog(this, getString(R.string.error), "Please choose activity date", true)
                    findViewById<View>(R.id.contentLoadingPb).visibility = View.GONE
                    return
                }

                val customerId = frag.getCustomerId()
                if (customerId == "-1") {
                    AppUtils.setPageAndGetController(findViewById<ViewPager>(R.id.pager), "pager", j).showMessageDialog(this, getString(R.string.error), "Please choose customer name", true)
                    findViewById<View>(R.id.contentLoadingPb).visibility = View.GONE
                    return
                }

                val solutionPortfolioId = frag.getSolutionPortfolioId()
                if (solutionPortfolioId == "-1") {
                    AppUtils.setPageAndGetController(findViewById<ViewPager>(R.id.pager), "pager", j).showMessageDialog(this, getString(R.string.error), "Please choose solution portfolio", true)
                    findViewById<View>(R.id.contentLoadingPb).visibility = View.GONE
                    return
                }

                val documentToSend = frag.getNewDocuments()
                // The check uses hasDocuments(), not the size of getNewDocuments(), so a page can
                // pass while its new-document list is empty.
                val noDocuments = !frag.hasDocuments()
                if (noDocuments) {
                    AppUtils.setPageAndGetController(findViewById<ViewPager>(R.id.pager), "pager", j).showMessageDialog(this, getString(R.string.error), "Please add at least one attachment", true)
                    findViewById<View>(R.id.contentLoadingPb).visibility = View.GONE
                    return
                }

                val description = frag.getDescription()
                // Only null is rejected; an empty description passes.
                if (description == null) {
                    AppUtils.setPageAndGetController(findViewById<ViewPager>(R.id.pager), "pager", j).showMessageDialog(this, getString(R.string.error), "Please enter notes", true)
                    findViewById<View>(R.id.contentLoadingPb).visibility = View.GONE
                    return
                }
                // The document pks are sent in the model's deleted-files slot, next to the new
                // documents.
                val deletedFiles = frag.getDocumentPks()
                val requestModel = TrendReceiptModel(
                    roleId,
                    categoryId,
                    challengeId,
                    challengeDate,
                    number,
                    activityDate,
                    customerId,
                    solutionPortfolioId,
                    documentToSend!!,
                    description,
                    deletedFiles!!
                )
                requestModelList.add(requestModel)
            }
        }

        // Connectivity is checked only after all pages are valid; when offline, an alert is shown
        // and no progress HUD appears.
        if (AppController.isConnected()) {
            // Kept in the field so onMessageEvent can dismiss it when the service reports back.
            progressDialog = ProgressHUD.show(this, getString(R.string.uploading_claim), true, false, null)
            val intent = Intent(this, TrendUploadReceiptIntentService::class.java)
            intent.putParcelableArrayListExtra("requestModelList", requestModelList)

            // The pk is attached only while the toolbar reads edit_claim, which onCreate sets only
            // when the pk extra is not -1, so a new claim is sent without one.
            val intExtra = getIntent().getIntExtra("pk", -1)
            if (AppUtils.getTextViewValue(findViewById<View>(R.id.toolbar_title) as AppCompatTextView, "toolbar_title") == getString(R.string.edit_claim))
                intent.putExtra("pk", intExtra)

            startService(intent)
        } else
            AppController.getInstance().showAlert(this, true, getString(R.string.error), getString(R.string.no_internet_connection))
    }

    /**
     * Set from the last entry of the fetched results; null until the details arrive.
     */
    var lastClaim: ReceiptDetailsResponse.ReceiptResult? = null
    /**
     * Filled from lastClaim's attachments in populateReceiptPages and passed to the fragment as
     * "document_list".
     */
    var attachmentList = ArrayList<ReceiptDetailsResponse.ReceiptResult.Attachment>()

    private fun populateReceiptPages(pager: ViewPager, r: ReceiptDetailsResponse) {
        // An empty results list makes get(-1) throw, which onSuccess catches and prints, leaving
        // the pager without an adapter.
        lastClaim = r.results.get(r.results.size - 1)
        val adapter = ReceiptPagerAdapter(supportFragmentManager)

        val bundle = Bundle()

        // Because toString() is called on a nullable value, a missing user type id or units
        // arrives as the text "null", not as a null string.
        bundle.putString("user_type_id", lastClaim?.userTypeId.toString())
        bundle.putString("category", lastClaim?.category)
        bundle.putString("challenge_id", lastClaim?.challengeId)
        bundle.putString("challenge_date", lastClaim?.challengeDate)
        bundle.putString("number", lastClaim?.units.toString())
        bundle.putString("remarks", lastClaim?.remarks)

        // For status 3, pass on the remarks of the claim flow step whose status matches the claim's
        if (lastClaim != null && lastClaim!!.status == 3) {
            (0 until lastClaim!!.claimFlow!!.size)
                .filter { lastClaim!!.claimFlow!![it].status == lastClaim!!.status }
                .filter { !TextUtils.isEmpty(lastClaim!!.claimFlow!![it].remarks) }
                .forEach { bundle.putString("approver_remarks", lastClaim!!.claimFlow!![it].remarks) }
        }

        // Here ?.toString() keeps a missing customer or portfolio as a real null, unlike the user
        // type and number above.
        bundle.putString("customer_id", lastClaim?.customer?.toString())
        bundle.putString("solution_portfolio_id", lastClaim?.solutionPortfolio?.toString())
        bundle.putString("activity_date", lastClaim?.activityDate)

        if (lastClaim != null && lastClaim!!.attachments != null)
            for (anAttachmentList in lastClaim!!.attachments!!) {
                attachmentList.add(anAttachmentList)
            }
        bundle.putParcelableArrayList("document_list", attachmentList)
        // Holds -1 when the activity was opened without a pk.
        bundle.putInt("pk", intent.getIntExtra("pk", -1))
        val receiptFragment = TrendReceiptStatusFragment()
        receiptFragment.arguments = bundle

        // Only one page is ever added, whether editing or creating.
        adapter.addFragment(receiptFragment, "Receipt")
        pager.adapter = adapter
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvCancel -> finish()
            R.id.tvUpload ->
                try {
                    // Any exception from validation or from starting the service is caught here
                    // and leaves the screen as it was.
                    validateAndUpload()
                } catch (e: Exception) {
                }
        }
    }

    /**
     * Called from the success sheet, so the activity closes once the user dismisses it.
     */
    override fun onClose() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_image_upload_receipt)

        val sharedDatabase = SharedDatabase.getInstance(this)
        findViewById<AppCompatTextView>(R.id.tvPageCount).visibility = View.INVISIBLE
        findViewById<AppCompatTextView>(R.id.tvCancel).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvUpload).setOnClickListener(this)
        val shape = GradientDrawable()
        // themeColor must be text that Color.parseColor accepts, such as "#RRGGBB"; otherwise
        // parseColor throws IllegalArgumentException.
        shape.setColor(Color.parseColor(sharedDatabase.themeColor))
        shape.cornerRadius = 8F
        findViewById<AppCompatTextView>(R.id.tvUpload).background = shape
        // Keeps up to ten pages on each side alive, so their fragments stay in
        // supportFragmentManager where validateAndUpload reads them.
        findViewById<ViewPager>(R.id.pager).offscreenPageLimit = 10
        findViewById<ViewPager>(R.id.pager).clipToPadding = false
        // The integer 2 is divided by the float density, so density 2.0 gives 1 pixel, while
        // density 3.0 gives 0.67, which truncates to 0.
        findViewById<ViewPager>(R.id.pager).pageMargin = (2 / Resources.getSystem().displayMetrics.density).toInt()

        // A pk other than -1 switches the screen to edit mode: the title and button text change
        // and the pager is filled only once the details arrive.
        if (intent.getIntExtra("pk", -1) != -1) {
            findViewById<AppCompatTextView>(R.id.toolbar_title).text = getString(R.string.edit_claim)
            findViewById<AppCompatTextView>(R.id.tvUpload).text = getString(R.string.update)
            val service = RestService.getInstance(this)
            val myCallback = MyCallback<ReceiptDetailsResponse>(
                this,
                this,
                true,
                getString(R.string.fetching_details),
                ApiConstants.RequestType.GET_RECEIPT_DETAILS
            )
            // The pk is cast straight to Int and the stored userId string is converted with
            // toInt(), so a non-numeric userId throws here.
            service.getTrendReceiptDetails(
                AppController.getInstance().getHeaderMap(),
                intent.extras?.get("pk") as Int,
                SharedDatabase.getInstance(this).userId.toInt(),
                myCallback
            )
        } else {
            // An empty bundle gives the fragment no prefilled values, so every field starts unset.
            findViewById<AppCompatTextView>(R.id.toolbar_title).text = getString(R.string.upload_claim)
            val pager = findViewById<ViewPager>(R.id.pager)
            val adapter = ReceiptPagerAdapter(supportFragmentManager)
            val receiptFragment = TrendReceiptStatusFragment()
            receiptFragment.arguments = Bundle()
            adapter.addFragment(receiptFragment, "Receipt")
            pager.adapter = adapter
        }
    }

    var progressDialog: ProgressHUD? = null


    /**
     * Failure only prints the trace; in edit mode the pager then stays without pages.
     */
    override fun onFailure(call: Call<Response<ReceiptDetailsResponse>>, t: Throwable, requestType: ApiConstants.RequestType) {
        t.printStackTrace()
    }

    /**
     * MAIN thread mode lets the dialog and fragment calls below run on the UI thread even when the
     * event is posted from the service's thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(receipt: TrendUploadEvent) {
        if (progressDialog != null && progressDialog!!.isShowing) {
            if (progressDialog != null)
                progressDialog!!.dismiss()
        }
        // Codes other than 200 and 400 only dismiss the progress HUD.
        when (receipt.statusCode) {
            200 -> {
                val fragment = UploadSuccessBottomSheet(this, receipt)
                val ft = supportFragmentManager.beginTransaction()
                // Container id 0 adds the fragment under its tag without placing it in any view of
                // this layout.
                ft.add(0, fragment, "uploadSuccess")
                ft.commit()
            }
            400 -> try {
                var message = receipt.message
                // Square brackets and the two-character sequence backslash-n are removed, so
                // "[Invalid number]" is shown as "Invalid number".
                message = message.replace("[", "")
                message = message.replace("]", "")
                message = message.replace("\\n", "")
                AppController.getInstance().showAlert(this, true, getString(R.string.error), message)
            } catch (ignored: Exception) {}
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the screen; the guard prevents a second register call,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistering only here keeps the activity subscribed while paused, so an upload result
        // that arrives in the background is still handled.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * Other request types are ignored; a null body fails the cast, and the exception is caught and
     * printed.
     */
    override fun onSuccess(response: Response<ReceiptDetailsResponse>, requestType: ApiConstants.RequestType?) {
        when (requestType) {
            ApiConstants.RequestType.GET_RECEIPT_DETAILS -> {
                try {
                    val r = response.body() as ReceiptDetailsResponse
                    val pager = findViewById<ViewPager>(R.id.pager)
                    populateReceiptPages(pager, r)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {}
        }
    }

}
