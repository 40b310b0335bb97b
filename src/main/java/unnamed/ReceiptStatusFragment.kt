/*
 * Shows a receipt page for either a new upload or an existing receipt: the receipt image, a list
 * of line items with running quantity and amount totals, and attached documents. It hands the
 * entered values back through the ReceiptDataSource getters. onViewCreated picks the mode from the
 * "pk" argument, filling the fields from arguments and downloading PDF attachments on an IO
 * coroutine for an existing receipt. Item sheets call back into onItemChanged, which keeps items,
 * amountsList and unitsList aligned by index and recomputes totals, while removals of loaded items
 * and documents are kept as ids. Images and documents return through onActivityResult into the
 * documents list shared with DocumentAdapter.
 */
package unnamed

import activity.ledvance.LedvanceUploadReceiptActivity
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.root.luxottica.R
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import kotlinx.android.synthetic.main.led_receipt_status_fragment.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit.ProgressHUD
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

class ReceiptStatusFragment : BaseFragment(), ReceiptItemListener,
    ReceiptDataSource, DocumentAdapter.DocumentAdapterListener {

    /**
     * Set in onAttach; any use before the fragment is attached throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    /**
     * Only filled in new-receipt mode, from the "data" argument.
     */
    private var selectedImage: SelectedImage? = null
    var selectedItem: LedReceiptItem? = null
    var itemAdapter: LedReceiptItemAdapter? = null
    private var documentAdapter: DocumentAdapter? = null
    /**
     * Set by downloadFile to the text after the URL's last dot, and read by createDownloadFilePath
     * as the file extension, so it must be set before that call.
     */
    lateinit var fileType: String

    var progressHud: ProgressHUD? = null
    /**
     * onActivityResult reads this for Matisse results: true replaces the receipt image with the
     * first pick, while false or null adds every pick as a document.
     */
    private var permissionRequested: Boolean? = null
    /**
     * Scratch flag that getNewDocuments overwrites for each document it checks.
     */
    private var isDocumentSelected = false
    /**
     * Holds the IO scope started in onViewCreated so onDestroyView can cancel it.
     */
    private var statusScope: CoroutineScope? = null

    /**
     * Matched in onActivityResult; it also decides the galleryDocument flag given to new
     * DocumentItems.
     */
    private val galleryRequestCode = 2

    /**
     * Passed to DocumentAdapter, so adding here and then calling notifyDataSetChanged is how new
     * documents appear on screen.
     */
    private var documents = ArrayList<DocumentItem>()
    /**
     * The add-document click does nothing at 8 or more documents, and setDocuments hides the add
     * view at exactly 8.
     */
    private val maxDocuments = 8
    /**
     * Comes from "invoice_image" for an existing receipt, from selectedImage for a new one, or
     * from the first Matisse path. Both getReceiptImagePath and getImagePath return it.
     */
    private var receiptImagePath = ""
    /**
     * Ids of removed documents that were loaded from the arguments, reported through
     * getDeletedDocumentIds.
     */
    private var removedDocumentIds = ArrayList<Int>()

    /**
     * Ids of deleted items that were in originalItems; items added and deleted in this session
     * never get here.
     */
    private var removedItemIds = ArrayList<Int>()

    /**
     * Returns the live list, not a copy, so later removals show up in what the caller holds.
     */
    override fun getRemovedItemIds(): ArrayList<Int> {
        return removedItemIds
    }

    /**
     * Snapshot of the loaded items and documents; membership is checked with contains, so it
     * relies on the item classes' equals.
     */
    private var originalItems = ArrayList<LedReceiptItem>()
    private var originalDocuments = ArrayList<DocumentItem>()
    private var newDocuments = ArrayList<DocumentItem>()

    /**
     * -1 means a new receipt. onViewCreated sets it from "pk", and it becomes null when the
     * fragment has no arguments, which the code treats like an existing receipt.
     */
    private var receiptId: Int? = -1
    /**
     * Whitespace is trimmed, so " 123 " is reported as "123"; the same holds for the date and
     * description getters.
     */
    override fun getReceiptNumber() = etReceiptNumber.text?.trim().toString()

    /**
     * Holds yyyy-MM-dd text written by onMessageEvent, or the "receipt_date" argument as given.
     */
    override fun getReceiptDate() = tvDateOfReceipt.text?.trim().toString()
    override fun getDescription() = etDescription.text?.trim().toString()
    override fun getDeletedDocumentIds() = removedDocumentIds
    override fun getNewDocuments(): ArrayList<DocumentItem> {
        // For an existing receipt, returns only documents not present in originalDocuments; for a
        // new receipt every document in the list is new.
        if (receiptId != -1) {
            // Rebuilt on every call so repeated calls don't pile up entries. Example: originals
            // [A, B] and documents [A, C] give [C].
            newDocuments = ArrayList()
            for (doc in documents) {
                isDocumentSelected = originalDocuments.contains(doc)
                if (!isDocumentSelected) {
                    newDocuments.add(doc)
                }
            }
            return newDocuments
        }
        else {
            // New receipt: the live documents list itself is returned.
            return documents
        }
    }

    override fun getReceiptImagePath(): String {
        return receiptImagePath
    }
    override fun getImagePath(): String {
        return receiptImagePath
    }

    /**
     * Returns the same list that itemAdapter displays.
     */
    override fun getItems(): ArrayList<LedReceiptItem> {
        items.toString()
        return items
    }

    private fun showDatePicker() {
        val minDate: Date
        val maxDate: Date

        // The window runs from 89 days before now up to now, so together with today the picker
        // covers 90 calendar days.
        val calendar: Calendar = GregorianCalendar.getInstance()
        calendar.time = Date()
        calendar.add(Calendar.DAY_OF_YEAR, -89)  // Subtract 89 days
        minDate = calendar.time
        maxDate = Date()

        val dateFragment = DatePickerFragment()
        dateFragment.minDate = minDate.time
        dateFragment.maxDate = maxDate.time
        // The cast requires the host activity to be that upload activity; any other host throws
        // ClassCastException.
        val fragmentManager = (mContext as LedvanceUploadReceiptActivity).supportFragmentManager
        dateFragment.show(fragmentManager, "Calendar")
    }

    private fun showDocumentFragment() {
        // The picker gets this fragment as its listener. It is added without a container view, and
        // nothing happens when the fragment is detached, since the transaction is then null.
        val documentPickerFragment = DocumentPickerFragment(this)
        val transaction = activity?.supportFragmentManager?.beginTransaction()
        transaction?.add(documentPickerFragment, "document")
        transaction?.commit()
    }

    /**
     * Index i here matches index i in amountsList and unitsList; onItemChanged keeps the three in
     * step.
     */
    private var items = ArrayList<LedReceiptItem>()

    /**
     * Last position passed to onItemAction or onItemChanged, used for the index-based updates
     * there.
     */
    private var selectedPosition = -1

    /**
     * Blocking network and file I/O, so it is called only from the IO coroutine. A URL ending in
     * "r.pdf" gives fileType "pdf". The return inside use closes both streams, and an IOException
     * reaches the caller, which catches it.
     */
    private fun downloadFile(urlString: String): String {
        fileType = urlString.substring(urlString.lastIndexOf(".") + 1)
        URL(urlString).openStream().use { input ->
            val file = File(createDownloadFilePath())
            FileOutputStream(file).use { output ->
                input.copyTo(output, 4096)
                output.flush()
                return file.path
            }
        }
    }
    /**
     * Builds the path inside the app-specific external files directory, creating the folders when
     * missing. The name is "FILE_" plus the current milliseconds plus fileType, for example
     * FILE_<millis>.pdf. context!! throws when the fragment is detached.
     */
    private fun createDownloadFilePath(): String {
        val appDirectory = File(context!!.getExternalFilesDir("/Android/data/${mContext.applicationContext.packageName}/Files").toString())

        if (!appDirectory.exists()) {
            appDirectory.mkdirs()
        }
        val fileName = "FILE_${System.currentTimeMillis()}" + "." + fileType
        return "$appDirectory/$fileName"
    }


    /**
     * true shows the document list and the "add more" label; false hides the list and restores the
     * initial label.
     */
    private fun updateDocumentSection(show: Boolean) {
        if (show) {
            tvAddDocument.text = getString(R.string.add_more)
            rvAddedDocuments.visibility = View.VISIBLE

        } else {
            tvAddDocument.text = getString(R.string.add_documents)

            rvAddedDocuments.visibility = View.GONE


        }
    }

    /**
     * Totals recomputed from unitsList and amountsList; totalQuantity is also handed to every item
     * sheet as its qty argument.
     */
    private var totalQuantity= 0
    private var totalAmount = 0.0
    private val amountsList = ArrayList<Double>()
    private val unitsList = ArrayList<Int>()
    /**
     * true shows the item list and hides the payment image and the "no items" text; false does the
     * reverse.
     */
    private fun updateItemSection(show: Boolean) {
        if (show) {
            // Build flavour check: the app id compared with the flavour's id
            if ("com.root.luxottica" == "com.root.luxottica")
                tvAddItem.text = getString(R.string.add_item_name)
            else
            tvAddItem.text = getString(R.string.add_more)
            llAddedItems.visibility = View.VISIBLE
            ivPayment.visibility = View.GONE
            tvNoItems.visibility = View.GONE
        } else {
            if ("com.root.luxottica" == "com.root.luxottica")
                tvAddItem.text = getString(R.string.add_item_name)
            else
            tvAddItem.text = getString(R.string.add_item)
            llAddedItems.visibility = View.GONE

            ivPayment.visibility = View.VISIBLE
            tvNoItems.visibility = View.VISIBLE
        }
    }

    /**
     * tag is "add" or "update"; position, item and isEditable are passed unchanged to
     * ItemDetailsBottomSheet, along with the current total quantity.
     */
    private fun showItemDialog(tag: String, position: Int, item: LedReceiptItem?, isEditable: Boolean, qty:Int) {
        val itemFragment =
            ItemDetailsBottomSheet(this@ReceiptStatusFragment, position, item, isEditable, qty)
        val transaction = activity?.supportFragmentManager?.beginTransaction()
        transaction?.add(itemFragment, tag)
        transaction?.commit()
    }

    /**
     * For an edit, the update sheet is editable only for an existing receipt with exactly one
     * item; any other case opens it non-editable. For a non-edit action, a delete confirmation
     * opens only when isEditable is false.
     */
    override fun onItemAction(isEditable: Boolean, isEdit: Boolean, position: Int, item: LedReceiptItem?) {
        selectedPosition = position
        selectedItem = item
        if (isEdit) {
            if (receiptId != -1 && items.size == 1) {
                showItemDialog("update", selectedPosition, selectedItem, true, totalQuantity)
            } else
                showItemDialog("update", selectedPosition, selectedItem, false, totalQuantity)
        } else {
            if (!isEditable) {
                ConfirmSheetFragment(this@ReceiptStatusFragment, position, item).also {
                    val transaction = activity?.supportFragmentManager?.beginTransaction()
                    transaction?.add(it, "delete")
                    transaction?.commit()
                }
            }
        }
    }

    /**
     * Only documents present in originalDocuments produce an id; a document added in this session
     * leaves nothing to report.
     */
    override fun onDocumentRemoved(document: DocumentItem) {
        if (originalDocuments.contains(document))
            removedDocumentIds.add(document.id)
    }
    /**
     * Three cases: isEditable appends the item, isEdit replaces the entry at position, and
     * anything else removes it. Each case updates items, amountsList and unitsList at the same
     * index, then recomputes both totals from scratch.
     */
    override fun onItemChanged(
        isEditable: Boolean,
        isEdit: Boolean,
        position: Int,
        item: LedReceiptItem?
    ) {
        selectedPosition = position
        selectedItem = item
        if (isEditable) {
            if (selectedItem != null) {
                items.add(selectedItem!!)
                // A null amount adds no entry to amountsList.
                selectedItem!!.amount?.toDouble()?.let { amountsList.add(it) }
                unitsList.add(selectedItem!!.quantity)
            }
        } else if (isEdit) {
            if (selectedItem != null) {
                items[position] = selectedItem!!
                if (selectedItem!!.amount != null)
                    amountsList[selectedPosition] = selectedItem!!.amount!!
                unitsList[selectedPosition] = selectedItem!!.quantity
            }
        } else {
            // position and selectedPosition are equal here, so all three lists lose the same
            // index.
            items.removeAt(position)
            amountsList.removeAt(selectedPosition)
            unitsList.removeAt(selectedPosition)
            // A loaded item's id is recorded so getRemovedItemIds can report it.
            if (originalItems.contains(selectedItem)){
                if (selectedItem != null) {
                    removedItemIds.add(selectedItem!!.id)
                }
            }
        }
        "amo$amountsList"
        // Reset before summing, so the totals reflect the current lists instead of adding to old
        // values. Example: units [2, 3] and amounts [10.0, 5.5] give totals 5 and 15.5.
        totalAmount=0.0
        totalQuantity=0
        if (items.isNotEmpty()) {
            itemAdapter?.hideActions = false
            updateItemSection(true)
            if ("com.root.luxottica" == "com.root.luxottica"){
                if (unitsList.size > 0) for (ispr in 0 until unitsList.size)
                    totalQuantity += unitsList[ispr]
                if (amountsList.size > 0) for (ispr in 0 until amountsList.size)
                    totalAmount += amountsList[ispr]
                tvPointsAmount.visibility = View.VISIBLE
                tvQtyUnits.visibility = View.VISIBLE
                tvQtyUnits.text = totalQuantity.toString()
                tvPointsAmount.text = totalAmount.toString()
            }
            // For an existing receipt, or when there are no arguments, a single remaining item
            // sets hideActions; the same rule is applied when the adapter is built.
            if (items.size==1 && (receiptId == null || receiptId!= -1))
                itemAdapter?.hideActions = true
        } else {
            updateItemSection(false)
            tvPointsAmount.visibility = View.GONE
            tvQtyUnits.visibility = View.GONE
        }
        // Called after every case, because the adapter shares the items list that was just
        // changed.
        itemAdapter?.notifyDataSetChanged()
    }

    /**
     * Wires the page from the arguments, builds both adapters and attaches the click handlers; the
     * existing-receipt branch runs whenever receiptId is not -1.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

       if ("com.root.luxottica" == "com.root.luxottica"){
           tvAddItem.text = getString(R.string.add_item_name)
           tvAddDocumentsOptional.text = getString(R.string.supporting_docs_optional)
       }

        // getInt gives -1 when "pk" is missing, and the safe call gives null when there is no
        // arguments bundle.
        receiptId = arguments?.getInt("pk", -1)
       if (receiptId == null || receiptId!= -1) {

           // This scope is cancelled in onDestroyView, so its work stops with the view.
           val scope = CoroutineScope(Dispatchers.IO).also { statusScope = it }
           scope.launch  {
               getStatusApi()
           }
            llEdit.visibility = View.VISIBLE
            receiptImagePath = arguments?.getString("invoice_image") ?: ""
            Glide.with(mContext).load(receiptImagePath).into(ivReceiptPic)
            // Receipt number, date and remarks are copied from the arguments as given; the
            // approver field is shown only when "approver_remarks" is present.
            etReceiptNumber.setText(arguments?.getString("receipt_number"))
            tvDateOfReceipt.text = arguments?.getString("receipt_date")
            etDescription.setText(arguments?.getString("remarks"))
           if (arguments?.getString("approver_remarks")!= null) {
               ltApproverRemarks.visibility= View.VISIBLE
               etApproverRemarks.setText(arguments?.getString("approver_remarks"))
           }
            // items is replaced before itemAdapter is created below, so the adapter shows this
            // loaded list. The cast throws when "item_list" is missing.
            items = arguments?.getParcelableArrayList<LedReceiptItem>("item_list") as ArrayList<LedReceiptItem>
           // Builds the parallel lists from the loaded items, and the totals are then summed from
           // them.
           if (items.size > 0) for (ispr in 0 until items.size) {
               items[ispr].amount?.toDouble()?.let { amountsList.add(it) }
               unitsList.add(items[ispr].quantity)
           }
            if (unitsList.size > 0) for (ispr in 0 until unitsList.size)
                totalQuantity += unitsList[ispr]
            if (amountsList.size > 0) for (ispr in 0 until amountsList.size)
                totalAmount += amountsList[ispr]


           tvPointsAmount.visibility = View.VISIBLE

           tvQtyUnits.visibility = View.VISIBLE
           tvQtyUnits.text = totalQuantity.toString()
           tvPointsAmount.text = totalAmount.toString()
            // Stores references to the loaded items; onItemChanged checks membership in this list
            // to decide whether to record a removed id.
            originalItems.addAll(items)
           items.toString()
            // The cast throws when "document_list" is missing.
            val docs = arguments?.getParcelableArrayList<ReceiptDetailsResponse.ReceiptResult.Attachment>("document_list") as ArrayList<ReceiptDetailsResponse.ReceiptResult.Attachment>
            var document: DocumentItem
           // Documents are downloaded on an IO thread, then added on the main thread, where the
           // adapter is notified.
           scope.launch {
                if (docs.size > 0) for (attachment in docs) {
                   document = DocumentItem(
                        Uri.parse(attachment.attachment),
                       false,
                       attachment.id
                    )
                    if (document.isPdf()){
                        if (attachment.attachment != null) {
                            // A failed download keeps the document's server address.
                            val path = try { downloadFile(attachment.attachment!!) } catch (e: IOException) { e.printStackTrace(); null }
                            if (path != null) document = DocumentItem(
                                Uri.parse("file://" + path),
                                false,
                                attachment.id
                            )
                        }
                    }
                    // Each document is added on the main thread as soon as its own download
                    // finishes, in the order of the attachment list. Cancelling the scope stops
                    // this step once the view is gone.
                    withContext(Dispatchers.Main) {
                        documents.add(document)

                        originalDocuments.add(document)
                        documentAdapter?.notifyDataSetChanged()
                    }

                }
           }
            // The item section is shown even when the loaded list is empty.
            updateItemSection(true)
            // The document section is shown as soon as attachments exist, before their downloads
            // finish.
            if (docs.size > 0) {
                updateDocumentSection(true)
            }
            val sharedPreferences: SharedPreferences = if (mContext.packageName == "com.root.unilever.ae") {
                mContext.getSharedPreferences(SharedDatabase.PREFERENCES_NAME, Context.MODE_PRIVATE)
            } else {
                mContext.getSharedPreferences(SharedDatabase.PREFERENCES_NAME, Context.MODE_PRIVATE)
            }
            sharedPreferences.edit()
            // The edit button gets a white, rounded outline with a 1-pixel stroke and matching
            // text, both in the stored "dynamic_color".
            val colorCode = sharedPreferences.getString("dynamic_color", "")
            val shape = GradientDrawable()
            shape.cornerRadius = 50f
            shape.setColor(Color.parseColor("#ffffff"))
            shape.setStroke(1, Color.parseColor(colorCode))
            llEdit.background = shape
            tvEditReceipt.setTextColor(Color.parseColor(colorCode))
            tvEditReceipt.visibility = View.VISIBLE
            ivEditImg.setColorFilter(Color.parseColor(SharedDatabase.getInstance(mContext).getThemeColor()), PorterDuff.Mode.SRC_IN)

            } else {
            // New-receipt mode: no edit button, and the image comes from the "data" argument.
            llEdit.visibility = View.GONE


            // The cast throws when "data" is missing or is not a SelectedImage.
            selectedImage = arguments?.get("data") as SelectedImage
            receiptImagePath = selectedImage!!.originalPath
            Glide.with(mContext).load(receiptImagePath).into(ivReceiptPic)
        }

        itemAdapter = LedReceiptItemAdapter(mContext, items, this, true)
        if (items.size == 1) {
            if (receiptId != -1 ){
                itemAdapter?.hideActions = true
            }
        }
        documentAdapter = DocumentAdapter(documents, mContext)

        rvAddedItems.apply {

            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(
                DividerItemDecoration(
                    mContext,
                    DividerItemDecoration.VERTICAL
                )
            )
            isNestedScrollingEnabled = false
            adapter = itemAdapter
        }


        rvAddedDocuments.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = documentAdapter
        }
        documentAdapter?.listener = this@ReceiptStatusFragment
        // Zoom is available only in new-receipt mode.
        ivReceiptPic.setOnClickListener {
            if (receiptId == null || receiptId == -1)
                ImageZoomDialog.show(mContext, receiptImagePath)
        }

        // New items open at position 0 with no item and stay editable, and only while there are
        // fewer than 4 items.
        llAddItemView.setOnClickListener {
            if (items.size < 4)
                showItemDialog("add", 0, null, true, totalQuantity)
        }

        llAddDocumentView.setOnClickListener {
            if (documents.size < maxDocuments)
                showDocumentFragment()
        }


    // Opens the edit page in the host's upload container and adds it to the back stack, so Back
    // returns to this page.
    llEdit.setOnClickListener {
        EditLedReceiptFragment().also {
            val transaction = activity?.supportFragmentManager?.beginTransaction()
            transaction?.add(R.id.flLedVanceUpload, it)
            transaction?.addToBackStack("editReceipt")
            transaction?.commit()
        }
    }

        // Tints both add icons with the theme color, colors their labels with the primary color
        // and gives the item area a white background.
        if ("com.root.luxottica" != "com.rewardz.ledvance.club") {
            icAdd.setImageResource(R.drawable.ic_add_icon)
            icAddDocument.setImageResource(R.drawable.ic_attach)
            icAdd.setColorFilter(Color.parseColor(SharedDatabase.getInstance(mContext).getThemeColor()), PorterDuff.Mode.SRC_IN)
            tvAddItem.setTextColor(Color.parseColor(SharedDatabase.getInstance(mContext).getPrimaryColor()))
            icAddDocument.setColorFilter(Color.parseColor(SharedDatabase.getInstance(mContext).getThemeColor()), PorterDuff.Mode.SRC_IN)
            tvAddDocument.setTextColor(Color.parseColor(SharedDatabase.getInstance(mContext).getPrimaryColor()))
            llAddedItems.setBackgroundColor(Color.WHITE)
        }
        val currentDate = Calendar.getInstance()
        val dateSetListener =  DateSetListener(this, currentDate)
        tvDateOfReceipt.setOnClickListener(DateClickListener(this, dateSetListener, currentDate))

    }

    /**
     * Receives the date picked in this page's date field (DateSetListener), on the main thread,
     * which it needs because it updates a view.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMessageEvent(date: Date) {
        // Locale.US keeps the output in ASCII digits whatever the device locale.
        val fmtOut = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        tvDateOfReceipt.text = fmtOut.format(date)

    }

    override fun onResume() {
        super.onResume()
        // The isRegistered guard matters because EventBus throws when the same subscriber
        // registers twice, and onResume can run several times.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Dates are received only between onResume and onStop.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        // Cancelled before the view goes away. Cancellation is cooperative: a download already
        // running finishes, but the later withContext does not run.
        statusScope?.cancel()
        statusScope = null
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.led_receipt_status_fragment, container, false)
    }

    /**
     * Used for both permission requests and matched in onRequestPermissionsResult.
     */
    private val permissionRequestCode = 101

    /**
     * A null activity throws inside the try, where the exception is caught and only logged.
     */
    private fun requestCameraPermissions() {
        try {
            ActivityCompat.requestPermissions(
                activity!!,
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                permissionRequestCode
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Below API 29, camera, write and read storage must all be granted; from 29 on, only camera
     * and read. The picker opens at once when everything is granted, and otherwise a request is
     * made.
     */
    override fun requestImagePermissions() {
        permissionRequested = false

        if (Build.VERSION.SDK_INT < 29) {
            val camPermission =
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
            val externalPermission = ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            val readExternalPermission =
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
            if (camPermission == PackageManager.PERMISSION_GRANTED
                && externalPermission == PackageManager.PERMISSION_GRANTED
                && readExternalPermission == PackageManager.PERMISSION_GRANTED
            ) {
                launchImagePicker()
            } else {
                requestCameraPermissions()
            }
        } else {

            val camPermission =
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
            val readExternalPermission =
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
            if (camPermission == PackageManager.PERMISSION_GRANTED
                && readExternalPermission == PackageManager.PERMISSION_GRANTED
            ) {
                launchImagePicker()
            } else
                try {
                    ActivityCompat.requestPermissions(
                        activity!!,
                        arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ),
                        permissionRequestCode
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == permissionRequestCode) {
            // Only the first result is checked, which is CAMERA in both request arrays; anything
            // else requests the full set again.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                launchImagePicker()
            else requestCameraPermissions()
        }
    }

    private var documentRequestCode = 61726
    /**
     * Opens the system document picker through a chooser; EXTRA_MIME_TYPES narrows the choice to
     * the listed types, and the result arrives under documentRequestCode.
     */
    override fun openDocumentPicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)

        // Filter to only show results that can be "opened", such as a file (as opposed to a list of contacts or timezones)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // Asking for a persistable grant here lets the result handler call
        // takePersistableUriPermission on the chosen URI.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
        intent.type = "file/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(
            "application/vnd.google-apps.document",  //google docs
            "application/pdf", "application/vnd.google-apps.form",  //google form
            "application/vnd.google-apps.presentation",  //google slides
            "application/vnd.google-apps.spreadsheet",  //google sheets
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document", //word
            "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", //xlsx
            "application/x-excel"))
        startActivityForResult(
            Intent.createChooser(intent, "Open File"),
            documentRequestCode
        )
        intent.resolveActivity(context!!.packageManager)
    }

    /**
     * Replaces the list reference. An empty list hides the document section; otherwise the add
     * view stays visible below 8 documents and is hidden at exactly 8.
     */
    override fun setDocuments(documentsArrayList: ArrayList<DocumentItem>) {
        documents = documentsArrayList
        if (documentsArrayList.size == 0) {
            updateDocumentSection(false)
        }else {

            if (documents.size != maxDocuments) {
                llAddDocumentView.visibility = View.VISIBLE
                llAddDocumentView.visibility = View.VISIBLE
            } else {
                llAddDocumentView.visibility = View.GONE
                llAddDocumentView.visibility = View.GONE
            }
        }
    }
    /**
     * Local path handed back by FileDownloadTask for the picked document.
     */
    var documentPath = ""
    /**
     * Last Matisse result; its size also limits how many more images launchImagePicker allows.
     */
    private var selectedUris: List<Uri> = ArrayList()
    private var selectedPaths: List<String> = ArrayList()
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_CANCELED) {
            var document: DocumentItem? = null
            // true only for galleryRequestCode, so Matisse picks are stored with false.
            var galleryDocument = requestCode == galleryRequestCode

            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                selectedUris = Matisse.obtainResult(data)
                 selectedPaths = Matisse.obtainPathResult(data)
                if (permissionRequested == true) {

                    // Only the first pick becomes the receipt image.
                    Glide.with(mContext).load(selectedUris[0]).into(ivReceiptPic)
                    receiptImagePath = selectedPaths[0]

                } else {

                    selectedPaths[0]

                    if (selectedPaths != null) {
                        for (i in selectedPaths.indices) {
                             // Every Matisse pick is added as a separate document.
                             document = DocumentItem(selectedUris[i], galleryDocument)
                            documents.add(document!!)
                        }

                        super.onActivityResult(requestCode, resultCode, data)
                    } else {
                        Toast.makeText(
                            activity,
                            "Something went wrong with camera, please capture receipt pic using camera application and try to pick it from gallery in this app.",
                            Toast.LENGTH_LONG
                        ).show()
                    }

                }
            } else if (requestCode == galleryRequestCode) {
                // When no path can be found for the URI, the method returns before adding anything
                // or refreshing.
                if (data?.data != null && galleryDocument) {
                    if (getPathFromUri(
                            context,
                            data.data!!
                        ) == null
                    ) {
                        return
                    }
                }
                // A single pick arrives in data; a multiple pick arrives in clipData, and each of
                // its items is added.
                if (data?.data != null && data.data!!.path != null) {
                    document = DocumentItem(data.data!!, galleryDocument)
                    documents.add(document!!)
                } else if (data?.clipData != null) {
                    for (i in 0 until data.clipData!!.itemCount) {
                        document = DocumentItem(
                            data.clipData!!.getItemAt(i).uri,
                            galleryDocument
                        )

                        documents.add(document!!)
                    }
            }
            }else if (requestCode == documentRequestCode && resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return
                }
                // Returns without a change when no URI came back.
                val uri = data.data ?: return

                // Runs when FileDownloadTask finishes, after the shared refresh below has already
                // run, so it refreshes the section itself. result!! throws when the task yields
                // null.
                val downloadCallback = object : FileDownloadTask.DownloadCallback {
                    override fun onResult(result: String?) {
                        galleryDocument = true
                        println("result is$result")
                        documentPath = result!!
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // Keeps read access to the chosen URI beyond this session.
                            context!!.contentResolver.takePersistableUriPermission(
                                uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )
                        }
                        // A single pick is stored as a file URI to the local copy; clipData items
                        // keep their original URIs.
                        if (data.data != null && data.data!!.path != null) {
                            document = DocumentItem(Uri.fromFile(File(documentPath)),
                                galleryDocument)
                            documents.add(document!!)
                        } else if (data.clipData != null) {
                            for (i in 0 until data.clipData!!.itemCount) {
                                document =
                                    DocumentItem(
                                        data.clipData!!.getItemAt(i).uri,
                                        galleryDocument
                                    )
                                documents.add(document!!)
                            }
                        }

                        if (documents.size >= 1) {
                            updateDocumentSection(true)
                            rvAddedDocuments.scrollToPosition(documents.size - 1)
                            documentAdapter?.notifyDataSetChanged()
                        }
                    }
                }

                // The document is added only when this task calls back.
                FileDownloadTask(mContext, downloadCallback).execute(uri)
            }

            // Shows the section, scrolls to the newest document and redraws the adapter after any
            // added documents.
            if (documents.size != 0) {
                updateDocumentSection(true)
                rvAddedDocuments.scrollToPosition(documents.size - 1)
                documentAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Limits images to 10 in total: with 3 earlier picks, the picker allows 7 more. The result
     * comes back through onActivityResult under request code 1.
     */
    private fun launchImagePicker() {
        if (selectedPaths.size > 10) {
             getString(R.string.cannot_select_more_images)
            return
        }

        Matisse.from(this@ReceiptStatusFragment).choose(MimeType.ofImage()).apply {
            countable(true)
            showPreview(true)
            maxSelectable(10 - selectedPaths.size)
            theme(R.style.Matisse_Dracula)
            restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            thumbnailScale(0.85f)
            imageEngine(GlideEngine())
            forResult(1)
        }
    }

}
