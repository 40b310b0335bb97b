/*
 * Lists the current user's receipts and filters them as the user types. onCreate requests the
 * receipts from a URL built from the base URL and the user id. onSuccess keeps the full list in
 * receipts, shows it, and only then attaches the text watcher, so filtering always works on the
 * loaded list. On every text change filterReceipts builds a new adapter over either the matches or
 * the full list.
 */
package activity.ledvance

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.root.luxottica.R

import java.util.Objects

import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Call
import retrofit2.Response

import unnamed.ApiConstants
import unnamed.ReceiptsAdapter
import unnamed.ReceiptsResponse
import unnamed.SharedDatabase

import utils.AppController
import utils.BaseActivity

class LedSearchReceiptActivity : BaseActivity(), RestCallback<Objects> {
    /**
     * The full, unfiltered list from the last response; filterReceipts reads it on every keystroke
     * and never changes it.
     */
    private var receipts: ArrayList<ReceiptsResponse.Receipt>?  = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_receipt)
        findViewById<AppCompatButton>(R.id.btnSearchCancel).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }

        // The user id is passed as the "user" query parameter.
        val url = "${AppController.getInstance().getBaseUrl()}profiles/api/receipts/?user=${SharedDatabase.getInstance(this).getUserId()}"
        RestService.getInstance(this).getLedReceipts(url, AppController.getInstance().getHeaders(),
                MyCallback(this, this, true, getString(R.string.loading_receipts), ApiConstants.RequestType.GET_RECEIPTS))
    }

    override fun onSuccess(response: Response<Objects>, requestType: ApiConstants.RequestType?) {
        when (requestType) {
            ApiConstants.RequestType.GET_RECEIPTS -> {
                // The body is cast to ReceiptsResponse; a null body or null receipts list throws
                // at the !! checks.
                val receiptsResponse = response.body() as ReceiptsResponse?
                receipts = receiptsResponse!!.receipts
                findViewById<RecyclerView>(R.id.rvSearchReceipt).adapter = ReceiptsAdapter(this, receiptsResponse.receipts!!)
                findViewById<RecyclerView>(R.id.rvSearchReceipt).layoutManager =  LinearLayoutManager(this)
                // The watcher is added only after receipts is set, so filterReceipts never runs
                // before the data has loaded.
                findViewById<AppCompatEditText>(R.id.etReceiptSearch).addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }

                    // The text is lower-cased before filtering, although the matching also ignores
                    // case on its own.
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        var value = s.toString()
                        value = value.toLowerCase()
                        filterReceipts(this@LedSearchReceiptActivity , value)
                    }
                })
            }
            else ->{

            }
        }
    }

    /**
     * A receipt matches when its brand model, brand, receipt number or brand category name
     * contains the input, ignoring case; for example, input "ab" matches a brand "Lab". Null
     * fields never match.
     */
    fun filterReceipts(context: LedSearchReceiptActivity, input:String){
        if(input != "") {
            var indexList: MutableList<Int> = arrayListOf()
            // Matching indices are collected first and turned into receipts in the loop below,
            // which keeps the original order.
            for (i in receipts?.indices!!) {
                if ((receipts?.get(i)?.brandModel?.toLowerCase() != null && receipts?.get(i)?.brandModel?.toLowerCase()!!.contains(input, true)) ||
                    (receipts?.get(i)?.brand?.toLowerCase() != null && receipts?.get(i)?.brand?.toLowerCase()!!.contains(input, true)) ||
                    (receipts?.get(i)?.receiptNumber?.toLowerCase() != null && receipts?.get(i)?.receiptNumber?.toLowerCase()!!.contains(input, true)) ||
                    (receipts?.get(i)?.brandCategoryName?.toLowerCase() != null && receipts?.get(i)?.brandCategoryName?.toLowerCase()!!.contains(input, true))
                ) {
                    indexList.add(i)
                }
            }
            val filtered: ArrayList<ReceiptsResponse.Receipt> = arrayListOf()
            for (index in indexList) {
                receipts?.get(index)?.let { filtered.add(it) }
            }
            // A new adapter is created on every text change instead of updating the existing one.
            findViewById<RecyclerView>(R.id.rvSearchReceipt).adapter = ReceiptsAdapter(context, filtered)
        }else{
            // Clearing the search box restores the full list.
            findViewById<RecyclerView>(R.id.rvSearchReceipt).adapter = ReceiptsAdapter(context, receipts!!)
        }
        findViewById<RecyclerView>(R.id.rvSearchReceipt).layoutManager =  LinearLayoutManager(context)
    }

    override fun onFailure(call: Call<Response<Objects>>?, t: Throwable?, requestType: ApiConstants.RequestType?) {
        // Failures are shown to the user as an alert with the throwable's message.
        AppController.getInstance().showAlertDialog(this, true, getString(R.string.error), t?.localizedMessage)
    }
}
