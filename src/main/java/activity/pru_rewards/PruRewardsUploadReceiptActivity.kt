/*
 * Runs the screen for creating or editing reward receipts as a ViewPager of
 * PruReceiptStatusFragment pages. Without a "pk" extra it builds one page per picked image; with
 * one it requests the receipt details, and onSuccess hands the response to setupPager, which
 * builds a single prefilled page. Tapping upload checks every BaseFormFragment held by the
 * fragment manager, stops at the first missing or invalid field and moves the pager to that page.
 * If all pass, it turns them into UploadRequestModel objects and starts
 * PruUploadReceiptIntentService. A progress HUD stays up until an UploadReceiptEvent reaches
 * onMessageEvent over EventBus, which is registered in onResume and unregistered in onDestroy.
 */
package activity.pru_rewards

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.viewpager.widget.ViewPager
import com.nguyenhoanglam.imagepicker.model.Image
import com.root.luxottica.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import retrofit.MyCallback
import retrofit.ProgressHUD
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import retrofit2.Response
import unnamed.ApiConstants
import unnamed.AppUtils
import unnamed.BaseFormFragment
import unnamed.DatePickerFragment
import unnamed.DocumentItem
import unnamed.PruDetailResponse
import unnamed.ReceiptPageChangeListener
import unnamed.UploadReceiptEvent
import unnamed.ReceiptPagerAdapter
import unnamed.PruReceiptStatusFragment
import unnamed.SharedDatabase
import unnamed.UploadRequestModel
import utils.AppController
import utils.BaseActivity

/**
 * Acts as its own click listener for cancel and upload, as the date picker callback, and as the
 * REST callback for the edit-mode detail request.
 */
class PruRewardsUploadReceiptActivity : BaseActivity(), View.OnClickListener,
    DatePickerFragment.OnDateSetListener, RestCallback<PruDetailResponse> {

    /**
     * Reposts the picked date on the default EventBus as a plain Date, so any subscriber for that
     * type receives it; this class subscribes only to UploadReceiptEvent.
     */
    override fun onDateSet(date: Date) {
        EventBus.getDefault().post(date)
    }

    /**
     * Assigned only in the create branch of onCreate, so in edit mode reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mReceiptList: ArrayList<Image>
    /**
     * Shown just before the upload service starts; onMessageEvent dismisses it.
     */
    var progressHud: ProgressHUD? = null

    /**
     * Holds the response given to setupPager; it stays null in create mode.
     */
    var detailResponse: PruDetailResponse? = null
    /**
     * A field rather than a local, so each setupPager call appends to what earlier calls added.
     */
    private val attachments = ArrayList<DocumentItem>()

    /**
     * Edit-mode page builder: copies the fetched details into one argument bundle and sets an
     * adapter with a single PruReceiptStatusFragment.
     */
    fun setupPager(pager: ViewPager, detail: PruDetailResponse) {
        detailResponse = detail
        val bd1 = ReceiptPagerAdapter(supportFragmentManager)
        // Index 0 of this array is used when there is no dependent and index 1 when there is one,
        // in the branch below.
        val benefitListOptionsArray =
            this@PruRewardsUploadReceiptActivity.applicationContext.resources.getStringArray(
                R.array.benefit_for_array
            )
        val bundle1 = Bundle()
        bundle1.putString("amount", detail.amount.toString())
        // The image URL is the app base URL with the response's img path appended directly.
        bundle1.putString("receipt_image", AppController.getInstance().baseUrl + detail.img)
        bundle1.putString("remarks", detail.remarks)
        bundle1.putString("receipt_number", detail.receiptNumber)
        bundle1.putString("receipt_date", detail.dateOfReceipt)
        // approver_remarks gets the same value as remarks.
        bundle1.putString("approver_remarks", detail.remarks)
        bundle1.putString("benefit_category", detail.benefitCategory)
        // A Flexi claim has no benefit_category_new. toString() on a null id field below stores
        // the text "null", not a missing key.
        bundle1.putString("benefit_category_new", detail.benefitCategoryNew)
        bundle1.putString("dependent", detail.dependent?.id)
        bundle1.putString("benefit_description", detail.benefitDescription)
        bundle1.putString("benefit_type", detail.benefitType?.planName)
        // Falls back to benefitCategory when benefitType or its benefitCategoryNew is null.
        bundle1.putString("benefit_category_name", detail.benefitType?.benefitCategoryNew?.name ?: detail.benefitCategory)

        // Uses the new category id first, then benefitType.benefitCategory; if benefitType is null
        // both are null and the stored string is "null".
        bundle1.putString(
            "benefit_category_id",
            (detail.benefitType?.benefitCategoryNew?.id ?: detail.benefitType?.benefitCategory).toString()
        )

        // A null benefitType gives the string "null" here too, because toString() is called on the
        // nullable id.
        bundle1.putString("benefit_type_id", detail.benefitType?.id.toString())


        // The position strings are one-based: array index 0 is stored as "1" and index 1 as "2".
        if (detail.dependent == null) {
            val selectBenefitForText = applicationContext.resources.getStringArray(R.array.benefit_for_array)[0].toString()
            // Writes into the activity's own launch intent, so later getIntent() readers see the
            // benefit-for choice as well as the fragment bundle.
            intent.putExtra("benefitFor", selectBenefitForText)
            bundle1.putString("benefitFor", benefitListOptionsArray[0])
            bundle1.putString("benefitFor_pos", "1")
        } else {
            val selectBenefitForText = applicationContext.resources.getStringArray(R.array.benefit_for_array)[1].toString()
            intent.putExtra("benefitFor", selectBenefitForText)
            intent.putExtra("benefitDependent", detail.dependent?.firstName)
            bundle1.putString("benefitFor", benefitListOptionsArray[1])
            bundle1.putString("benefitFor_pos", "2")
            bundle1.putString("benefitDependent", detail.dependent?.firstName)
            bundle1.putString("benefitDependentId", detail.dependent?.id)
        }
        // Each attachment becomes a DocumentItem built from its URL parsed as a Uri, the flag true
        // and its server id.
        for (o in detail.attachments) {
            attachments.add(DocumentItem(android.net.Uri.parse(o.attachment), true, o.id))
        }
        bundle1.putParcelableArrayList("document_list", attachments)

        // In edit mode this is the receipt id that made onCreate take the edit branch.
        bundle1.putString("pk", intent.getIntExtra("pk", -1).toString())
        val fragment = PruReceiptStatusFragment()
        fragment.arguments = bundle1
        bd1.addFragment(fragment, "Receipt")
        // The adapter is set only after the bundle is complete, so the fragment is created with
        // every argument in place.
        pager.adapter = bd1
    }

    /**
     * Cancel closes the screen. Upload checks each form page in turn and queues the upload only if
     * every page passes.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvCancel -> finish()
            R.id.tvUpload -> {
                // Collects one request model for each form page that passes every check.
                val list = ArrayList<UploadRequestModel>()
                // Only fragments currently added to the manager are checked; the offscreen page
                // limit of 10 set in onCreate keeps up to ten neighbouring pages created.
                val list1 = supportFragmentManager.fragments
                // Keeps the last built model for pages that are not form fragments
                var requestModel: UploadRequestModel
                // i2 indexes the fragment list but is also passed as the pager page to show, so
                // the jump lands on the failing page when both orders match.
                for (i2 in 0 until list1.size) {
                    val fragment = list1[i2]
                    if (fragment is BaseFormFragment) {
                        val t = fragment
                        val errorMessage = t.getErrorMessage()
                        val id = t.getName()
                        val emptyMessage = t.getEmptyMessage()
                        val category = t.getCategory()
                        val title = t.getTitle()
                        val layoutResId = t.getLayoutResId()
                        // Each failed check shows its dialog on page i2, hides the loading bar and
                        // returns, so no models are sent, not even those from pages that already
                        // passed. Error code "0" is reported as benefit-for not selected.
                        if (errorMessage == "0") {
                            AppUtils.setPageAndGetController(
                                findCachedView(R.id.pager) as ViewPager,
                                "pager",
                                i2
                            ).showMessageDialog(
                                this,
                                getString(R.string.error),getString(R.string.select_benefit_for), true
                            )
                            (findCachedView(R.id.contentLoadingPb) as ContentLoadingProgressBar).setVisibility(View.GONE)
                            return
                        }

                        // Code "2" together with category "-1" is reported as a missing dependent.
                        if (errorMessage == "2" && category == "-1") {
                            AppUtils.setPageAndGetController(
                                findCachedView(R.id.pager) as ViewPager,
                                "pager",
                                i2
                            ).showMessageDialog(
                                this,
                                getString(R.string.error),getString(R.string.select_dependent), true
                            )
                            (findCachedView(R.id.contentLoadingPb) as ContentLoadingProgressBar).setVisibility(View.GONE)
                            return
                        }



                        // The checks run in this order: benefit category, benefit type,
                        // description, receipt number, date, amount, then the two receipt fields.
                        if (emptyMessage == "-1") {
                            AppUtils.setPageAndGetController(
                                findCachedView(R.id.pager) as ViewPager,
                                "pager",
                                i2
                            ).showMessageDialog(
                                this,
                                getString(R.string.error),
                                getString(R.string.select_benefit_category),true
                            )
                            (findCachedView(R.id.contentLoadingPb) as ContentLoadingProgressBar).setVisibility(View.GONE)
                            return
                        } else if (id == "-1") {
                            AppUtils.setPageAndGetController(
                                findCachedView(R.id.pager) as ViewPager,
                                "pager",
                                i2
                            ).showMessageDialog(this, getString(R.string.error),
                                getString(R.string.select_benefit_type), true)
                            (findCachedView(R.id.contentLoadingPb) as ContentLoadingProgressBar).setVisibility(View.GONE)
                            return
                        } else if (AppUtils.equalsTrimmed(title, "")) {
                            AppUtils.setPageAndGetController(
                                findCachedView(R.id.pager) as ViewPager,
                                "pager",
                                i2
                            ).showMessageDialog(
                                this,
                                getString(R.string.error),
                                getString(R.string.enter_description),true
                            )
                            (findCachedView(R.id.contentLoadingPb) as ContentLoadingProgressBar).setVisibility(View.GONE)
                            return
                        } else {
                            val buttonText = t.getButtonText()
                            if (buttonText == "") {
                                AppUtils.setPageAndGetController(
                                    findCachedView(R.id.pager) as ViewPager,
                                    "pager",
                                    i2
                                ).showMessageDialog(this, getString(R.string.error),
                                    getString(R.string.enter_receipt_number),true)
                                (findCachedView(R.id.contentLoadingPb) as ContentLoadingProgressBar).setVisibility(
                                    View.GONE
                                )
                                return
                            }

                            val urlData = t.getUrl()

                            // The date field still holding the placeholder text, compared
                            // case-insensitively, counts as no date chosen.
                            if (urlData.equals("dd/mm/yyyy", true)) {
                                AppUtils.setPageAndGetController(findCachedView(R.id.pager) as ViewPager, "pager", i2)
                                    .showMessageDialog(
                                        this, getString(R.string.error),
                                        getString(R.string.enter_date_of_receipt), true
                                    )
                                (findCachedView(R.id.contentLoadingPb) as ContentLoadingProgressBar).setVisibility(
                                    View.GONE
                                )
                                return
                            }
                            // Today is formatted and parsed back to strip the time of day. For
                            // example, now at 14:30 becomes today 00:00, so a receipt dated today
                            // is not after it and passes, while tomorrow's date fails.
                            val format: String = AppUtils.formatCurrentDate(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
                            val currentDate =
                                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(format)
                            val selectedDate =
                                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(urlData)
                            // Unlike the other checks, this one neither moves the pager nor hides
                            // the loading bar.
                            if (selectedDate.after(currentDate)) {
                                AppController.getInstance().showAlert(this, true, getString(R.string.error),
                                    getString(R.string.cant_select_future_date))
                                return
                            }

                            val footer = t.getFooter()
                            if (footer == "") {
                                AppUtils.setPageAndGetController(
                                    findCachedView(R.id.pager) as ViewPager,
                                    "pager",
                                    i2
                                ).showMessageDialog(this, getString(R.string.error),
                                    getString(R.string.enter_amount),true)
                                (findCachedView(R.id.contentLoadingPb) as ContentLoadingProgressBar).setVisibility(
                                    View.GONE
                                )
                                return
                            }

                            val message = t.getMessage()
                            val items = t.getItems()
                            val subtitle = t.getSubtitle()
                            // An empty subtitle and an empty hint both show the same
                            // receipts_missing message.
                            if (subtitle == "") {
                                AppUtils.setPageAndGetController(
                                    findCachedView(R.id.pager) as ViewPager,
                                    "pager",
                                    i2
                                ).showMessageDialog(this, getString(R.string.error),
                                    getString(R.string.receipts_missing),true)
                                (findCachedView(R.id.contentLoadingPb) as ContentLoadingProgressBar).setVisibility(
                                    View.GONE
                                )
                                return
                            }

                            val hint = t.getHint()
                            if (hint == "") {
                                AppUtils.setPageAndGetController(
                                    findCachedView(R.id.pager) as ViewPager,
                                    "pager",
                                    i2
                                ).showMessageDialog(this,getString(R.string.error),
                                    getString(R.string.receipts_missing),true)
                                (findCachedView(R.id.contentLoadingPb) as ContentLoadingProgressBar).setVisibility(
                                    View.GONE
                                )
                                return
                            }

                            // A null selectedIds throws NullPointerException here, which aborts
                            // the whole upload tap.
                            requestModel = UploadRequestModel(
                                id,
                                emptyMessage,
                                category,
                                title,
                                buttonText,
                                urlData,
                                footer,
                                subtitle,
                                hint,
                                message,
                                t.selectedIds ?: throw NullPointerException(),
                                layoutResId,
                                items
                            )
                            list.add(requestModel)
                        }
                    }
                }

                // Connectivity is checked only after all pages pass. If the fragment list holds no
                // form fragments, an empty list is still sent.
                if (AppController.isNetworkAvailable()) {
                    progressHud = ProgressHUD.show(
                        this,
                        getString(R.string.uploading_receipt),
                        true,
                        false,
                        null
                    )
                    // The service receives the whole model list in one intent; the HUD shown above
                    // is not cancelable and stays up until onMessageEvent dismisses it.
                    val intent = Intent(this, PruUploadReceiptIntentService::class.java)
                    intent.putParcelableArrayListExtra("requestModelList", list)
                    startService(intent)
                } else {
                    AppController.getInstance().showAlert(
                        this,
                        true,
                        getString(R.string.error),
                        getString(R.string.no_internet_connection)
                    )
                }
            }
        }
    }

    /**
     * Sets up the styled buttons and the pager, then chooses edit mode (fetch details) or create
     * mode (one page per image) based on the "pk" extra.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_pru_pick_image_upload_receipt)
        // The stored theme colour must be a string Color.parseColor accepts, such as "#RRGGBB";
        // otherwise parseColor throws IllegalArgumentException.
        val n = SharedDatabase.getInstance(this@PruRewardsUploadReceiptActivity)
        (findCachedView(R.id.tvCancel) as AppCompatTextView).setOnClickListener(this)
        (findCachedView(R.id.tvUpload) as AppCompatTextView).setOnClickListener(this)
        val drawable = GradientDrawable()
        drawable.setColor(Color.parseColor(n.getThemeColor()))
        drawable.setCornerRadius(8.0f)
        (findCachedView(R.id.tvUpload) as AppCompatTextView).background = drawable
        (findCachedView(R.id.pager) as ViewPager).offscreenPageLimit = 10
        (findCachedView(R.id.pager) as ViewPager).clipToPadding = false
        val pager = findCachedView(R.id.pager) as ViewPager
        val system = Resources.getSystem()
        // The integer 2 is divided by the system density and truncated. For example, density 2.0
        // gives 1 px and density 3.0 gives 0.67, which becomes 0 px.
        pager.pageMargin = (2 / system.displayMetrics.density).toInt()
        // -1 is the default when the extra is absent and marks create mode.
        val intExtra = intent.getIntExtra("pk", -1)
        if (intExtra != -1) {
            (findCachedView(R.id.toolbar_title) as AppCompatTextView).text = getString(R.string.edit_receipt)
            (findCachedView(R.id.tvUpload) as AppCompatTextView).text = getString(R.string.update)
            val instance = RestService.getInstance(this)
            val e = AppController.getInstance().getHeaders()
            val extras = intent.extras
            // Reads "pk" again from the extras and casts it to Int; the branch runs only when
            // getIntExtra found a value, so the extras are present here.
            instance.getPruReceiptDetails(e, (if (extras != null) extras.get("pk") else null) as Int,
                MyCallback(
                    this, this,
                    true, getString(R.string.fetching_details),
                    ApiConstants.RequestType.GET_RECEIPT_DETAILS
                ))

        } else {
            // "imageList" is required in create mode; if it is absent, the null cast to ArrayList
            // throws.
            mReceiptList = intent.getParcelableArrayListExtra<Image>("imageList") as ArrayList<Image>
            val pager2 = findCachedView(R.id.pager) as ViewPager
            val bd1 = ReceiptPagerAdapter(supportFragmentManager)
            val size = mReceiptList.size
            for (i in 0 until size) {
                val bundle1 = Bundle()
                bundle1.putString("pk", intent.getIntExtra("pk", -1).toString())
                bundle1.putParcelable("data", mReceiptList[i])
                // When "failedData" is present, the same value is copied into every page's bundle.
                if (intent.getParcelableExtra<Parcelable>("failedData") != null) {
                    bundle1.putParcelable("failedData", intent.getParcelableExtra<Parcelable>("failedData"))
                }
                val fragment = PruReceiptStatusFragment()
                fragment.arguments = bundle1
                bd1.addFragment(fragment, "Receipt")
            }
            // The counter starts at 1 of the number of images; ReceiptPageChangeListener receives
            // this activity for later page changes.
            pager2.adapter = bd1
            (findCachedView(R.id.tvPageCount) as AppCompatTextView).text =
                String.format("%s/%s", "1", mReceiptList.size)
            (findCachedView(R.id.pager) as ViewPager).addOnPageChangeListener(ReceiptPageChangeListener(this))
        }
    }

    /**
     * Pairs with the registration in onResume, so the activity keeps receiving events while paused
     * and stops only when destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread, so it can dismiss the HUD and show dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(receipt: UploadReceiptEvent) {
        // A local copy lets the null and isShowing checks smart-cast the mutable property.
        val progressHud = progressHud
        if (progressHud != null && progressHud.isShowing) {
            this.progressHud?.dismiss()
        }
        val status = receipt.status
        // Status 200 shows a non-error success alert and closes the screen after 1500 ms. Any
        // status other than 200 or 400 only dismisses the HUD.
        if (status == 200) {
            AppController.getInstance().showAlert(this, false,  getString(R.string.success),
                getString(R.string.receipt_uploaded_successfully))
            // The no-argument Handler uses the current thread's looper, which is the main one
            // here.
            Handler().postDelayed({ this.finish() }, 1500)
        } else if (status == 400) {
            val message: String
            try {
                val json = JSONObject(receipt.errorMessage)
                if (json.has("amount")) {
                    var string = json.getString("amount")
                    string = string.replace("[", "")
                    string = string.replace("]", "")
                    string = string.replace("\"", "")
                    message = string
                } else {
                    message = receipt.errorMessage
                }
                AppController.getInstance().showAlert(this, true,  getString(R.string.error), message)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    public override fun onResume() {
        super.onResume()
        // EventBus throws if the same subscriber registers twice, so registration happens only on
        // the first resume.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Handles only the GET_RECEIPT_DETAILS response. A null body fails the cast, the exception is
     * printed, and the pager stays without an adapter.
     */
    override fun onSuccess(response: Response<PruDetailResponse>, b1: ApiConstants.RequestType?) {
        if (b1 != null) {

            when (b1) {

                ApiConstants.RequestType.GET_RECEIPT_DETAILS -> try {
                    val t = response.body() as PruDetailResponse
                    setupPager(findCachedView(R.id.pager) as ViewPager, t)

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                else -> Unit
            }
        }

    }

    override fun onFailure(call: Call<Response<PruDetailResponse>>, e: Throwable, b1: ApiConstants.RequestType?) {

    }

    /**
     * Lazily created map from view id to its view, filled on first lookup.
     */
    private var viewCache: HashMap<Int, View?>? = null
    fun findCachedView(index: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        // A stored null cannot be told apart from a missing entry, so ids that are not found are
        // looked up again on every call.
        var view = viewCache!![index]
        if (view == null) {
            view = findViewById(index)
            viewCache!![index] = view
        }
        return view
    }
}
