/*
 * Shows one submitted receipt read-only: each time the screen resumes it requests the receipt
 * details by the "pk" extra and the current user id, and onSuccess hands the body to showReceipt,
 * which fills the form fields, the item list, the attachment strip and the status label. Both
 * RecyclerView adapters are built once in onCreate over the items and documents lists. showReceipt
 * refills those same lists in place and then notifies the adapters. The "status" extra is read in
 * onCreate, before any response can arrive, and decides the status label and whether approver
 * remarks are shown.
 */
package activity.ledvance

import activity.luxottica.ReceiptZoomActivity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.root.luxottica.R

import java.util.Locale

import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Call
import retrofit2.Response

import unnamed.ApiConstants
import com.bumptech.glide.Glide

import unnamed.AttachmentAdapter
import unnamed.LedReceiptDetail
import unnamed.LedReceiptItem
import unnamed.LedReceiptItemAdapter
import unnamed.ReceiptDetailsResponse
import unnamed.SharedDatabase

import utils.AppController
import utils.BaseActivity

class LedEditViewReceiptUploadActivity : BaseActivity(), RestCallback<LedReceiptDetail> {

    private var itemAdapter: LedReceiptItemAdapter? = null
    private var documentAdapter: AttachmentAdapter? = null
    /**
     * Last entry of the response's results; its image, receipt number, remarks, approver remarks
     * and date fill the form.
     */
    private var receipt: LedReceiptDetail.Result? = null
    private var items = ArrayList<LedReceiptItem>()
    private var documents = ArrayList<ReceiptDetailsResponse.ReceiptResult.Attachment>()
    /**
     * Stays -1 when the intent has no "status" extra; no branch of the status switch matches -1,
     * so the status label is then left untouched.
     */
    private var status = -1
    /**
     * Scratch lists of per-item units and amounts, summed into the totals and cleared again near
     * the end of showReceipt.
     */
    private val units: ArrayList<Int> = arrayListOf()
    private val amounts: ArrayList<Double> = arrayListOf()
    private var totalAmount = 0.0
    private var totalQuantity = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_led_edit_view_receipt_upload)
        // The adapters are given the items and documents lists, which showReceipt refills in place
        // before calling notifyDataSetChanged.
        itemAdapter = LedReceiptItemAdapter(this, items, null, false)
        documentAdapter = AttachmentAdapter(this, documents)
        findViewById<RecyclerView>(R.id.rvAddedItems).apply {
            layoutManager = LinearLayoutManager(this@LedEditViewReceiptUploadActivity)
            addItemDecoration(DividerItemDecoration(this@LedEditViewReceiptUploadActivity,
                DividerItemDecoration.VERTICAL))
            isNestedScrollingEnabled = false
            adapter = itemAdapter
        }
        findViewById<RecyclerView>(R.id.rvAddedDocumentItems).apply {
            layoutManager = LinearLayoutManager(this@LedEditViewReceiptUploadActivity,RecyclerView.HORIZONTAL,false)
            adapter = documentAdapter
        }
        findViewById<LinearLayout>(R.id.back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        // Read here so it is set before onResume's request can return and showReceipt reads it.
        status = intent.getIntExtra("status",-1)
    }
    /**
     * Fetching in onResume rather than onCreate repeats the request on every return to this
     * screen, such as coming back from the zoom view; showReceipt therefore resets its lists and
     * totals before rebuilding them.
     */
    override fun onResume() {
        super.onResume()
        val instance: RestService = RestService.getInstance(this)
        var params = AppController.getInstance().getHeaders()
        var bundle: Bundle? = getIntent().getExtras()
        // A "pk" extra holding an Int is a precondition: the cast and the !! on the next line both
        // throw without it.
        val pk : Int? = bundle?.get("pk") as Int
        // The request type passed to MyCallback is what onSuccess switches on to route the
        // response.
        instance.getLedReceiptDetails(params, pk!!,SharedDatabase.getInstance(this).getUserId().toInt(), MyCallback(this, this, true, getString(R.string.fetching_details), ApiConstants.RequestType.GET_RECEIPT_DETAILS))
    }

    override fun onSuccess(response: Response<LedReceiptDetail>, requestType: ApiConstants.RequestType?) {
        when(requestType){
            ApiConstants.RequestType.GET_RECEIPT_DETAILS -> {
                // An empty results list, a null body or a null item amount or units all throw
                // inside showReceipt and end here, leaving the form partly filled.
                try {
                    val receiptDetail: LedReceiptDetail = response.body() as LedReceiptDetail
                    showReceipt(receiptDetail)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else ->{

            }
        }
    }

    override fun onFailure(call: Call<Response<LedReceiptDetail>>?, t: Throwable?, requestType: ApiConstants.RequestType?) {
        t?.printStackTrace()
    }

    private fun showReceipt (receipt1 : LedReceiptDetail) {
        // Index size - 1 takes the last result, so with one result it is index 0; an empty list
        // gives index -1 and throws.
        receipt = receipt1.results[receipt1.results.size -1]
        val ivImage: ImageView = findViewById<ImageView>(R.id.ivReceiptPic)
        val s = Glide.with(this)
        val r = s.load(receipt?.img)
        r.into(ivImage)
        // Opens the zoom screen with the same image URL that Glide loaded.
        findViewById<ImageView>(R.id.ivReceiptPic).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                val intent = Intent(this@LedEditViewReceiptUploadActivity,ReceiptZoomActivity::class.java)
                intent.putExtra("imageUrl", receipt?.img)
                startActivity(intent)
            }
        })
        findViewById<TextInputEditText>(R.id.edReceiptNumber).setText(receipt?.receiptNumber)
        // The remarks field is made visible only when the text is non-empty.
        if(!TextUtils.isEmpty(receipt?.remarks)) {
            findViewById<TextInputLayout>(R.id.tilRemarks).visibility = View.VISIBLE
            findViewById<TextInputEditText>(R.id.edRemarks).setText(receipt?.remarks)
        }
        // Approver remarks are not shown for the processing states (0 and 4)
        if(status!=0 && status!=4) {
            if(!TextUtils.isEmpty(receipt?.approverRemarks)) {
                findViewById<TextInputLayout>(R.id.tilApproverRemarks).visibility = View.VISIBLE
                findViewById<TextInputEditText>(R.id.edApproverRemarks).setText(receipt?.approverRemarks)
            }
        }
        findViewById<TextInputEditText>(R.id.edDateOfReceipt).setText(receipt?.dateOfReceipt)
        // Reset because a repeated onResume calls this again, and the items and totals would
        // otherwise be counted twice.
        items.clear()
        totalAmount = 0.0
        totalQuantity = 0
        // Every result becomes one list item, and its units and amount are also kept for the
        // totals.
        for(i in 0 until receipt1.results.size){
            val item = LedReceiptItem()
            item.brandCategoryName = receipt1.results.get(i).brandCategoryName
            item.brand = receipt1.results.get(i).brand
            item.amount = receipt1.results.get(i).amount
            item.units = receipt1.results.get(i).units
            item.brandCategory = receipt1.results.get(i).brandCategory
            item.brandModel = receipt1.results.get(i).brandModel
            item.pk = receipt1.results.get(i).pk
            amounts.add(receipt1.results.get(i).amount!!)
            units.add(receipt1.results.get(i).units!!)
            items.add(item)

        }
        // For two items with units 2 and 3 and amounts 10.0 and 5.5, the quantity label shows "5"
        // and the amount label "15.5".
        if(items.size != 0) {
            findViewById<TextView>(R.id.tvAddedItems).visibility = View.VISIBLE
            if("com.example.rewards" == "com.example.rewards"){
                if(units.size >  0 ){
                    for(i in 0 until units.size){
                        totalQuantity += units.get(i)
                    }
                }
                if(amounts.size >  0 ){
                    for(i in 0 until amounts.size){
                        totalAmount += amounts.get(i)
                    }
                }
                findViewById<AppCompatTextView>(R.id.tvPointsAmount).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.tvQty).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.tvQty).text = totalQuantity.toString()
                findViewById<AppCompatTextView>(R.id.tvPointsAmount).text = totalAmount.toString()
            }
        }else{
            findViewById<AppCompatTextView>(R.id.tvPointsAmount).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.tvQty).visibility = View.GONE

            findViewById<TextView>(R.id.tvAddedItems).visibility = View.GONE
        }
        itemAdapter?.notifyDataSetChanged()
        documents.clear()
        // amounts and units are emptied only after the totals above have been summed, so each call
        // starts them empty.
        amounts.clear()
        units.clear()
        // Attachments from all results are collected into one flat list, in result order.
        for(i in 0 until receipt1.results.size){
            for(j in 0 until receipt1.results.get(i).attachments.size){
                documents.add(receipt1.results.get(i).attachments.get(j))

            }

        }

        if(documents.size != 0) {
            findViewById<View>(R.id.viewDocument).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvAddedDocumentItems).visibility = View.VISIBLE
        }else{
            findViewById<View>(R.id.viewDocument).visibility = View.GONE
            findViewById<TextView>(R.id.tvAddedDocumentItems).visibility = View.GONE
        }
        documentAdapter?.notifyDataSetChanged()
        // 1 is shown as approved, 2 as rejected and 3 as info requested, each upper-cased in the
        // default locale with its own color; 0 and 4 both show the processing text in grey.
        when(status){
        1
        -> {
            findViewById<AppCompatTextView>(R.id.tvReceiptStatus).text = getString(R.string.approved).uppercase(
                Locale.getDefault())
            findViewById<AppCompatTextView>(R.id.tvReceiptStatus).setTextColor(Color.parseColor("#228b22"))
        }
        2
        -> {
            findViewById<AppCompatTextView>(R.id.tvReceiptStatus).text = getString(R.string.rejected).uppercase(
                Locale.getDefault())
            findViewById<AppCompatTextView>(R.id.tvReceiptStatus).setTextColor(Color.parseColor("#ff4d4d"))
        }
        3
        -> {
            findViewById<AppCompatTextView>(R.id.tvReceiptStatus).text = getString(R.string.info_requested).uppercase(
                Locale.getDefault())
            findViewById<AppCompatTextView>(R.id.tvReceiptStatus).setTextColor(Color.parseColor("#005293"))
        }
            0,4
            -> {
                findViewById<AppCompatTextView>(R.id.tvReceiptStatus).text = getString(R.string.processing)
                findViewById<AppCompatTextView>(R.id.tvReceiptStatus).setTextColor(Color.parseColor("#a6a6a6"))
            }
    }
    }
}
