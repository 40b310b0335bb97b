/*
 * Drives a receipt form for a new receipt or, from the fragment arguments, an edit; receiptPk -1
 * marks a new receipt, and any other value or null marks an edit. onViewCreated requests user
 * types, and onSuccess fills that spinner, then fetches categories filtered by the chosen user
 * type; customers load only when setCustomerVisibility first shows them. Each spinner has parallel
 * name and id lists with a "select" entry and id -1 at index 0, so getters map a position to an
 * id. Picked files gather in one list shared with DocumentAdapter and compared with
 * existingDocuments. Dates arrive as EventBus Date events between onResume and onStop.
 */
package unnamed

import activity.trend_setter.TrendUploadReceiptActivity

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nguyenhoanglam.imagepicker.ui.camera.CameraActivty
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity
import com.toptoche.searchablespinnerlibrary.SearchableSpinner
import com.nguyenhoanglam.imagepicker.model.Config
import com.nguyenhoanglam.imagepicker.model.Image

import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit.MyCallback
import retrofit.ProgressHUD
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Call
import retrofit2.Response

import utils.AppController

/**
 * The suppression covers the generic casts of response bodies and argument lists; only the raw
 * list type is checked at such a cast, so an element of the wrong type fails later, where it is
 * read.
 */
@Suppress("UNCHECKED_CAST")
class TrendReceiptStatusFragment : androidx.fragment.app.Fragment(), TrendReceiptView,
    RestCallback<Any>, DocumentAdapter.DocumentAdapterListener {

    /**
     * Date sent for the challenge: onViewCreated first stores the server pattern string itself, an
     * edit replaces it with the "challenge_date" argument, and a Date event formats into it with
     * sdfServer while activityDateMode is false.
     */
    private lateinit var challengeDateToBeSentToServer: String
    /**
     * Same scheme for the activity date, filled from "activity_date" or from a Date event while
     * activityDateMode is true; setActivityDateVisibility resets it to the pattern string on a new
     * receipt and to an empty string when the field is hidden.
     */
    private lateinit var activityDateToBeSentToServer: String
    @JvmField var savedSolutionId: String = ""
    @JvmField var savedUserTypeId: String = ""
    /**
     * Set in onViewCreated from the "pk" argument with -1 as default; it becomes null when there
     * are no arguments at all, and every branch here treats null like a real key, not like a new
     * receipt.
     */
    @JvmField var receiptPk: Int? = -1
    internal var progressHud: ProgressHUD? = null
    /**
     * Extension chosen by downloadFile and read by getOutputFilePath for the file name; being
     * lateinit, getOutputFilePath throws if it runs before downloadFile has set it.
     */
    private lateinit var fileType: String
    /**
     * Display format, built from the dd_MMM_yyyy string resource in onViewCreated with Locale.US;
     * helpers that format dates must run after that.
     */
    private lateinit var sdf: SimpleDateFormat
    /**
     * Server format from the yyyy_MM_dd resource, used to parse argument dates and to format
     * picked ones; it is the first thing onViewCreated builds.
     */
    private lateinit var sdfServer: SimpleDateFormat
    /**
     * Rebuilt as a fresh list on each getNewDocuments call that has existing documents to exclude.
     */
    private var newDocuments: ArrayList<DocumentItem> = ArrayList()
    /**
     * Full category list from the server; updateCategorySpinner keeps only those whose
     * brandCategory equals the chosen user type id. Stays null until the category response
     * arrives.
     */
    private var categories: List<TrendCategoryList.Result>? = null
    /**
     * When true, getDescription answers null for a blank description instead of the text.
     */
    @JvmField var descriptionRequired: Boolean = false
    private var categoriesLoaded: Boolean = false
    /**
     * Spinner position of the chosen user type, read when categories arrive to pick the id to
     * filter by; 0 is the "select" entry.
     */
    internal var userTypePosition: Int = 0
    /**
     * Path of the local copy made by FileDownloadTask for the last document picked through
     * openDocumentPicker.
     */
    private var selectedFilePath: String = ""
    internal lateinit var mContext: Context
    /**
     * Set only in onSuccess, so a failed customer request lets the next
     * setCustomerVisibility(true) call try again.
     */
    private var customersLoaded: Boolean = false
    /**
     * Routes each incoming Date to the activity date when true and to the challenge date when
     * false.
     */
    @JvmField var activityDateMode: Boolean = false
    /**
     * Guards the one-time filling of the fixed portfolio lists, which would otherwise gain a
     * second set of entries.
     */
    private var solutionPortfoliosLoaded: Boolean = false
    /**
     * Created in onViewCreated over documents; refreshed with notifyDataSetChanged after each
     * batch of additions.
     */
    internal var documentsAdapter: DocumentAdapter? = null

    /**
     * Cap on attachments: the image picker limit is maxDocuments minus the documents held, so with
     * 5 attached it allows 3, and setDocuments hides the add label at exactly 8.
     */
    private val maxDocuments = 8
    /**
     * Request codes that let onActivityResult tell the get-content result from the document
     * picker's; the image picker uses 100.
     */
    private val getContentRequestCode = 2
    private var openDocumentRequestCode = 61726

    /**
     * Working list of every attachment, old and new; onActivityResult appends to it and the
     * adapter displays it.
     */
    internal var documents: ArrayList<DocumentItem> = ArrayList()
    /**
     * Attachments already stored with the receipt, the baseline for getNewDocuments and
     * onDocumentRemoved.
     */
    internal var existingDocuments: ArrayList<DocumentItem> = ArrayList()
    /**
     * Ids of existing attachments the user removed, reported through getDocumentPks.
     */
    private var removedDocumentPks: ArrayList<Int> = ArrayList()
    /**
     * Names and ids for a spinner run in parallel: index i of one matches index i of the other,
     * and the spinner position is that index.
     */
    private val userTypeNames: ArrayList<String> = ArrayList()
    internal val userTypeIdList: ArrayList<Int> = ArrayList()
    /**
     * Unlike categoryNames and categoryIds it has no placeholder entry, so the category at spinner
     * position p is at index p - 1 here; position 3 maps to categoryInfos[2].
     */
    @JvmField val categoryInfos: ArrayList<TrendCategoryList.Result.AdditionalInfo> = ArrayList()
    private val categoryNames: ArrayList<String> = ArrayList()
    private val categoryIds: ArrayList<Int> = ArrayList()
    /**
     * Customer names and ids are appended on each successful customer response and are never
     * cleared.
     */
    private val customerNames: ArrayList<String> = ArrayList()
    private val customerIds: ArrayList<Int> = ArrayList()
    /**
     * Filled once by setSolutionPortfolioVisibility with four fixed names after the placeholder;
     * the ids -1, 0, 1, 2, 3 line up with them.
     */
    private val solutionPortfolioNames: ArrayList<String> = ArrayList()
    private val solutionPortfolioIds: ArrayList<Int> = ArrayList()

    /**
     * Example: documents [A, B, C] with existingDocuments [A] gives [B, C]; the membership test
     * uses DocumentItem equality. With no existing documents the live documents list itself is
     * returned, not a copy.
     */
    override fun getNewDocuments(): ArrayList<DocumentItem> {
        // When existing documents are present, the result keeps only documents not in
        // existingDocuments; otherwise the whole list is returned.
        if (existingDocuments.size != 0) {
            newDocuments = ArrayList()
            for (document in documents) if (!existingDocuments.contains(document)) newDocuments.add(document)
            return newDocuments
        }
        return documents
    }

    /**
     * Helpers that take the fragment explicitly; every one except getAttachedContext,
     * showDatePicker, addDocumentFragment and downloadFile calls requireView, so they need the
     * view created or they throw IllegalStateException.
     */
    companion object {
        /**
         * Shows or hides the four activity date views. Showing on a new receipt puts the display
         * pattern text in place of a date and resets the send value to the server pattern string;
         * showing during an edit fills both from the "activity_date" argument; hiding clears the
         * send value to an empty string.
         */
        @JvmStatic
        fun setActivityDateVisibility(fragment: TrendReceiptStatusFragment, visible: Boolean) {
            val root = fragment.requireView()
            if (visible) {
                root.findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvActivityDate).visibility =
                    View.VISIBLE
                root.findViewById<ImageView>(com.root.luxottica.R.id.ivActivityDate).visibility =
                    View.VISIBLE
                root.findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvActivityDateValue).visibility =
                    View.VISIBLE
                root.findViewById<View>(com.root.luxottica.R.id.viewActivityDate).visibility =
                    View.VISIBLE
                val receipt = fragment.receiptPk
                // Double negative: true only when receiptPk is exactly -1, the new-receipt case;
                // null and real keys take the edit branch.
                if (!(receipt == null || receipt != -1)) {
                    root.findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvActivityDateValue).text =
                        fragment.getString(com.root.luxottica.R.string.dd_MMM_yyyy)
                    fragment.activityDateToBeSentToServer =
                        fragment.getString(com.root.luxottica.R.string.yyyy_MM_dd)
                } else {
                    val arguments: Bundle? = fragment.arguments
                    // Without an "activity_date" argument the views and the send value keep
                    // whatever they held. The argument is parsed with sdfServer, which throws
                    // ParseException on text that doesn't fit its pattern, and is shown with sdf.
                    if (arguments?.getString("activity_date") != null) {
                        val activityDate = fragment.arguments?.getString("activity_date")
                            ?: throw NullPointerException()
                        fragment.activityDateToBeSentToServer = activityDate
                        val date = fragment.sdfServer.parse(activityDate)
                        root.findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvActivityDateValue).text =
                            fragment.sdf.format(date!!)
                    }
                }
                return
            }
            root.findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvActivityDate).visibility =
                View.GONE
            root.findViewById<ImageView>(com.root.luxottica.R.id.ivActivityDate).visibility =
                View.GONE
            root.findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvActivityDateValue).visibility =
                View.GONE
            root.findViewById<View>(com.root.luxottica.R.id.viewActivityDate).visibility =
                View.GONE
            fragment.activityDateToBeSentToServer = ""
        }

        /**
         * Shows or hides the customer label, spinner and divider. Hiding leaves the selection as
         * it is, but getCustomerId answers an empty string while the spinner is gone.
         */
        @JvmStatic
        fun setCustomerVisibility(fragment: TrendReceiptStatusFragment, visible: Boolean) {
            val root = fragment.requireView()
            if (visible) {
                root.findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvCustomerName).visibility =
                    View.VISIBLE
                root.findViewById<SearchableSpinner>(com.root.luxottica.R.id.spCustomerName).visibility =
                    View.VISIBLE
                root.findViewById<View>(com.root.luxottica.R.id.viewCustomerName).visibility =
                    View.VISIBLE
                // The customer list is requested only once; later shows for a category other than
                // the stored one reset it to "select". customersLoaded is set in onSuccess, so
                // showing the field again before the response arrives sends a second request.
                if (!fragment.customersLoaded) {
                    val instance = RestService.getInstance(fragment.activity)
                    val controller = AppController.getInstance()
                    instance.getTrendCustomer(
                        controller.getHeaderMap(),
                        MyCallback(
                            fragment.activity,
                            fragment,
                            false,
                            null,
                            ApiConstants.RequestType.TREND_CUSTOMER
                        )
                    )
                } else if (fragment.receiptPk == -1) {
                    // Customers already loaded on a new receipt: start again from "select"; while
                    // editing, the current selection stays.
                    root.findViewById<SearchableSpinner>(com.root.luxottica.R.id.spCustomerName).setSelection(0)
                    return
                }
            } else {
                root.findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvCustomerName).visibility = View.GONE
                root.findViewById<SearchableSpinner>(com.root.luxottica.R.id.spCustomerName).visibility = View.GONE
                root.findViewById<View>(com.root.luxottica.R.id.viewCustomerName).visibility = View.GONE
                return
            }
        }

        /**
         * Returns mContext, which onAttach sets; reading it before attachment throws
         * UninitializedPropertyAccessException since it is lateinit.
         */
        @JvmStatic
        fun getAttachedContext(fragment: TrendReceiptStatusFragment): Context {
            return fragment.mContext
        }

        /**
         * Swaps between the editable number field and the read-only label. Visible: the field is
         * shown, empty for a new receipt or holding the "number" argument while editing. Hidden:
         * the label shows 1, and getNumber returns that label's text because it checks the field's
         * visibility.
         */
        @JvmStatic
        fun setNumberVisibility(fragment: TrendReceiptStatusFragment, visible: Boolean) {
            val root = fragment.requireView()
            if (visible) {
                root.findViewById<AppCompatEditText>(com.root.luxottica.R.id.etNumberValue).visibility = View.VISIBLE
                root.findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvNumberValue).visibility = View.GONE
                root.findViewById<ImageView>(com.root.luxottica.R.id.ivNumber).visibility = View.VISIBLE
                val receipt = fragment.receiptPk
                if (!(receipt == null || receipt != -1)) root.findViewById<AppCompatEditText>(com.root.luxottica.R.id.etNumberValue).setText(
                    ""
                ) else root.findViewById<AppCompatEditText>(com.root.luxottica.R.id.etNumberValue).setText(
                    fragment.arguments?.getString("number")
                )
            } else {
                root.findViewById<AppCompatEditText>(com.root.luxottica.R.id.etNumberValue).visibility =
                    View.GONE
                root.findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvNumberValue).visibility =
                    View.VISIBLE
                root.findViewById<ImageView>(com.root.luxottica.R.id.ivNumber).visibility = View.GONE
                root.findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvNumberValue).text = "1"
            }
        }

        /**
         * Opens DatePickerFragment with minDate 0, the epoch, and maxDate the current time in
         * milliseconds. mContext is cast to TrendUploadReceiptActivity, so any other host activity
         * throws ClassCastException.
         */
        @JvmStatic
        fun showDatePicker(fragment: TrendReceiptStatusFragment) {
            val cal = Calendar.getInstance()
            cal.time = Date()
            val datePicker = DatePickerFragment()
            val time: Long = Date().time
            datePicker.minDate = 0
            datePicker.maxDate = time
            datePicker.show((fragment.mContext as TrendUploadReceiptActivity).supportFragmentManager, "Calendar")
        }

        /**
         * Adds a DocumentPickerFragment built with this fragment, under the tag "document" and
         * with no container view. When the fragment has no activity the transaction stays null and
         * the safe calls skip both add and commit.
         */
        @JvmStatic
        fun addDocumentFragment(fragment: TrendReceiptStatusFragment) {
            var transaction: FragmentTransaction? = null
            val documentFragment = DocumentPickerFragment(fragment)
            val hostActivity: FragmentActivity? = fragment.activity
            if (hostActivity != null) {
                val supportFragmentManager: FragmentManager? = hostActivity.supportFragmentManager
                if (supportFragmentManager != null) {
                    transaction = supportFragmentManager.beginTransaction()
                }
            }
            transaction?.add(documentFragment, "document")
            transaction?.commit()
        }

        /**
         * Copies the resource at url into a new file from getOutputFilePath and returns its path.
         * The extension is whatever follows the last dot: "x/report.pdf" gives "pdf", and a url
         * with no dot gives the whole url, since lastIndexOf returns -1 and the substring then
         * starts at 0. Reading blocks the caller, and Android rejects network access on the main
         * thread.
         */
        @JvmStatic
        fun downloadFile(fragment: TrendReceiptStatusFragment, url: String): String {
            val extension = url.substring(url.lastIndexOf(".") + 1, url.length)
            // Set before getOutputFilePath runs, because the file name is built from it.
            fragment.fileType = extension
            val input = URL(url).openStream()
            var file: File? = null
            try {
                file = File(fragment.getOutputFilePath())
                val output = FileOutputStream(file)
                try {
                    // Copies in 4096-byte chunks until read returns -1 at end of stream; the
                    // nested finally blocks close the output and then the input even if a write
                    // fails.
                    val buffer = ByteArray(4096)
                    var read = input.read(buffer)
                    while (read != -1) {
                        output.write(buffer, 0, read)
                        read = input.read(buffer)
                    }
                    output.flush()
                    return file.path
                } finally {
                    output.close()
                }
            } finally {
                input.close()
            }
        }

        /**
         * Shows or hides the portfolio label and spinner. The first show builds the fixed lists
         * and, while editing, selects the "solution_portfolio_id" argument; later shows on a new
         * receipt go back to "select", and hiding makes getSolutionPortfolioId return an empty
         * string.
         */
        @JvmStatic
        fun setSolutionPortfolioVisibility(fragment: TrendReceiptStatusFragment, visible: Boolean) {
            val root = fragment.requireView()
            if (visible) {
                root.findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvSolutionPortfolio).visibility =
                    View.VISIBLE;
                root.findViewById<Spinner>(com.root.luxottica.R.id.spSolutionPortfolio).visibility = View.VISIBLE
                if (!fragment.solutionPortfoliosLoaded) {
                    val itemOne =
                        fragment.getString(com.root.luxottica.R.string.trend_solution_portfolio_item_one);
                    val itemTwo =
                        fragment.getString(com.root.luxottica.R.string.trend_solution_portfolio_item_two)
                    val itemThree =
                        fragment.getString(com.root.luxottica.R.string.trend_solution_portfolio_item_three)
                    val itemFour =
                        fragment.getString(com.root.luxottica.R.string.trend_solution_portfolio_item_four)
                    val names = fragment.solutionPortfolioNames
                    names.add(fragment.mContext.getString(com.root.luxottica.R.string.select))
                    names.add(itemOne)
                    names.add(itemTwo)
                    names.add(itemThree)
                    names.add(itemFour)
                    val size = names.size
                    val items = Array<String>(size) { index -> names[index] }
                    root.findViewById<Spinner>(com.root.luxottica.R.id.spSolutionPortfolio).adapter =
                        CustomDropDownAdapter(fragment.context!!, items)
                    val ids = fragment.solutionPortfolioIds
                    ids.add(-1)
                    ids.add(0)
                    ids.add(1)
                    ids.add(2)
                    ids.add(3)
                    var selectedId: Int?
                    val portfolioId: String?
                    if (!(fragment.receiptPk == null || fragment.receiptPk != -1)) {
                        portfolioId = null
                    } else {
                        portfolioId = fragment.arguments?.getString("solution_portfolio_id")
                    }
                    // Example: argument "2" parses to 2, ids.indexOf(2) is 3, and the spinner
                    // shows the third fixed item after "select". Text that isn't a number makes
                    // parseInt throw NumberFormatException.
                    if (portfolioId == null) {
                        selectedId = null
                    } else {
                        selectedId = Integer.parseInt(portfolioId)
                    }
                    if (selectedId != null)
                        root.findViewById<Spinner>(com.root.luxottica.R.id.spSolutionPortfolio).setSelection(
                            ids.indexOf(selectedId)
                        )
                    fragment.solutionPortfoliosLoaded = true
                    return
                }
                if (fragment.receiptPk == -1) root.findViewById<Spinner>(com.root.luxottica.R.id.spSolutionPortfolio).setSelection(0)
                return
            }
            root.findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvSolutionPortfolio).visibility = View.GONE
            root.findViewById<Spinner>(com.root.luxottica.R.id.spSolutionPortfolio).visibility = View.GONE
        }
    }

    /**
     * Spinner adapter over a fixed string array, with separate layouts for the closed spinner and
     * its drop-down rows; both layouts must contain a tvCustom text view. getItemId returns 0 for
     * every row, so callers work by position.
     */
    class CustomDropDownAdapter(private val context: Context, private var items: Array<String>) : BaseAdapter() {
        private val mInflater: LayoutInflater = LayoutInflater.from(context)

        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(i: Int): String {
            return items[i]
        }

        override fun getItemId(i: Int): Long {
            return 0
        }

        /**
         * Inflates a row only when there is no view to recycle and keeps its ItemRowHolder in the
         * view tag, so a recycled view skips the findViewById lookup.
         */
        override fun getView(position: Int, oView: View?, parent: ViewGroup?): View {
            var view = oView
            val holder: ItemRowHolder
            if (view == null) {
                view = mInflater.inflate(com.root.luxottica.R.layout.item_trend_receipt, parent, false)
                holder = ItemRowHolder(view)
                view.tag = holder
            } else holder = view.tag as ItemRowHolder
            holder.textView.text = items[position]
            return view!!
        }

        /**
         * Same recycling for the drop-down rows with their own layout; a recycled view's tag is
         * cast to ItemRowHolder, so it must come from this adapter.
         */
        override fun getDropDownView(position: Int, oView: View?, parent: ViewGroup?): View {
            var view = oView
            val holder: ItemRowHolder
            if (view == null) {
                view = mInflater.inflate(com.root.luxottica.R.layout.item_trend_receipt_drop_down, parent, false)
                holder = ItemRowHolder(view)
                view.tag = holder
            } else holder = view.tag as ItemRowHolder
            holder.textView.text = items[position]
            return view!!
        }

        /**
         * Caches the tvCustom lookup for one row view.
         */
        class ItemRowHolder(view: View) {
            val textView: TextView = view.findViewById<View>(com.root.luxottica.R.id.tvCustom) as TextView
        }
    }

    /**
     * Returns the live list that onDocumentRemoved appends to, not a copy.
     */
    override fun getDocumentPks(): ArrayList<Int> {
        return removedDocumentPks
    }

    /**
     * With descriptionRequired set, blank or whitespace-only text yields null; otherwise the text
     * is returned untrimmed. Example: "  " gives null when required and "  " when not.
     */
    override fun getDescription(): String? {
        if (descriptionRequired) {
            val text1: AppCompatEditText =
                requireView().findViewById<AppCompatEditText>(com.root.luxottica.R.id.etDescription)
            val string: String? = text1.text.toString().trim()
            if (TextUtils.isEmpty(string))
                return null
        }
        return requireView().findViewById<AppCompatEditText>(com.root.luxottica.R.id.etDescription).text.toString()
    }

    /**
     * Reads whichever number view is in use: with the field gone it returns the label, which holds
     * 1 after setNumberVisibility(false) or on a new receipt.
     */
    override fun getNumber(): String? {
        val text = requireView().findViewById<AppCompatEditText>(com.root.luxottica.R.id.etNumberValue)
        if (text.getVisibility() == View.GONE) {
            return requireView().findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvNumberValue).text.toString()
        }
        return requireView().findViewById<AppCompatEditText>(com.root.luxottica.R.id.etNumberValue).text.toString()
    }

    /**
     * The position indexes solutionPortfolioIds directly, so "select" gives "-1" and the first
     * fixed item gives "0"; a hidden spinner gives an empty string.
     */
    override fun getSolutionPortfolioId(): String {
        val spinner =
            requireView().findViewById<Spinner>(com.root.luxottica.R.id.spSolutionPortfolio)
        if (spinner.getVisibility() == View.GONE) return ""
        else return solutionPortfolioIds[requireView().findViewById<Spinner>(
            com.root.luxottica.R.id.spSolutionPortfolio
        ).getSelectedItemPosition()].toString();
    }
    /**
     * No visibility check here: the spinner position maps through userTypeIdList, giving "-1"
     * while "select" is chosen.
     */
    override fun getUserTypeId(): String {
        return userTypeIdList.get(
            requireView().findViewById<Spinner>(com.root.luxottica.R.id.spUserType)
                .getSelectedItemPosition()
        )
            .toString()
    }

    override fun hasDocuments(): Boolean {
        return documents.size != 0
    }

    /**
     * True switches the add label to the add-more text and shows the horizontal document list;
     * false sets the add-documents text and hides the list.
     */
    fun setAddDocumentsVisible(flag: Boolean) {
        if (flag) {
            requireView().findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvAddDocuments).text =
                getString(com.root.luxottica.R.string.add_more);
            requireView().findViewById<RecyclerView>(com.root.luxottica.R.id.rvAddedDocuments).visibility =
                View.VISIBLE;
            return
        }
        requireView().findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvAddDocuments).text =
            getString(com.root.luxottica.R.string.add_documents);
        requireView().findViewById<RecyclerView>(com.root.luxottica.R.id.rvAddedDocuments).visibility =
            View.GONE;
    }

    /**
     * Builds a unique target path in the app-specific external files directory, under a sub-path
     * naming the package and "Files", creating the directories first. The name is FILE_ plus the
     * current milliseconds plus the extension: with fileType "pdf" at 123 ms, FILE_123.pdf.
     */
    fun getOutputFilePath(): String {
        val fragmentContext = context!!
        val dirPath = fragmentContext.getExternalFilesDir(
            "/Android/data/" + mContext.applicationContext
                .getPackageName() + "/" + "Files"
        ).toString()
        val file = File(dirPath)
        if (!file.exists()) {
            file.mkdirs()
        }
        val fileName = "FILE_" + System.currentTimeMillis()
            .toString() + "." + fileType
        return file.absolutePath + "/" + fileName
    }

    /**
     * Rebuilds the category name, id and info lists for one user type and sets a new adapter.
     * Example: user type 5 with categories pk 10 "A" and pk 11 "B" gives names [select, A, B], ids
     * [-1, 10, 11] and two infos. A user type id of -1, or no categories yet, leaves only
     * "select".
     */
    fun updateCategorySpinner(userTypeId: Int) {
        var list: ArrayList<TrendCategoryList.Result>? = null
        val allCategories = categories
        if (userTypeId != -1 && allCategories != null) {
            list = ArrayList<TrendCategoryList.Result>()
            for (category in allCategories) {
                if (category.brandCategory == userTypeId)
                    list.add(category)
            }
        }
        val names: ArrayList<String> = categoryNames
        names.clear()
        names.add(mContext.getString(com.root.luxottica.R.string.select))
        if (list != null) {
            for (index in list.indices) {
                // A category with a null name, or below a null additionalInfo, throws here; when
                // called from onSuccess the exception is caught and printed, leaving the lists
                // partly filled.
                names.add(list.get(index).name!!)
            }
        }
        val size = names.size
        val items = Array<String>(size) { index -> names[index] }
        requireView().findViewById<Spinner>(com.root.luxottica.R.id.spCategory).adapter = CustomDropDownAdapter(
            context!!,
            items
        )
        val ids = categoryIds
        ids.clear()
        ids.add(-1)
        if (list != null) {
            for (index in list.indices) {
                ids.add(list.get(index).pk)
            }
        }
        val infos = categoryInfos
        infos.clear()
        if (list != null) {
            for (index in list.indices) {
                infos.add(list.get(index).additionalInfo!!)
            }
        }
        val integer: Int? = receiptPk
        // When editing, the category from the arguments is chosen by its name; another user type's
        // list, which lacks it, stays at "select" (picking one of its categories starts the values
        // afresh). The ids and infos are filled first, as the selection may be reported at once.
        if ((integer == null || integer != -1) && names.size > 1) {
            val arguments: Bundle? = arguments
            val category: String? = arguments?.getString("category")
            // maxOf clamps indexOf's -1 to 0. On a new receipt nothing is selected, so the new
            // adapter starts at its first row.
            requireView().findViewById<Spinner>(com.root.luxottica.R.id.spCategory)
                .setSelection(maxOf(names.indexOf(category), 0))
        }
    }

    /**
     * Appends a placeholder and each customer name and id without clearing earlier entries, then
     * sets a plain ArrayAdapter on the searchable spinner. While editing, the "customer_id"
     * argument is looked up in the id list: "42" with ids [-1, 7, 42] selects position 2.
     */
    fun updateCustomerSpinner(list: List<TrendCustomerList.CustomerItem>) {
        val names = customerNames
        names.add(mContext.getString(com.root.luxottica.R.string.select))
        for (index in list.indices) {
            names.add(list.get(index).name)
        }
        val size = names.size
        val items = Array<String>(size) { index -> names[index] }
        val adapter: ArrayAdapter<String?> =
            ArrayAdapter<String?>(mContext, com.root.luxottica.R.layout.item_trend_receipt, items)
        requireView().findViewById<SearchableSpinner>(com.root.luxottica.R.id.spCustomerName)
            .setAdapter(adapter)
        val ids = customerIds
        ids.add(-1)
        for (index in list.indices) {
            ids.add(list.get(index).id)
        }
        val integer = receiptPk
        if ((integer == null || integer != -1)) {
            val arguments: Bundle? = arguments
            var customerId: Int?
            val string: String?
            if (arguments == null) {
                string = null
            } else {
                string = arguments.getString("customer_id")
            }
            if (string == null) {
                customerId = null
            } else {
                customerId = Integer.parseInt(string)
            }
            // Skipped when the argument is absent or the server returned no customers, leaving the
            // placeholder selected.
            if (customerId != null && ids.size > 1)
                requireView().findViewById<SearchableSpinner>(com.root.luxottica.R.id.spCustomerName)
                    .setSelection(ids.indexOf(customerId))
        }
    }

    /**
     * Same pattern for user types, also appending without clearing. It runs in onSuccess before
     * categories are requested, so userTypeIdList is filled by the time the category response
     * reads it. While editing, "user_type_id" "3" with ids [-1, 3, 4] selects position 1.
     */
    fun updateUserTypeSpinner(list: ArrayList<TrendUserType>) {
        val names = userTypeNames
        names.add(mContext.getString(com.root.luxottica.R.string.select))
        for (index in list.indices) {
            names.add(list.get(index).name)
        }
        val size = names.size
        val items = Array<String>(size) { index -> names[index] }
        requireView().findViewById<Spinner>(com.root.luxottica.R.id.spUserType).adapter = CustomDropDownAdapter(
            context!!,
            items
        )
        val ids = userTypeIdList
        ids.add(-1)
        for (index in list.indices) {
            ids.add(list.get(index).pk)
        }
        val integer: Int? = receiptPk
        if ((integer == null || integer != -1)) {
            val arguments: Bundle? = arguments
            var string: String?
            var userTypeId: Int?
            if (arguments != null) string = arguments.getString("user_type_id")
            else string = null
            if (string == null) {
                userTypeId = null
            } else {
                userTypeId = Integer.parseInt(string)
            }
            requireView().findViewById<Spinner>(com.root.luxottica.R.id.spUserType)
                .setSelection(ids.indexOf(userTypeId))
        }
    }

    /**
     * Goes straight to the picker; no permission is requested here.
     */
    override fun requestImagePermissions() = openImagePicker()

    /**
     * Builds the picker config in two passes, general settings first and then overrides. The
     * picker runs with request code 100, which onActivityResult reads back as a list of Image
     * objects under "ImagePickerImages".
     */
    override fun openImagePicker() {
        val context: Context? = getContext()
        val pickerConfig = Config()
        val resources = context!!.resources
        val config = Intent()
        pickerConfig.setCameraOnly(false)
        pickerConfig.setMultipleMode(true)
        pickerConfig.setFolderMode(true)
        pickerConfig.setShowCamera(true)
        pickerConfig.setLimit(Int.MAX_VALUE)
        pickerConfig.setDoneText(resources.getString(com.root.luxottica.R.string.imagepicker_action_done))
        pickerConfig.setFolderTitle(resources.getString(com.root.luxottica.R.string.imagepicker_title_folder))
        pickerConfig.setImageTitle(resources.getString(com.root.luxottica.R.string.imagepicker_title_image))
        pickerConfig.setLimitMessage(resources.getString(com.root.luxottica.R.string.imagepicker_msg_limit_images))
        pickerConfig.setReturnAfterCapture(false)
        pickerConfig.setSelectedImages(ArrayList<Image>())
        pickerConfig.setStatusBarColor("#ffffff")
        pickerConfig.setToolbarColor("#000000")
        pickerConfig.setToolbarTextColor("#000000")
        pickerConfig.setBackgroundColor("#000000")
        pickerConfig.setProgressBarColor("#4CAF50")
        pickerConfig.setSelectedIndicatorColor("#ffffff")

        // These calls replace the earlier camera, limit, done text and return-after-capture
        // values; with 6 documents held, the limit is 2.
        pickerConfig.setShowCamera(false)
        pickerConfig.setMultipleMode(true)
        pickerConfig.setLimit(maxDocuments - documents.size)
        pickerConfig.setDoneText("Done")
        pickerConfig.setReturnAfterCapture(true);
        // Camera-only mode would launch the camera activity without a transition; the same config
        // extra key is used either way.
        if (!pickerConfig.getCameraOnly()) {
            config.setClass(activity, ImagePickerActivity::class.java)
            config.putExtra("ImagePickerConfig", pickerConfig)
        } else {
            config.setClass(activity, CameraActivty::class.java)
            config.putExtra("ImagePickerConfig", pickerConfig)
            config.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        if (!pickerConfig.getCameraOnly()) {
            startActivityForResult(config, 100)
        } else {
            activity!!.overridePendingTransition(0, 0)
            startActivityForResult(config, 100)
        }
    }

    /**
     * Replaces the list reference, then updates the add label: no documents sets the add-documents
     * text and hides the list, exactly maxDocuments hides the label, and any other count shows it.
     */
    override fun setDocuments(documentsArrayList: ArrayList<DocumentItem>) {
        this.documents = documentsArrayList

        val size = documentsArrayList.size
        if (size == 0) setAddDocumentsVisible(false)
        else if (size == maxDocuments)
            requireView().findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvAddDocuments).visibility = View.GONE
        else requireView().findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvAddDocuments).visibility = View.VISIBLE
    }

    /**
     * Only removals of documents already on the server are recorded, by id; a removed new document
     * needs no record because getNewDocuments works from the current list.
     */
    override fun onDocumentRemoved(document: DocumentItem) {
        if (existingDocuments.contains(document)) removedDocumentPks.add(document.id)
    }

    /**
     * Asks the system picker for openable documents limited by EXTRA_MIME_TYPES to PDF and to
     * Excel workbooks in both the older and the XML format, and requests read access that can be
     * kept. The result comes back with openDocumentRequestCode.
     */
    override fun openDocumentPicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
        intent.type = "file/*"
        intent.putExtra(
            Intent.EXTRA_MIME_TYPES,
            arrayOf("application/pdf",
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"))
        startActivityForResult(
            Intent.createChooser(intent, "Open File"), openDocumentRequestCode
        )
        val fragmentContext = context!!
        intent.resolveActivity(fragmentContext.getPackageManager())
    }

    /**
     * Handles three request codes, then refreshes the document list if it holds anything. Any
     * result but a cancel is handled for the image and get-content codes; the open-document code
     * also needs RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int,
                                  resultCode: Int,
                                  intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (resultCode != Activity.RESULT_CANCELED) {
            // Marks get-content documents; image picks get false. The open-document callback later
            // sets this captured variable to true for its own documents.
            var fromGetContent = requestCode == getContentRequestCode

            if (requestCode == 100) {
                val configList: ArrayList<*>? =
                    intent?.getParcelableArrayListExtra<Parcelable>("ImagePickerImages")
                var imagePaths: ArrayList<*>? = null
                // The is check also rejects a null extra, so a missing image list adds nothing.
                if (configList is ArrayList<*>) imagePaths = configList
                if (imagePaths != null)
                    for (image in imagePaths) {
                        // Each picked image becomes a file Uri built from its path.
                        val uri: Uri = Uri.fromFile(File((image as Image).path))
                        val document = DocumentItem(uri, fromGetContent)
                        documents.add(document)
                    }

            } else if (requestCode == getContentRequestCode) {
                // A get-content result whose data Uri can't be turned into a file path ends the
                // whole handler, so nothing is added and the list is not refreshed.
                if (intent?.data != null && fromGetContent) {
                    val fragmentContext = context
                    val uri = intent.data ?: throw NullPointerException()
                    val path = CoroutineUtils.getFilePath(fragmentContext, uri)
                    if (path == null) return
                }
                // a single picked document takes precedence over the clip data
                var addedFromData = false
                if (intent?.data != null) {
                    val uri = intent.data ?: throw NullPointerException()
                    if (uri.path != null) {
                        val uri1 = intent.data ?: throw NullPointerException()
                        val document = DocumentItem(uri1, fromGetContent)
                        documents.add(document)
                        addedFromData = true
                    }
                }
                // Multi-select results carry their Uris in clip data; each item is added as it
                // came.
                if (!addedFromData && intent?.clipData != null) {
                    val clipData = intent.clipData ?: throw NullPointerException()
                    val itemCount: Int = clipData.getItemCount()
                    for (index in 0 until itemCount) {
                        val clipData2 = intent.clipData ?: throw NullPointerException()
                        val itemAt: ClipData.Item = clipData2.getItemAt(index)
                        val uri2: Uri = itemAt.uri
                        val document = DocumentItem(uri2, fromGetContent)
                        documents.add(document)
                    }
                }
            } else if (requestCode == openDocumentRequestCode && resultCode == Activity.RESULT_OK) {
                // A result without an intent or a data Uri is dropped.
                if (intent == null) return
                val documentUri: Uri = intent.data ?: return
                val downloadContext = mContext
                // the picked document is copied to a local file before it is added
                val callback = object : FileDownloadTask.DownloadCallback {
                    // Runs once the copy finishes, after onActivityResult has already returned, so
                    // it refreshes the list itself at the end. A null result makes the !! below
                    // throw.
                    override fun onResult(result: String?) {
                        fromGetContent = true
                        println("result is" + result)
                        selectedFilePath = result!!
                        // takePersistableUriPermission exists from KitKat on; it keeps read access
                        // to the picked Uri beyond this result.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            val contentResolver = context!!.contentResolver
                            contentResolver.takePersistableUriPermission(documentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        var addedFromData = false
                        if (intent.data != null) {
                            val uri = intent.data ?: throw NullPointerException()
                            if (uri.path != null) {
                                // The added document points to the local copy, not to the picked
                                // content Uri.
                                val newUri = Uri.fromFile(File(selectedFilePath))
                                val document = DocumentItem(newUri, fromGetContent)
                                documents.add(document)
                                addedFromData = true
                            }
                        }
                        // Clip data Uris are added as they came, without copies.
                        if (!addedFromData && intent.clipData != null) {
                            val clipData = intent.clipData ?: throw NullPointerException()
                            val itemCount: Int = clipData.getItemCount()
                            for (index in 0 until itemCount) {
                                val clipData2 = intent.clipData ?: throw NullPointerException()
                                val itemAt: ClipData.Item = clipData2.getItemAt(index)
                                val uri2: Uri = itemAt.getUri()
                                val document = DocumentItem(uri2, fromGetContent)
                                documents.add(document)
                            }
                        }
                        if (documents.size >= 1) {
                            setAddDocumentsVisible(true);
                            requireView().findViewById<RecyclerView>(com.root.luxottica.R.id.rvAddedDocuments)
                                .scrollToPosition(documents.size - 1);
                            documentsAdapter?.notifyDataSetChanged()
                        }
                    }
                }
                val downloadTask: FileDownloadTask? = FileDownloadTask(downloadContext, callback)
                downloadTask?.execute(documentUri)
            }
            // Shared refresh for the image and get-content paths: show the list, scroll to the
            // last item and redraw.
            if (documents.size != 0) {
                setAddDocumentsVisible(true);
                requireView().findViewById<RecyclerView>(com.root.luxottica.R.id.rvAddedDocuments)
                    .scrollToPosition(documents.size - 1);
                documentsAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Stores the host context for the helpers, the adapters and the placeholder strings;
     * everything reading mContext depends on this having run.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    /**
     * Inflates the form without attaching it to the container, which the fragment framework does
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
        inflater.inflate(
            com.root.luxottica.R.layout.trend_receipt_status_fragment,
            container, false
        ) as View

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * With ThreadMode.POSTING the handler runs on the thread that posts the Date, and it touches
     * views, so the post must come from the main thread. The date is shown with sdf and stored
     * with sdfServer.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessageEvent(date: Date) {
        if (activityDateMode) {
            requireView().findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvActivityDateValue).text =
                sdf.format(date);
            activityDateToBeSentToServer = sdfServer.format(date)
        } else {
            requireView().findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvChallengeDateValue).text =
                sdf.format(date);
            challengeDateToBeSentToServer = sdfServer.format(date)
        }
    }

    override fun onResume() {
        super.onResume()
        // The check avoids the exception EventBus throws when an object registers twice; onStop
        // unregisters, so events posted while stopped are not received.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Handles responses by branch: the first fills user types and then requests categories, the
     * second stores the categories and builds the category spinner, the third fills customers. A
     * null request type is ignored, and any exception from a cast or a null is printed.
     */
    override fun onSuccess(response: Response<Any>, requestType: ApiConstants.RequestType?) {
        if (requestType != null) {
            try {
                // request types are matched by their enum ordinal
                when (requestType.ordinal) {
                    114 -> {
                        updateUserTypeSpinner(response.body() as ArrayList<TrendUserType>)
                        RestService.getInstance(activity).getTrendCategory(AppController.getInstance().getHeaderMap(),
                            MyCallback(activity, this, false, null, ApiConstants.RequestType.TREND_CATEGORY))
                    }
                    115 -> {
                        val model: TrendCategoryList = response.body() as TrendCategoryList
                        categories = model.results
                        categoriesLoaded = true
                        // The id comes from the current user type position: position 0 gives -1
                        // and only "select"; position 2 with ids [-1, 3, 4] filters on 4.
                        val userTypeId = userTypeIdList[userTypePosition]
                        updateCategorySpinner(userTypeId)
                    }
                    116 -> {
                        customersLoaded = true
                        updateCustomerSpinner((response.body() as TrendCustomerList).results)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sets up formats and starting date values, starts the user type request, then fills the form
     * from the arguments when editing and wires the listeners and the document list. sdfServer is
     * built before the request, and sdf before the edit branch parses.
     */
    override fun onViewCreated(view: View,
                               savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sdfServer = SimpleDateFormat(getString(com.root.luxottica.R.string.yyyy_MM_dd), Locale.US)
        challengeDateToBeSentToServer = getString(com.root.luxottica.R.string.yyyy_MM_dd)
        activityDateToBeSentToServer = getString(com.root.luxottica.R.string.yyyy_MM_dd)

        val instance = RestService.getInstance(activity)
        val controller = AppController.getInstance()
        val map = controller.getHeaderMap()
        val hostActivity = activity
        val requestType = ApiConstants.RequestType.TREND_USER_TYPE
        instance.getTrendUserType(map, MyCallback(hostActivity, this, false, null, requestType))

        val arguments = arguments
        // getInt gives -1 when "pk" is missing, but the safe call gives null when there are no
        // arguments.
        receiptPk = arguments?.getInt("pk", -1)
        sdf = SimpleDateFormat(getString(com.root.luxottica.R.string.dd_MMM_yyyy), Locale.US)
        val integer = receiptPk
        if (integer == null || integer != -1) {
            requireView().findViewById<AppCompatEditText>(com.root.luxottica.R.id.etChallengeIdValue)
                .setText(
                    arguments?.getString("challenge_id")
                );
            // The challenge date argument is in server format; it is parsed with sdfServer and
            // shown with sdf.
            challengeDateToBeSentToServer = arguments?.getString("challenge_date").toString();
            val date = sdfServer.parse(challengeDateToBeSentToServer)
            requireView().findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvChallengeDateValue).text =
                sdf.format(date!!)
            requireView().findViewById<AppCompatEditText>(com.root.luxottica.R.id.etDescription).
            setText(arguments?.getString("remarks"))
            val approverRemarks: String? = arguments?.getString("approver_remarks");
            // The approver remarks panel stays hidden unless that argument exists.
            if (approverRemarks != null) {
                requireView().findViewById<LinearLayout>(com.root.luxottica.R.id.ltApproverRemarks).setVisibility(View.VISIBLE)
                requireView().findViewById<AppCompatEditText>(com.root.luxottica.R.id.etApproverRemarks)
                    .setText(approverRemarks)
            }
            // Editing requires a "document_list" parcelable list; without it the non-null cast
            // throws.
            val parcelableArrayList: ArrayList<ReceiptDetailsResponse.ReceiptResult.Attachment> =
                arguments?.getParcelableArrayList<ReceiptDetailsResponse.ReceiptResult.Attachment>("document_list")
                    as ArrayList<ReceiptDetailsResponse.ReceiptResult.Attachment>
            val documentRef = Ref.ObjectRef<DocumentItem>()
            // Existing attachments are loaded off the main thread by loadDocuments.
            CoroutineScope(Dispatchers.Main).launch { loadDocuments(parcelableArrayList, documentRef) }
        } else {
            // New receipt: the number starts at 1 and the challenge date shows the display pattern
            // text until a date is picked.
            requireView().findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvNumberValue).text = "1"
            requireView().findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvChallengeDateValue).text =
                getString(com.root.luxottica.R.string.dd_MMM_yyyy)
        }
        requireView().findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvChallengeDateValue)
            .setOnClickListener(ClickListener(0, this))
        requireView().findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvActivityDateValue)
            .setOnClickListener(ClickListener(1, this))
        requireView().findViewById<AppCompatTextView>(com.root.luxottica.R.id.tvAddDocuments)
            .setOnClickListener(ClickListener(2, this))
        requireView().findViewById<Spinner>(com.root.luxottica.R.id.spUserType)
            .onItemSelectedListener = UserTypeSelectListener(this)
        requireView().findViewById<Spinner>(com.root.luxottica.R.id.spCategory)
            .onItemSelectedListener = CategorySpinnerListener(this)

        // The adapter gets the same list instance that onActivityResult appends to, so
        // notifyDataSetChanged shows the additions; orientation 0 is RecyclerView's horizontal.
        val documentList: ArrayList<DocumentItem> = documents
        val adapterContext: Context = mContext
        documentsAdapter = DocumentAdapter(documentList, adapterContext)
        requireView().findViewById<RecyclerView>(com.root.luxottica.R.id.rvAddedDocuments).layoutManager = LinearLayoutManager(
            activity,
            0,
            false
        )
        requireView().findViewById<RecyclerView>(com.root.luxottica.R.id.rvAddedDocuments).adapter =
            documentsAdapter
        // Makes this fragment receive DocumentAdapter callbacks such as onDocumentRemoved.
        documentsAdapter?.listener = this
        requireView().findViewById<ImageView>(com.root.luxottica.R.id.ivNumber)
            .setOnClickListener(ClickListener(3, this))
        requireView().findViewById<ImageView>(com.root.luxottica.R.id.ivActivityDate)
            .setOnClickListener(ClickListener(4, this))
    }

    /**
     * Server-format activity date, the pattern string if none was picked on a new receipt, or
     * empty while the field is hidden.
     */
    override fun getActivityDateToSend(): String {
        return activityDateToBeSentToServer
    }

    /**
     * The position indexes categoryIds, so "select" gives "-1".
     */
    override fun getCategoryId(): String {
        return categoryIds.get(
            requireView().findViewById<Spinner>(com.root.luxottica.R.id.spCategory).selectedItemPosition
        ).toString()
    }

    override fun getChallengeDateToSend(): String {
        return challengeDateToBeSentToServer
    }

    override fun getChallengeId(): String? {
        return requireView().findViewById<AppCompatEditText>(com.root.luxottica.R.id.etChallengeIdValue).text.toString()
    }

    /**
     * Empty string while the customer spinner is hidden; otherwise the id at the selected
     * position, "-1" for "select".
     */
    override fun getCustomerId(): String {
        var spinner = requireView().findViewById<SearchableSpinner>(com.root.luxottica.R.id.spCustomerName)
        if (spinner.getVisibility() == View.GONE) return ""
        else return customerIds[requireView().findViewById<SearchableSpinner>(
            com.root.luxottica.R.id.spCustomerName
        ).getSelectedItemPosition()].toString();
    }

    /**
     * Failures are ignored: the related spinner keeps what it had, and for customers
     * customersLoaded stays false, so the next show retries.
     */
    override fun onFailure(call: Call<Response<Any>>, e: Throwable, requestType: ApiConstants.RequestType?) {
    }
}
