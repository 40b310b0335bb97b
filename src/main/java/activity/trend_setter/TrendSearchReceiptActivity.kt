/*
 * Lists the receipts for the stored user id and filters them as the user types. onCreate hides the
 * cancel button and requests all receipts. onSuccess stores the list in receipts, shows it and
 * only then attaches the text watcher. As a result, filterReceipts, which rebuilds the adapter
 * from receipts, is reached only once a list is stored. The cancel button is visible while a
 * non-empty filter is applied and resets to the full list.
 */
package activity.trend_setter

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.root.luxottica.R
import java.util.HashMap
import java.util.Locale
import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import retrofit2.Response
import unnamed.ApiConstants.RequestType
import unnamed.ReceiptAdapter
import unnamed.SharedDatabase
import unnamed.TrendAllReceiptResponse
import utils.AppController
import utils.BaseActivity

class TrendSearchReceiptActivity : BaseActivity(), RestCallback<TrendAllReceiptResponse> {
    /**
     * Full list from the last response; every filter starts from it, never from an earlier
     * filtered result.
     */
    var receipts: ArrayList<TrendAllReceiptResponse.Receipt>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_search_receipt)

        (this.findViewCached(R.id.btnSearchCancel) as AppCompatButton).visibility = View.GONE
        (this.findViewCached(R.id.rvSearchReceipt) as RecyclerView).addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        )

        (this.findViewCached(R.id.btnSearchCancel) as AppCompatButton).setOnClickListener {
            // Empty text means no filter: the full list comes back and the button hides again.
            filterReceipts(this, "")
        }

        (this.findViewCached(R.id.ivBack) as ImageView).setOnClickListener {
            this.finish()
        }

        val url = AppController.getInstance().baseUrl + "profiles/api/receipts/?user=" + SharedDatabase.getInstance(this).userId
        RestService.getInstance(this).getTrendReceipts(url, AppController.getInstance().headers, MyCallback(this, this, true, getString(R.string.loading_receipts), RequestType.GET_RECEIPTS))
    }

    override fun onFailure(
        call: Call<Response<TrendAllReceiptResponse>>,
        t: Throwable,
        requestType: RequestType?
    ) {
        // Unlike the details screen, a failed load is shown to the user in an alert with the
        // error's message.
        AppController.getInstance().showAlert(this, true, getString(R.string.error), t.localizedMessage)
    }

    override fun onSuccess(
        response: Response<TrendAllReceiptResponse>,
        requestType: RequestType?
    ) {
        when (requestType ?: return) {
            RequestType.GET_RECEIPTS -> {
                // A 2xx answer always carries the parsed page.
                val responseModel = response.body() as TrendAllReceiptResponse
                receipts = responseModel.receipts

                (this.findViewCached(R.id.rvSearchReceipt) as RecyclerView).adapter = ReceiptAdapter(this, responseModel.receipts!!)
                (this.findViewCached(R.id.rvSearchReceipt) as RecyclerView).layoutManager = LinearLayoutManager(this)

                val eTReceiptSearch: AppCompatEditText = this.findViewCached(R.id.etReceiptSearch) as AppCompatEditText
                // Attached once per successful response; each keystroke refilters from the full
                // list.
                eTReceiptSearch.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // The text is lowercased before matching, though the matching also ignores
                        // case.
                        filterReceipts(this@TrendSearchReceiptActivity, s.toString().lowercase(Locale.getDefault()))
                    }

                    override fun afterTextChanged(s: Editable) {}
                })
            }
            else -> {}
        }
    }

    companion object {
        /**
         * Lives in the companion, so it works on the passed activity's views and receipts. Each
         * call builds a new ReceiptAdapter and layout manager rather than updating the existing
         * ones.
         */
        fun filterReceipts(activity: TrendSearchReceiptActivity, text: String) {
            if (text == "") {
                (activity.findViewCached(R.id.btnSearchCancel) as AppCompatButton).visibility = View.GONE
                (activity.findViewCached(R.id.rvSearchReceipt) as RecyclerView).adapter = ReceiptAdapter(activity, activity.receipts!!)
            } else {
                (activity.findViewCached(R.id.btnSearchCancel) as AppCompatButton).visibility = View.VISIBLE

                val attributes = activity.receipts!!
                val filteredValue = ArrayList<TrendAllReceiptResponse.Receipt>()

                // Example: text "12" keeps pk 112, pk 1203 and any receipt whose category contains
                // "12", since each test is a substring match anywhere in the value.
                for (i in attributes.indices) {
                    // A receipt with a null category matches only on its pk.
                    if (attributes[i].pk.toString().contains(text, ignoreCase = true) || attributes[i].category?.lowercase(
                            Locale.getDefault())
                            ?.contains(text, ignoreCase = true) == true
                    ) filteredValue.add(attributes[i])
                }
                (activity.findViewCached(R.id.rvSearchReceipt) as RecyclerView).adapter = ReceiptAdapter(activity, filteredValue)
            }

            (activity.findViewCached(R.id.rvSearchReceipt) as RecyclerView).layoutManager = LinearLayoutManager(activity)
        }
    }

    var viewCache: HashMap<Int, View?>? = null
    /**
     * The same lazy view cache as the details screen: a null result is looked up again on each
     * call.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            view = this.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
