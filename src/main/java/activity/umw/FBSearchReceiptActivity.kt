/*
 * Lists the user's receipts and filters them as the user types. onCreate asks RestService for the
 * receipts at the benefit_receipts path, showing a loading message. onSuccess stores the results
 * in allReceipts, shows them, and only then attaches the search watcher, so filterReceipts never
 * runs before allReceipts is set. Each keystroke lowercases the query and rebuilds the adapter
 * with either the full list or the matches. A failed request shows an alert with the error's
 * message.
 */
package activity.umw

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.root.luxottica.R
import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import retrofit2.Response
import unnamed.ApiConstants
import unnamed.ButtonClickListener
import unnamed.FbReceiptList
import unnamed.FlexiReceiptAdapter
import utils.AppController
import utils.BaseActivity
import java.util.Locale

class FBSearchReceiptActivity: BaseActivity(), RestCallback<FbReceiptList> {

    /**
     * Full, unfiltered result set; assigned only in onSuccess and read by every filter pass.
     */
    lateinit var allReceipts : ArrayList<FbReceiptList.ReceiptInfo>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_receipt)
        findViewById<Button>(R.id.btnSearchCancel).setOnClickListener(ButtonClickListener(0, this))
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(ButtonClickListener(1, this))
        // The endpoint is the configured base URL plus a fixed relative path.
        val ur1 = AppController.getInstance().getBaseUrl() + "profiles/api/benefit_receipts/"
        // The GET_RECEIPTS request type comes back in onSuccess and selects the branch that fills
        // the list.
        RestService.getInstance(this)
            .getFBReceipts(ur1, AppController.getInstance().getHeaders(),
                MyCallback(
                    this,
                    this,
                    true,
                    getString(R.string.loading_receipts),
                    ApiConstants.RequestType.GET_RECEIPTS
                )
            )
    }

    override fun onSuccess(response: Response<FbReceiptList>, requestType: ApiConstants.RequestType) {
        when (requestType) {
            ApiConstants.RequestType.GET_RECEIPTS ->
            {
                val data = response.body() as FbReceiptList
                allReceipts = data.results
                val recyclerView = findViewById<RecyclerView>(R.id.rvSearchReceipt)
                // The first adapter gets data.results, the same list object now held in
                // allReceipts.
                val mAdapter = FlexiReceiptAdapter(this@FBSearchReceiptActivity, data.results)
                 recyclerView.adapter = mAdapter
                 recyclerView.layoutManager = LinearLayoutManager(this@FBSearchReceiptActivity)
                val searchText = findViewById<AppCompatEditText>(R.id.etReceiptSearch)
                // The watcher is added here rather than in onCreate, so typing cannot reach
                // filterReceipts before allReceipts exists.
                searchText.addTextChangedListener(object : TextWatcher{
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    }
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // The query is lowercased here, and the matching below also ignores case.
                        var s = s.toString().lowercase(Locale.getDefault())
                        filterReceipts(this@FBSearchReceiptActivity,s)
                    }
                    override fun afterTextChanged(s: Editable) {
                    }
                })
            }
            else -> {}
        }
    }

    override fun onFailure(
        call: Call<Response<FbReceiptList>>,
        t: Throwable,
        requestType: ApiConstants.RequestType
    ) {
        AppController.getInstance().showAlert(this,true, getString(R.string.error),t.localizedMessage)
    }

     /**
      * Builds a new adapter on every call instead of updating the old one; an empty query restores
      * the full list. Example: the query "12" against receipt numbers "R-120" and "R-300" keeps
      * only the first.
      */
     fun filterReceipts(msos: FBSearchReceiptActivity, s:String){
        if (s.equals("")){
            val mAdapter = FlexiReceiptAdapter(this@FBSearchReceiptActivity, allReceipts)
            findViewById<RecyclerView>(R.id.rvSearchReceipt).adapter = mAdapter
        }else{
            // The first pass collects the indexes of matches, and the second copies those receipts
            // in their original order.
            var list = ArrayList<FbReceiptList.ReceiptInfo>()
            val indexes = ArrayList<Int>()
            // a receipt matches when its category, description, number or amount contains the query
            for (i in 0 until allReceipts.size) {
                if (allReceipts[i].benefitCategory?.lowercase(Locale.getDefault())
                        ?.contains(s, true) == true
                    || allReceipts[i].benefitDescription?.lowercase(Locale.getDefault())
                        ?.contains(s, true) == true
                    || allReceipts[i].receiptNumber?.lowercase(Locale.getDefault())
                        ?.contains(s, true) == true
                    || allReceipts[i].amount.toString().contains(s, true)
                ) {
                    indexes.add(i)
                }
            }
            for (i in indexes) {
                list.add(allReceipts[i])
            }
            val mAdapter = FlexiReceiptAdapter(msos, list)
            val recyclerView = findViewById<RecyclerView>(R.id.rvSearchReceipt)
            recyclerView.adapter = mAdapter
        }
        // The layout manager is set again on each call, whichever branch ran.
        findViewById<RecyclerView>(R.id.rvSearchReceipt).layoutManager = LinearLayoutManager(msos)
    }

}
