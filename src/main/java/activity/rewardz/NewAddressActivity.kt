/*
 * Shows the user's saved addresses in a list, lets them add, edit, delete or make one default, and
 * returns the chosen address to the calling screen. onCreate colors the screen with the stored
 * primary color, reads the delivery fee from the launching intent and requests the address list.
 * Each network call passes a RequestType to MyCallback, and onSuccess branches on that type to
 * change the adapter's items in place. Adapter callbacks store selectedPosition, and for deletes
 * selectedAddressId, before the request goes out, so the response handler knows which row to
 * change. The editor opens with request code 500, and its result updates a row, appends a row or
 * is passed straight back as this screen's result.
 */
package activity.rewardz

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.root.luxottica.BuildConfig
import com.root.luxottica.R

import kotlinx.android.synthetic.main.activity_new_address.*

import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Call
import retrofit2.Response

import unnamed.AddressAdapter
import unnamed.ApiConstants
import unnamed.DeleteAddressDialogFragment
import unnamed.SharedDatabase
import unnamed.AddressResponse as UserAddress
import unnamed.UserAddressList

import utils.AppController
import utils.BaseActivity

class NewAddressActivity : BaseActivity(), RestCallback<Any>,
    DeleteAddressDialogFragment.Listener {
    private lateinit var adapter: AddressAdapter
    /**
     * A value of -1 means no row has been acted on; onSuccess changes rows only when this is above
     * -1, and it keeps the last stored position between requests.
     */
    private var selectedPosition = -1
    /**
     * Set in onDelete and read only after the confirmation dialog calls back, because the dialog
     * sits between the tap and the request.
     */
    private var selectedAddressId = -1
    /**
     * Proceed refuses to finish while this is null, so it stays null until the adapter reports a
     * selection.
     */
    private var selectedAddress: UserAddress? = null
    /**
     * Shown in the fee info text and passed on to the address editor.
     */
    var deliveryFees = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_address)
        val sharedDatabase = SharedDatabase.getInstance(this)
        val primaryColor = Color.parseColor(sharedDatabase.getPrimaryColor())
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The list starts empty; rows arrive with the ADDRESSES_LIST response.
        adapter = AddressAdapter(this, ArrayList(), primaryColor)
        rvAddresses.layoutManager = linearLayoutManager
        rvAddresses.adapter = adapter
        val background = GradientDrawable()
        background.setColor(primaryColor)
        background.cornerRadius = 8f
        btnProceed.background = background
        tvAddNew.setTextColor(primaryColor)
        tvAddFirst.setTextColor(primaryColor)
        // A missing intent or missing extras gives a fee of 0.
        deliveryFees = if (intent != null && intent.extras != null) intent.extras!!.getInt(
            "delivery_fees",
            0
        ) else 0
        tvDeliveryFeeInfo.text = getString(R.string.product_delivery_fees_info, deliveryFees)
        // With no network only an alert is shown, so the list stays empty and the error view stays
        // hidden.
        if (AppController.isNetworkAvailable()) RestService.getInstance(this).getAddressesList(
            AppController.getInstance().getAccessToken(),
            MyCallback(
                this,
                this,
                true,
                getString(R.string.loading_data),
                ApiConstants.RequestType.ADDRESSES_LIST
            )
        ) else AppController.getInstance().showAlertDialog(
            this,
            true,
            getString(R.string.error),
            getString(R.string.no_internet_connection)
        )
        // Action codes 0 and 1 both open the editor for a new address, 2 cancels and 3 confirms
        // the selection; they must match the branches in ActionClickListener.onClick.
        tvAddNew.setOnClickListener(NewAddressActivity.ActionClickListener(0, this))
        tvAddFirst.setOnClickListener(NewAddressActivity.ActionClickListener(1, this))
        back.setOnClickListener(NewAddressActivity.ActionClickListener(2, this))
        btnProceed.setOnClickListener(NewAddressActivity.ActionClickListener(3, this))

        adapter.mOnAddressOptionClickListener = object : AddressAdapter.OptionClickListener {
            // Only a count of zero changes the view here; the error view is hidden again by the
            // add branch of onActivityResult.
            override fun onAddressCountChanged(itemCount: Int) { if (itemCount == 0) toggleErrorView(true) }
            // The edited row is later found by pk in onActivityResult, not by this stored
            // position.
            override fun onEdit(position: Int, address: UserAddress?) { selectedPosition = position; launchAddressEditor(deliveryFees, true, address) }
            override fun onMakeDefault(position: Int, addressId: Int)
            { selectedPosition = position; if (AppController.isNetworkAvailable())
                // The stored position tells the MAKE_DEFAULT_ADDRESS response which row to move to
                // the top.
                RestService.getInstance(this@NewAddressActivity).makeDefaultAddress(AppController.getInstance().getAccessToken(), addressId, MyCallback(this@NewAddressActivity, this@NewAddressActivity, true, getString(R.string.updating_data), ApiConstants.RequestType.MAKE_DEFAULT_ADDRESS))
                else AppController.getInstance().showAlertDialog(this@NewAddressActivity, true, getString(R.string.error), getString(R.string.no_internet_connection)) }
            // No request is sent here; onDeleteConfirmed sends it with the stored id once the
            // dialog reports a choice.
            override fun onDelete(position: Int, addressId: Int)
            { selectedPosition = position; selectedAddressId = addressId; val dialogFragment = DeleteAddressDialogFragment(); supportFragmentManager.beginTransaction().add(dialogFragment, dialogFragment.tag).commit() }
            override fun onAddressSelected(address: UserAddress) { selectedAddress = address }
                                      }

    }

    /**
     * The owner is typed Any, so each branch casts it back to NewAddressActivity before reaching
     * its members.
     */
    private class ActionClickListener(private val action: Int, private val owner: Any) : View.OnClickListener
    {
        override fun onClick(p0: View?) {
            when(action)
            { 0 -> (owner as NewAddressActivity).launchAddressEditor((owner as NewAddressActivity).deliveryFees, false, null)
                1 -> (owner as NewAddressActivity).launchAddressEditor((owner as NewAddressActivity).deliveryFees, false, null)
                2 -> (owner as NewAddressActivity).cancelAndFinish()
                3 -> {
                    // Proceed needs a selected address; on success it goes back to the caller with
                    // RESULT_OK and the address under "user_address".
                    if ((owner as NewAddressActivity).selectedAddress == null) AppController.getInstance().showAlertDialog(owner, true, owner.getString(
                R.string.error), owner.getString(R.string.pls_select_address)
                    )
                    else {
                        // The partner build needs a province before the address can be used
                        if (BuildConfig.APPLICATION_ID == "com.example.partner") { if (TextUtils.isEmpty((owner as NewAddressActivity).selectedAddress!!.province?.trim())) { AppController.getInstance().showAlertDialog(
                    owner, true, owner.getString(
                    R.string.error), owner.getString(R.string.pls_set_province)); return } }
                    val intent = Intent(); intent.putExtra("user_address", (owner as NewAddressActivity).selectedAddress!!); owner.setResult(Activity.RESULT_OK, intent); owner.finish() }
                }
                else -> throw java.lang.NullPointerException()

            }
        }
    }

    /**
     * The error view and the list, button and fee info are always shown in opposite states.
     */
    private fun toggleErrorView(turnOn: Boolean) {
        if (turnOn) {
            llErrorView.visibility = View.VISIBLE
            nestedScroll.visibility = View.GONE
            btnProceed.visibility = View.GONE
            tvDeliveryFeeInfo.visibility = View.GONE
        } else {
            nestedScroll.visibility = View.VISIBLE
            llErrorView.visibility = View.GONE
            btnProceed.visibility = View.VISIBLE
            tvDeliveryFeeInfo.visibility = View.VISIBLE
        }
    }

    /**
     * A false value leaves the list unchanged and sends nothing.
     */
    override fun onDeleteConfirmed(which: Boolean) {
        when {
            which -> if (AppController.isNetworkAvailable()) RestService.getInstance(this).deleteAddress( AppController.getInstance().getAccessToken(), selectedAddressId, MyCallback(
                this,
                this,
                true,
                getString(R.string.deleting),
                ApiConstants.RequestType.DELETE_ADDRESS
            )
            ) else AppController.getInstance().showAlertDialog(this, true, getString(R.string.error), getString(R.string.no_internet_connection))
            else -> {
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        cancelAndFinish()
    }

    /**
     * Returns RESULT_CANCELED with an empty intent so the caller gets no address.
     */
    fun cancelAndFinish() {
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }

    /**
     * For a new address the address is null and isEditing is false; onActivityResult reads
     * "is_edit" from the returned data, not from this intent.
     */
    fun launchAddressEditor(deliveryFees: Int, isEditing: Boolean, address: UserAddress?) {
        val intent = Intent(this, PhysicalProductAddressActivity::class.java)
        intent.putExtra("delivery_fees", deliveryFees)
        intent.putExtra("is_edit", isEditing)
        intent.putExtra("user_address", address)
        startActivityForResult(intent, 500)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 500 && data != null) {
            val updatedAddress: UserAddress? = data.getParcelableExtra("user_address")
            // Edit result: the row with the same pk is replaced, so a returned pk 7 found at index
            // 2 replaces items[2] and refreshes that row only. Without a match nothing changes,
            // but the success alert still shows.
            if (data.getBooleanExtra("is_edit", false)) {
                if (updatedAddress != null) {
                    var index = -1
                    for (address in adapter.items) { if (updatedAddress.pk == address.pk) { index = adapter.items.indexOf(address); break } }
                    if (index > -1) { adapter.items[index] = updatedAddress; adapter.notifyItemChanged(index) } }
                AppController.getInstance().showAlertDialog(this, false, getString(R.string.message), getString(R.string.update_address_success))
            } else if (data.getBooleanExtra("is_saved_address", false)) {
                toggleErrorView(false)
                if (updatedAddress != null) { adapter.items.add(updatedAddress); adapter.notifyItemInserted(adapter.items.size - 1) }
                AppController.getInstance().showAlertDialog(this, false, getString(R.string.message), getString(R.string.new_address_success))
            } else { if (updatedAddress != null) { val intent = Intent(); intent.putExtra("user_address", updatedAddress); setResult(Activity.RESULT_OK, intent); finish() } }
        }
    }

    override fun onFailure(call: Call<Response<Any>>, th: Throwable, requestType: ApiConstants.RequestType?) {
        // A null message gives an alert with empty text.
        AppController.getInstance().showAlertDialog(this, true, getString(R.string.error), th.localizedMessage ?: "")
    }

    override fun onSuccess(response: Response<Any>, requestType: ApiConstants.RequestType?) {
        when (requestType) {
            ApiConstants.RequestType.ADDRESSES_LIST -> {
                // A count of 0 shows the error view; otherwise the results are appended to the
                // items already held.
                val userAddressList = response.body() as UserAddressList
                if (userAddressList.count == 0) toggleErrorView(true)
                else { toggleErrorView(false); adapter.items.addAll(userAddressList.results); adapter.notifyDataSetChanged() }
            }
            ApiConstants.RequestType.MAKE_DEFAULT_ADDRESS -> {
                // Example: with items [A(default), B, C], making C (position 2) default clears A's
                // flag, removes C, inserts the returned address at 0 giving [C', A, B] and
                // refreshes all 3 rows.
                val newAddress = response.body() as UserAddress
                if (selectedPosition > -1) {
                    var defaultAddressIndex = -1
                    for (address in adapter.items) { if (address.is_default) { defaultAddressIndex = adapter.items.indexOf(address); break } }
                    if (defaultAddressIndex > -1) adapter.items[defaultAddressIndex].is_default = false
                    adapter.items.removeAt(selectedPosition)
                    adapter.items.add(0, newAddress)
                    adapter.notifyItemRangeChanged(0, adapter.items.size)
                }
            }
            // Example: deleting position 1 of [A, B, C] leaves [A, C], refreshes the remaining
            // rows and reports a count of 2, so the error view shows only when the last row is
            // removed.
            ApiConstants.RequestType.DELETE_ADDRESS -> if (selectedPosition > -1) { adapter.items.removeAt(selectedPosition); adapter.notifyItemRemoved(selectedPosition); adapter.notifyItemRangeChanged(0, adapter.items.size); adapter.mOnAddressOptionClickListener.onAddressCountChanged(adapter.items.size) }
            else -> {}
        }
    }
}
