/*
 * A fragment that shows a benefit receipt form: the receipt picture, pickers for benefit for,
 * category, type and dependent, receipt number, date, amount, remarks, and up to three supporting
 * documents. A "pk" argument of "-1" starts a new receipt from a picked Image, and any other value
 * fills the form from the arguments for editing. Lookups go out through RestService with
 * MyCallback and come back to onSuccess, keyed by RequestType, which fills the lists and turns
 * each picker on or off. Picker results arrive in onActivityResult and go into the shared
 * documents list that DocumentAdapter shows. The ReceiptFormSource getters hand field values and
 * ids to the caller, and a picked Date arrives over EventBus only between onResume and onPause.
 */
package unnamed

import activity.pru_rewards.PruRewardsUploadReceiptActivity

import android.Manifest.permission
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.nguyenhoanglam.imagepicker.model.Config
import com.nguyenhoanglam.imagepicker.model.Image
import com.nguyenhoanglam.imagepicker.model.SavePath
import com.nguyenhoanglam.imagepicker.ui.camera.CameraActivty
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity
import com.root.luxottica.R

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

import kotlinx.android.synthetic.main.pru_receipt_status_fragment.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit.MyCallback
import retrofit.ProgressHUD
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Call
import retrofit2.Response

import unnamed.ApiConstants.RequestType

import utils.AppController

/**
 * Serves as the RestCallback for its own lookup requests, as the ReceiptFormSource that exposes
 * the form values, and as the DocumentAdapter listener that is told when a document is removed.
 */
class PruReceiptStatusFragment : BaseFormFragment(), RestCallback<Any>, ReceiptFormSource,
    DocumentAdapter.DocumentAdapterListener {

    /**
     * Returns null before the view is created and after it is destroyed, because the fragment's
     * view is null then.
     */
    fun getViewById(id: Int): View? = view?.findViewById(id)


    var progressHUD: ProgressHUD? = null
    /**
     * Scratch flag that getItems overwrites for each document it checks; it only holds the result
     * for the last document checked.
     */
    var isSelected = false

    /**
     * Set in onAttach, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    /**
     * Set only on the new-receipt path, from the "data" argument; the edit path never assigns it.
     */
    lateinit var mImage: Image

    /**
     * Filled from a string-array resource each time showBenefitForDialog runs.
     */
    lateinit var benefitForList: Array<String>
    /**
     * Replaced by each BENEFIT_DEPENDENT response; reading it before the first response throws,
     * because it is lateinit.
     */
    lateinit var benefitDependentList: List<BenefitDependentList.BenefitDependent>
    /**
     * Holds only the categories that allow receipt upload; onSuccess rebuilds it from each
     * BENEFIT_CATEGORY response.
     */
    lateinit var benefitCategoryModelList: List<BenefitCategoryModel.BenefitCategory>
    /**
     * The response results are cast to ArrayList, so a list of any other kind makes onSuccess
     * throw, and its catch block swallows the error.
     */
    lateinit var benefitTypeList: ArrayList<BenefitTypeModel.BenefitType>
    var maxAnnualCredit = 0.0
    /**
     * Set from the msaCredit value of an AVAILABLE_CREDIT_FOR response and shown in
     * etAvailableCredit.
     */
    @JvmField var availableCredit = 0.0

    var pendingSelection = false
    /**
     * Appended after the available-credit label in the credit field's hint.
     */
    @JvmField var currencyCode = ""

    /**
     * Request code for openDocumentPicker; it keeps file results apart from image-picker results,
     * which use 100, and from the two storage codes.
     */
    private val REQUEST_DOCUMENT = 2
    /**
     * Holds both the documents passed in for editing and the newly picked ones, in display order;
     * setDocuments replaces the whole reference.
     */
    private var documents: ArrayList<DocumentItem> = ArrayList()
    /**
     * Cap on attached documents: requestImagePermissions limits the picker to the free slots, and
     * setDocuments hides the add controls once the list holds this many.
     */
    private val MAX_DOCUMENTS = 3
    var documentAdapter: DocumentAdapter? = null

    // Set while a new receipt picture is picked, so the picker result replaces it instead of adding documents
    @JvmField var pickImageOnResume: Boolean? = null
    /**
     * Holds the extension taken from the last URL given to downloadFile; createDocumentFilePath
     * uses it to name files, so it must be set before that call.
     */
    lateinit var fileType: String

    /**
     * "-1" means a new receipt; onViewCreated replaces it with the "pk" argument, and
     * getLayoutResId parses it as an Int.
     */
    var benefitPk = "-1"

    /**
     * Ids of previously uploaded documents that the user removed, gathered by onDocumentRemoved
     * and returned by getSelectedIds.
     */
    var selectedDocumentIds: ArrayList<Int> = arrayListOf()
    /**
     * Documents that came with the edit arguments; getItems and onDocumentRemoved compare against
     * this list to tell old items from new ones.
     */
    var existingDocuments: ArrayList<DocumentItem> = ArrayList()
    /**
     * Rebuilt by every getItems call while editing, so it holds the last result only.
     */
    var newDocuments: ArrayList<DocumentItem> = ArrayList()
    /**
     * Local path of the receipt picture. It comes from the downloaded file when editing, from the
     * "data" Image for a new receipt, or from a picker result, and getSubtitle and getHint both
     * return it.
     */
    @JvmField var imagePath = ""
    /**
     * Used both for the runtime permission request and for the all-files-access settings screen on
     * Android 11 and later; onActivityResult reacts to it only when the screen returns
     * RESULT_CANCELED.
     */
    private val REQUEST_MANAGE_STORAGE = 12124
    private val REQUEST_WRITE_STORAGE = 12123
    /**
     * The four id fields keep ids as strings, with "-1" meaning none. While editing they are
     * loaded from the arguments, and only the dependent id maps an absent value back to "-1".
     */
    @JvmField var benefitDependentId = "-1"
    @JvmField var benefitCategoryId = "-1"
    @JvmField var benefitTypeId = "-1"
    @JvmField var benefitForPos = "-1"

    /**
     * On Android 11 and later it asks for the runtime permissions and, if the app is not yet the
     * external storage manager, opens that app's all-files-access settings page. If starting that
     * page throws, it opens the general all-files-access list instead. Older versions only request
     * WRITE_EXTERNAL_STORAGE, and the answer arrives in onRequestPermissionsResult.
     */
    fun requestStoragePermission() {
        if (VERSION.SDK_INT >= VERSION_CODES.R) {
            val permissionsWorking: Array<String?> = arrayOf<String?>(
                permission.WRITE_EXTERNAL_STORAGE,
                "android.permission.MANAGE_EXTERNAL_STORAGE"
            )
            requestPermissions(permissionsWorking, REQUEST_MANAGE_STORAGE)
            if (!Environment.isExternalStorageManager()) {
                try {
                    val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.setData(Uri.fromParts("package", context?.packageName, null))
                    startActivityForResult(intent, REQUEST_MANAGE_STORAGE)
                } catch (e: Exception) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                    startActivityForResult(intent, REQUEST_MANAGE_STORAGE)
                }
            }
        } else {
            val permissionsWorking: Array<String?> =
                arrayOf<String?>(permission.WRITE_EXTERNAL_STORAGE)
            requestPermissions(permissionsWorking, REQUEST_WRITE_STORAGE)
        }
    }

    /**
     * On Android 11 and later only the all-files-access state counts. Below that, both read and
     * write must be granted; with no context both checks are null, so the result is false.
     */
    fun hasStoragePermission(): Boolean {
        return if (VERSION.SDK_INT >= VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            val readResult = context?.let {
                ContextCompat.checkSelfPermission(it, permission.READ_EXTERNAL_STORAGE)
            }
            val writeResult = context?.let {
                ContextCompat.checkSelfPermission(it, permission.WRITE_EXTERNAL_STORAGE)
            }
            readResult == PackageManager.PERMISSION_GRANTED && writeResult == PackageManager.PERMISSION_GRANTED
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept so code that runs after the fragment detaches, such as the Glide calls and
        // preference reads, still has a Context.
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.pru_receipt_status_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * POSTING delivers on the poster's thread, so the Date must be posted from the main thread for
     * the TextView update to be allowed.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessageEvent(date: Date) {
        // Produces a four-digit year, two-digit month and two-digit day joined by hyphens;
        // Locale.US keeps the digits ASCII whatever the device language.
        val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        tvDateOfReceipt!!.text = inputFormat.format(date)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the pre-Android 11 request is handled here; results for REQUEST_MANAGE_STORAGE are
        // ignored, and an empty result array, as from a cancelled dialog, shows nothing.
        if (requestCode == REQUEST_WRITE_STORAGE) {
            if (grantResults.size > 0) {
                val loc_permission = grantResults[0] == PackageManager.PERMISSION_GRANTED
                // A single-permission request returns one result, so a missing second entry counts
                // as granted; for example, results [GRANTED] pass and [DENIED] shows the toast.
                val cam_permission =
                    grantResults.size < 2 || grantResults[1] == PackageManager.PERMISSION_GRANTED
                if (!loc_permission || !cam_permission) {
                    Toast.makeText(
                        context,
                        "Allow permission for storage access!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }


    /**
     * Registers on every resume but only once, since EventBus rejects a second registration of the
     * same subscriber; onPause always unregisters, so only the page on show (the one the pager
     * resumes) receives the picked date.
     */
    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault()
            .register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }


    override fun onFailure(call: Call<Response<Any>>?, t: Throwable?, enumeration: RequestType?) {
    }

    /**
     * Each branch casts the response body to the model for its RequestType. A null response, a
     * wrong body type or a missing view throws, the catch prints it, and the form stays as it was.
     * An empty list disables its picker with the "Select" hint, and a non-empty one enables it
     * again.
     */
    override fun onSuccess(response: Response<Any>?, enumeration: RequestType?) {
        try {
            when (enumeration) {
                RequestType.BENEFIT_DEPENDENT -> {
                    val dependents = response!!.body() as BenefitDependentList
                    benefitDependentList = dependents.results
                    if (benefitDependentList.isEmpty()) {
                        spDependent.hint =
                            "Select"
                        spDependent.isClickable =
                            false
                        spDependent.setEnabled(false)
                    } else {
                        spDependent.isClickable =
                            true
                        spDependent.setEnabled(true)
                    }
                }
                // only categories that allow uploading receipts are offered
                RequestType.BENEFIT_CATEGORY -> {
                    val categoryModel = response!!.body() as BenefitCategoryModel
                    val benefitCategoryTemp = categoryModel.results
                    // Example: five categories where two allow receipt upload leave two in the
                    // picker, and none allowed leaves it disabled.
                    benefitCategoryModelList = ArrayList()
                    for (i in benefitCategoryTemp.indices) {
                        if (benefitCategoryTemp[i].benefitReceiptUploadPermitted) (benefitCategoryModelList as ArrayList<BenefitCategoryModel.BenefitCategory>).add(
                            benefitCategoryTemp[i]
                        )
                    }
                    if (benefitCategoryModelList.isEmpty()) {
                        spBenefitCategory.hint =
                            "Select"
                        spBenefitCategory.isClickable =
                            false
                        spBenefitCategory.setEnabled(false)
                    } else {
                        spBenefitCategory.isClickable =
                            true
                        spBenefitCategory.setEnabled(true)
                    }
                }


                RequestType.BENEFIT_TYPE -> {
                    val benefitTypeDataTemp1 = response!!.body() as BenefitTypeModel
                    benefitTypeList =
                        benefitTypeDataTemp1.results as ArrayList<BenefitTypeModel.BenefitType>
                    if (benefitTypeList.size == 0) {
                        spBenefitType.hint =
                            "Select"
                        spBenefitType.isClickable =
                            false
                        spBenefitType.setEnabled(false)
                    } else {
                        spBenefitType.isClickable = true
                        spBenefitType.setEnabled(true)
                    }
                }
                RequestType.AVAILABLE_CREDIT_FOR -> {
                    val availableCredit1 = response!!.body() as PruAvailableCredit
                    availableCredit = availableCredit1.msaCredit
                    // The credit row stays hidden from onViewCreated until this response arrives;
                    // the hint reads the label resource followed by a space and currencyCode.
                    llAvailableCredit.visibility =
                        View.VISIBLE
                    val html =
                        resources.getString(R.string.available_credit_for)
                    tilAvailableCredit.hint =
                        "$html $currencyCode"
                    etAvailableCredit
                        .setText(availableCredit.toString())
                }
                else -> {}
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sharedPreferences: SharedPreferences = if (mContext.packageName == "com.root.unilever.ae") mContext.getSharedPreferences(
            SharedDatabase.PREFERENCES_NAME, Context.MODE_PRIVATE
        ) else mContext.getSharedPreferences(
            SharedDatabase.PREFERENCES_NAME, Context.MODE_PRIVATE
        )
        sharedPreferences.edit()

        // toString on an absent argument gives the string "null", which is not "-1", so a missing
        // "pk" still takes the edit path.
        benefitPk = arguments?.getString("pk").toString()
        // The dependent row is shown only when a dependent name was passed in; its label is then
        // fixed to "Dependent".
        if (arguments?.getString("benefitDependent") == null) {
            llDependent.visibility = View.GONE
        } else {
            llDependent.visibility = View.VISIBLE
            tvDependent.text = "Dependent"
        }

        if (benefitPk != "-1") {
            // Editing an uploaded receipt: fill the form from the arguments
            spBenefitFor.hint = arguments?.getString("benefitFor")
            spDependent.hint = arguments?.getString("benefitDependent")
            // An absent argument becomes the string "null" here; only the dependent id is mapped
            // back to "-1" below.
            benefitForPos = arguments?.getString("benefitFor_pos").toString()
            benefitDependentId = arguments?.getString("benefitDependentId").toString()
            if (benefitDependentId == "null") {
                benefitDependentId = "-1"
            }
            spBenefitCategory.hint = arguments?.getString("benefit_category_name")
            spBenefitType.hint = arguments?.getString("benefit_type")
            // Must hold an integer string, because onViewCreated later parses it with toInt to
            // load the benefit types.
            benefitCategoryId = arguments?.getString("benefit_category_id").toString()
            benefitTypeId = arguments?.getString("benefit_type_id").toString()
            tvDescription.setText(arguments?.getString("benefit_description"))
            edtReceiptNumber.setText(arguments?.getString("receipt_number"))
            tvDateOfReceipt.text = arguments?.getString("receipt_date")
            etAmount.setText(arguments?.getString("amount"))
            // The remarks row appears only when approver remarks were passed in.
            arguments?.getString("approver_remarks")?.let {
                llRemarks.visibility = View.VISIBLE
                tvRemarks.setText(it)
            }
            // The receipt picture is downloaded on an IO thread into the app's files folder. On
            // IOException the coroutine stops and imagePath keeps its old value; otherwise Glide
            // loads the local file on the main thread, but only while the fragment still has a
            // view.
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                val receiptImage = arguments?.getString("receipt_image")
                if (receiptImage != null) {
                    try {
                        imagePath = downloadFile(receiptImage)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        return@launch
                    }
                    withContext(Dispatchers.Main) {
                        if (this@PruReceiptStatusFragment.view != null) Glide.with(mContext).load(imagePath).into(ivReceiptPic)
                    }
                }
            }
            val colorPreferences: SharedPreferences = if (mContext.packageName == "com.root.unilever.ae") mContext.getSharedPreferences(
                SharedDatabase.PREFERENCES_NAME, Context.MODE_PRIVATE
            ) else mContext.getSharedPreferences(
                SharedDatabase.PREFERENCES_NAME, Context.MODE_PRIVATE
            )
            colorPreferences.edit()
            // The edit button gets a white rounded background whose border and text use the stored
            // dynamic color, while its icon is tinted with the theme color.
            val dynamicColor = colorPreferences.getString("dynamic_color", "")
            val drawable = GradientDrawable()
            drawable.cornerRadius = 50.0f
            drawable.setColor(Color.parseColor("#ffffff"))
            drawable.setStroke(1, Color.parseColor(dynamicColor))
            llEditReceiptPic.background = drawable
            tvEditImage.setTextColor(Color.parseColor(dynamicColor))
            llEditReceiptPic.visibility = View.VISIBLE
            ivImgEdit.setColorFilter(
                Color.parseColor(SharedDatabase.getInstance(mContext).getThemeColor()),
                PorterDuff.Mode.SRC_IN
            )
            // The passed documents are cast to DocumentItem and added to both existingDocuments
            // and documents in a coroutine, then the adapter is told on the main thread. The
            // adapter is created further down in this method, hence the safe call.
            val documentList = arguments?.getParcelableArrayList<Parcelable>("document_list")
            var documentItem: DocumentItem? = null
            scope.launch {
                documentList?.forEach { document ->
                    documentItem = document as DocumentItem
                    existingDocuments.add(documentItem!!)
                    documents.add(documentItem!!)
                }
                withContext(Dispatchers.Main) {
                    documentAdapter?.notifyDataSetChanged()
                }
            }
            // Visibility is decided at once from the argument list's size, without waiting for the
            // coroutine that copies the items.
            if (documentList != null && documentList.size > 0) {
                setDocumentSectionVisible(true)
            }
        } else {
            // New receipt: hide edit pic and show the picked image
            llEditReceiptPic.visibility = View.GONE
            // The "data" argument must be an Image; anything else, or a missing one, makes this
            // cast throw.
            mImage = arguments?.get("data") as Image
            imagePath = mImage.path
            Glide.with(mContext).load(mImage.path)
                .into(ivReceiptPic)
            spBenefitCategory.hint =
                mContext.getString(R.string.select)
            spDependent.hint =
                mContext.getString(R.string.select)
            spBenefitType.hint =
                mContext.getString(R.string.select)
            spBenefitFor.hint =
                mContext.getString(R.string.select)
        }

        // Each clickable view passes its own number to ViewClickDispatcher together with this
        // fragment.
        spBenefitFor.setOnClickListener(
            ViewClickDispatcher(2, this)
        )
        spBenefitCategory.setOnClickListener(
            ViewClickDispatcher(3, this)
        )
        spBenefitType.setOnClickListener(
            ViewClickDispatcher(4, this)
        )
        spDependent.setOnClickListener(
            ViewClickDispatcher(5, this)
        )

        // The credit row stays hidden until an AVAILABLE_CREDIT_FOR response shows it, and the
        // maximum annual credit starts at "0.0".
        llAvailableCredit.visibility =
            View.GONE
        etMaximumAnnualCredit.setText("0.0")
        tvAddDocument.setTextColor(
            Color.parseColor(SharedDatabase.getInstance(mContext).getThemeColor())
        )
        tvDateOfReceipt!!
            .setOnClickListener(
                ViewClickDispatcher(
                    6,
                    this
                )
            )
        llAddDocument!!.setOnClickListener(
            ViewClickDispatcher(
                7,
                this
            )
        )
        llEditReceiptPic!!.setOnClickListener(
            ViewClickDispatcher(
                0,
                this
            )
        )
        // The adapter is built on the current documents list, and the fragment is set as its
        // listener so removals reach onDocumentRemoved.
        documentAdapter =
            DocumentAdapter(documents, mContext)
        val documentRecyclerView = rvAddedDocuments
        documentRecyclerView.layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        documentRecyclerView.adapter = documentAdapter
        documentAdapter?.listener = this
        ivReceiptPic.setOnClickListener(
            ViewClickDispatcher(1, this)
        )
        //Get User Current Benefit Category
        RestService.getInstance(activity)
            .getPruBenefitCategory(
                AppController.getInstance().getHeaders(),
                true,
                MyCallback<BenefitCategoryModel>(
                    activity,
                    this,
                    false,
                    null,
                    RequestType.BENEFIT_CATEGORY
                )
            )
        // Only an edited receipt loads the benefit types for its stored category and the dependent
        // list now; a new form starts with the category lookup alone.
        if (benefitPk != "-1") {
            //Get Benefit Type
            loadBenefitTypes(
                benefitCategoryId.toInt()
            )

            //Get Benefit Dependent
            loadBenefitDependents()
        }
    }

    /**
     * The user id from SharedDatabase is parsed as an Int; the reply reaches onSuccess as
     * BENEFIT_DEPENDENT.
     */
    fun loadBenefitDependents() {
        RestService.getInstance(activity).getBenefitDependent(
            AppController.getInstance().getHeaders(),
            SharedDatabase.getInstance(mContext).getUserId().toInt(),
            MyCallback<BenefitDependentList>(
                activity,
                this,
                false,
                null,
                RequestType.BENEFIT_DEPENDENT
            )
        )
    }

    /**
     * Asks for the benefit types of the given category id; the reply reaches onSuccess as
     * BENEFIT_TYPE, which replaces benefitTypeList.
     */
    fun loadBenefitTypes(category: Int) {
        //get Benefit Type
        RestService.getInstance(activity).getPruBenefitType(
            AppController.getInstance().getHeaders(),
            category,
            MyCallback<BenefitTypeModel>(
                activity,
                this,
                false,
                null,
                RequestType.BENEFIT_TYPE
            )
        )
    }

    /**
     * Options come from the benefit_for_array resource. The title and close texts are padded with
     * the platform line separator before and after, and the choice goes to
     * BenefitForSelectListener, which gets this fragment.
     */
    fun showBenefitForDialog() {
        benefitForList = resources.getStringArray(R.array.benefit_for_array)
        val spinnerstype = ArrayList(listOf(*benefitForList))
        SingleChoiceDialog(
            activity,
            spinnerstype,
            System.getProperty("line.separator") + getString(R.string.select) + System.getProperty("line.separator"),
            R.style.DialogAnimations_SmileWindow,
            System.getProperty("line.separator") + getString(R.string.close)
        ).apply {
            cancelable = true
            listener = BenefitForSelectListener(this@PruReceiptStatusFragment)

        }.show()
    }

    /**
     * These getters map form fields onto the ReceiptFormSource names: title is the description,
     * url the receipt date, message the remarks, button text the receipt number and footer the
     * amount. Each is trimmed, and null text becomes the string "null".
     */
    override fun getTitle(): String = tvDescription
            .text?.trim()
            .toString()
    override fun getUrl(): String = tvDateOfReceipt
            .text?.trim()
            .toString()
    override fun getMessage(): String = tvRemarks
            .text?.trim()
            .toString()
    override fun getButtonText(): String = edtReceiptNumber
            .text?.trim()
            .toString()
    override fun getFooter(): String = etAmount
            .text?.trim()
            .toString()

    // When editing, only documents that were not uploaded before are returned
    override fun getItems(): ArrayList<DocumentItem> {
            // Uses DocumentItem equality through contains; for example, one passed-in document
            // plus two picked ones returns only the two picked ones.
            if (benefitPk != "-1") {
                newDocuments = ArrayList()
                for (item in documents) {
                    isSelected = existingDocuments.contains(item)
                    if (!isSelected) newDocuments.add(item)
                }
                return newDocuments
            }
            return documents
        }
    override fun getSelectedIds(): ArrayList<Int> = selectedDocumentIds
    /**
     * These getters return the stored id strings under the ReceiptFormSource names, with "-1"
     * meaning none.
     */
    override fun getName(): String? = benefitTypeId
    override fun getCategory(): String? = benefitDependentId
    override fun getErrorMessage(): String? = benefitForPos
    override fun getEmptyMessage(): String? = benefitCategoryId
    override fun getSubtitle(): String? = imagePath
    override fun getHint(): String? = imagePath
    /**
     * Parses benefitPk, so it must hold an integer string; "-1" comes back for a new receipt.
     */
    override fun getLayoutResId(): Int = benefitPk.toInt()

    /**
     * The earliest date allowed is 89 days before now, so today plus the 89 days before it can be
     * picked, and nothing after now. The host must be PruRewardsUploadReceiptActivity, or the cast
     * throws.
     */
    fun showDatePicker() {
        val minDateTime: Calendar = GregorianCalendar.getInstance()
        minDateTime.time = Date()
        minDateTime.add(Calendar.DAY_OF_YEAR, -89)
        val minDate = minDateTime.time
        DatePickerFragment().apply {
            this.minDate = minDate.time
            maxDate = Date().time
        }.show(
            (mContext as PruRewardsUploadReceiptActivity).supportFragmentManager,
            "Calendar"
        )
    }

    /**
     * fileType is set first because createDocumentFilePath names the file with it. The URL stream
     * is opened before the try, so if it fails nothing is created. Copying uses a 4096-byte buffer
     * until read returns -1, the finally block closes both streams even when a write fails, and
     * the saved file's path is returned.
     */
    @Throws(IOException::class)
    fun downloadFile(uri: String): String {
        var name = ""
        // Takes everything after the last dot: "receipt.pdf" gives "pdf", and a URL with no dot
        // gives the whole string, because lastIndexOf returns -1.
        fileType = uri.substring(uri.lastIndexOf(".") + 1)
        val url = URL(uri)
        val `is`: InputStream = url.openStream()
        var fos: OutputStream? = null
        try {
            val file = File(createDocumentFilePath())
            fos = FileOutputStream(file)
            val buffer = ByteArray(4096)
            var len: Int = `is`.read(buffer)
            while (len != -1) {
                fos.write(buffer, 0, len)
                len = `is`.read(buffer)
            }
            fos.flush()
            name = file.path
        } finally {
            fos?.close()
            `is`.close()
        }
        return name
    }

    /**
     * true shows the document list and the "add more" label; false hides the list and shows the
     * "add documents" label.
     */
    fun setDocumentSectionVisible(isEnabled: Boolean) {
        if (isEnabled) {
            tvAddDocument!!.text = getString(R.string.add_more)
            rvAddedDocuments.visibility =
                View.VISIBLE
        } else {
            tvAddDocument!!.text = getString(R.string.add_documents)
            rvAddedDocuments.visibility =
                View.GONE
        }
    }

    /**
     * Creates the folder under the app's external files directory when it is missing, then names
     * the file FILE_, the current milliseconds, a dot and fileType. Two calls within the same
     * millisecond give the same name, and calling it while detached throws at context!!.
     */
    fun createDocumentFilePath(): String {
        val path = context!!
            .getExternalFilesDir("/Android/data/" + mContext.applicationContext.packageName + "/Files")
            .toString()
        val directory = File(path)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        return directory.toString() + "/" + "FILE_" + System.currentTimeMillis()
            .toString() + "." + fileType
    }

    /**
     * The picker fragment is added without a container, under the tag "document", and receives
     * this fragment as its source.
     */
    fun showDocumentFragment() {
        val fragment = DocumentPickerFragment(this)
        val transaction: FragmentTransaction? = activity?.supportFragmentManager?.beginTransaction()
        transaction?.add(fragment, "document")
        transaction?.commit()
    }

    /**
     * Sets pickImageOnResume so onActivityResult puts the picked image in place of the receipt
     * picture. Later settings override earlier ones, leaving single selection, auto-done and the
     * "Done" title; since isCameraOnly stays false, ImagePickerActivity always opens with request
     * code 100.
     */
    fun launchImagePicker() {
        pickImageOnResume = true
        val config = Config()
        val resources = context!!.resources
        config.isCameraOnly = false
        config.isMultiple = true
        config.isFolderMode = true
        config.isShowCamera = true
        config.maxSize = Int.MAX_VALUE
        config.doneTitle = resources.getString(R.string.imagepicker_action_done)
        config.folderTitle = resources.getString(R.string.imagepicker_title_folder)
        config.imageTitle = resources.getString(R.string.imagepicker_title_image)
        config.limitMessage = resources.getString(R.string.imagepicker_msg_limit_images)
        config.savePath = SavePath.DEFAULT
        config.isAutoDone = false
        config.setInitialImages(ArrayList())
        config.backgroundColor = "#ffffff"
        config.statusBarColor = "#000000"
        config.toolbarColor = "#000000"
        config.toolbarTextColor = "#000000"
        config.doneButtonColor = "#4CAF50"
        config.doneButtonTextColor = "#ffffff"
        config.isShowCamera = true
        config.isMultiple = false
        config.doneTitle = "Done"
        config.isAutoDone = true
        val intent: Intent

        if (!config.isCameraOnly) {
            intent = Intent(activity, ImagePickerActivity::class.java)
            intent.putExtra("ImagePickerConfig", config)
        } else {
            intent = Intent(activity, CameraActivty::class.java)
            intent.putExtra("ImagePickerConfig", config)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        if (!config.isCameraOnly) {
            startActivityForResult(intent, 100)
        } else {
            activity!!.overridePendingTransition(0, 0)
            startActivityForResult(intent, 100)
        }
    }

    /**
     * Builds the same picker config as launchImagePicker, but without the camera, with multiple
     * selection, and with maxSize set to the free slots: one attached document leaves 3 - 1 = 2.
     * It leaves pickImageOnResume alone, so results become documents unless that flag is still
     * set.
     */
    override fun requestImagePermissions() {
        val config = Config()
        val resources = context!!.resources
        config.isCameraOnly = false
        config.isMultiple = true
        config.isFolderMode = true
        config.isShowCamera = true
        config.maxSize = Int.MAX_VALUE
        config.doneTitle = resources.getString(R.string.imagepicker_action_done)
        config.folderTitle = resources.getString(R.string.imagepicker_title_folder)
        config.imageTitle = resources.getString(R.string.imagepicker_title_image)
        config.limitMessage = resources.getString(R.string.imagepicker_msg_limit_images)
        config.savePath = SavePath.DEFAULT
        config.isAutoDone = false
        config.setInitialImages(ArrayList())
        config.backgroundColor = "#ffffff"
        config.statusBarColor = "#000000"
        config.toolbarColor = "#000000"
        config.toolbarTextColor = "#000000"
        config.doneButtonColor = "#4CAF50"
        config.doneButtonTextColor = "#ffffff"
        config.isShowCamera = false
        config.isMultiple = true
        config.maxSize = MAX_DOCUMENTS - documents.size
        config.doneTitle = "Done"
        config.isAutoDone = true
        val intent: Intent

        if (!config.isCameraOnly) {
            intent = Intent(activity, ImagePickerActivity::class.java)
            intent.putExtra("ImagePickerConfig", config)
        } else {
            intent = Intent(activity, CameraActivty::class.java)
            intent.putExtra("ImagePickerConfig", config)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        if (!config.isCameraOnly) {
            startActivityForResult(intent, 100)
        } else {
            activity!!.overridePendingTransition(0, 0)
            startActivityForResult(intent, 100)
        }
    }

    /**
     * From KitKat on, the chooser is limited to PDF and Word documents through EXTRA_MIME_TYPES
     * and allows a single pick; the result comes back under REQUEST_DOCUMENT.
     */
    override fun openDocumentPicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val mimeTypes = arrayOf("application/pdf", "application/vnd.openxmlformats-officedocument.wordprocessingml.document")
            intent.type = "file/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        } else {
            intent.type = "application/pdf | application/msword"
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        startActivityForResult(intent, REQUEST_DOCUMENT)
    }

    /**
     * Replaces the list with the one given. Zero items hides the document section; exactly
     * MAX_DOCUMENTS hides both add controls, and any other count shows them.
     */
    override fun setDocuments(documentsArrayList: ArrayList<DocumentItem>) {
        documents = documentsArrayList
        if (documents.size == 0) {
            setDocumentSectionVisible(false)
        } else {
            if (documents.size == MAX_DOCUMENTS) {
                tvAddDocuments!!.visibility = View.GONE
                llAddDocument!!
                    .visibility = View.GONE
            } else {
                tvAddDocuments!!.visibility = View.VISIBLE
                llAddDocument!!
                    .visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only documents that came with the edit arguments are recorded, by id; removing a newly
     * picked one adds nothing.
     */
    override fun onDocumentRemoved(documentItem: DocumentItem?) {
        if (existingDocuments.contains(documentItem)) selectedDocumentIds.add(documentItem!!.id)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result except RESULT_CANCELED goes through this branch; a cancelled one is handled
        // only for the storage settings screen further down.
        if (resultCode != Activity.RESULT_CANCELED) {
            val isDocument = requestCode == REQUEST_DOCUMENT
            if (requestCode == 100) {
                // Unchecked cast: a missing extra or a list of another type gives null, and
                // nothing is added.
                val image = data?.getParcelableArrayListExtra<Parcelable>("ImagePickerImages") as? ArrayList<Image>
                if (image != null) {
                    for (img in image) {
                        // When the flag is set, the first image replaces the receipt picture, the
                        // flag is cleared and the method returns at once. Any further images are
                        // dropped, and the document list is not refreshed.
                        pickImageOnResume?.let {
                            imagePath = img.path
                            Glide.with(mContext).load(
                                imagePath
                            )
                                .into(ivReceiptPic)
                            pickImageOnResume = null
                            return
                        }
                        val filePath = img.path
                        val uri = Uri.fromFile(File(filePath))
                        // isDocument is false here, so image-picker results are stored as image
                        // items.
                        val doc = DocumentItem(uri, isDocument)
                        documents.add(doc)
                    }
                }
            } else if (requestCode == REQUEST_DOCUMENT) {
                val needDownload = data?.data != null && isDocument
                // If CoroutineUtils.getFilePath cannot resolve the returned uri to a path, the
                // pick is dropped and nothing else runs.
                if (needDownload && CoroutineUtils.getFilePath(
                        context,
                        data!!.data!!
                    ) == null
                ) {
                    return
                } else if (data?.data != null && data.data!!.path != null) {
                    documents.add(DocumentItem(data.data!!, isDocument))
                } else if (data?.clipData != null) {
                    for (i in 0 until data.clipData!!.itemCount) {
                        val documentItem = DocumentItem(
                            data.clipData!!.getItemAt(i).uri, isDocument
                        )
                        documents.add(documentItem)
                    }
                }
            }
            // Moves the list to the newest item and redraws it whenever any document is attached,
            // including ones that were there before this result.
            if (documents.size != 0) {
                setDocumentSectionVisible(true)
                rvAddedDocuments
                    .scrollToPosition(documents.size - 1)
                documentAdapter?.notifyDataSetChanged()
            }
        } else if (requestCode == REQUEST_MANAGE_STORAGE && VERSION.SDK_INT >= VERSION_CODES.R) {
            // Returning from the all-files access settings screen
            if (Environment.isExternalStorageManager()) {
                // Picks up the flow that asked for access: the receipt image picker if the flag is
                // true, otherwise the document picker fragment.
                if (pickImageOnResume == true) {
                    launchImagePicker()
                } else {
                    showDocumentFragment()
                }
            } else {
                Toast.makeText(
                    context,
                    "Allow permission for storage access!",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
