/*
 * Shows a list of saved addresses in a RecyclerView, formats each one into a name line and a
 * single address line, and tracks which address is chosen. Binding reads selectedPosition. While
 * it is -1, the row flagged is_default is highlighted and reported to the listener. After a tap,
 * that row's pk is stored and every row is rebound, so only the tapped row stays highlighted. The
 * highlight comes from the row layout's selected state, which the view holder maps to a background
 * stroked in highlightColor.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.root.luxottica.BuildConfig
import com.root.luxottica.R

/**
 * items is the live list behind the rows. getItemCount reads its size, so a change to it shows
 * only after a notify call.
 */
internal class AddressAdapter(
        private val context: Context,
        val items: ArrayList<AddressResponse>, private val highlightColor: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callbacks to the host screen. This class calls only onAddressSelected itself.
     */
    interface OptionClickListener {

        fun onAddressCountChanged(itemCount: Int)
        fun onEdit(position: Int, address: AddressResponse?)
        fun onMakeDefault(position: Int, addressId: Int)
        fun onDelete(position: Int, addressId: Int)
        fun onAddressSelected(address: AddressResponse)
    }

    /**
     * Holds the pk of the chosen address, not an adapter index. -1 means no row has been tapped
     * yet, so the default address counts as chosen.
     */
    internal var selectedPosition = -1
    /**
     * Must be assigned before the first bind, because binding the default row while nothing is
     * chosen calls it.
     */
    lateinit var mOnAddressOptionClickListener: OptionClickListener

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val addressViewHolder = holder as AddressViewHolder
        val addressResponse = items[position]
        val fullName = addressResponse.first_name + " " + addressResponse.last_name
        val address1 = addressResponse.address_line_1
        val address2 = addressResponse.address_line_2
        val pinCode = addressResponse.pincode
        val province = addressResponse.province
        val country = addressResponse.country

        var addressLine1: String
        // Makes address_line_1 end in a comma before address_line_2 is added. Its last character
        // is read, so address_line_1 is expected to be non-empty. Example: "12 Main St" and "Flat
        // 4" give "12 Main St, Flat 4,".
        if (address1[address1.length - 1] != ',') {
            addressLine1 = address1 + ","
        } else {
            addressLine1 = address1
        }
        addressLine1 += " "
        addressLine1 += address2
        // A blank address_line_2 adds no second comma, so "12 Main St" with "" stays "12 Main St,
        // ".
        if (address2.trim() != "" && addressLine1[addressLine1.length - 1] != ',') {
            addressLine1 += ","
        }

        // The province is added only in a build with this one application ID.
        if (BuildConfig.APPLICATION_ID == "com.rewardz.ttts") {
            if (province != null && province.trim() != "") {
                // In English the stored province text is used as it is. Otherwise the text is
                // found in the English names array, and the string at the same index in the
                // localised array is used, so both arrays must list provinces in the same order.
                if (LocaleManager.getLanguage(context).equals("en", true)) {
                    addressLine1 += " "
                    addressLine1 += province
                } else {
                    val builder = StringBuilder(addressLine1)
                    builder.append(" ")
                    val provinceInEnglish = context.resources.getStringArray(R.array.province_state_names_english)
                    val provinceStateNames = context.resources.getStringArray(R.array.province_state_names)
                    // Stays a single space if no English name matches, so nothing visible is
                    // added. The loop does not stop at a match, so if a name appears twice the
                    // last match wins.
                    var provinceName = " "
                    var iterator = 0
                    for (provinceStateName in provinceInEnglish) {
                        if (province == provinceStateName) {
                            provinceName = provinceStateNames[iterator].toString()
                        }
                        iterator++
                    }
                    addressLine1 = builder.append(provinceName).toString()
                }
            }
        }


        // Country and pin code close the line, e.g. "12 Main St, Flat 4, Spain 28001".
        addressLine1 += " "
        addressLine1 += country
        addressLine1 += " "
        addressLine1 += pinCode

        addressViewHolder.fullNameView.text = fullName
        addressViewHolder.addressView.text = addressLine1
        addressViewHolder.optionsIcon.setOnClickListener(AddressOptionsClickListener(addressViewHolder, position, addressResponse))

        // Before any tap, the default address is highlighted and reported to the listener each
        // time its row is bound.
        if (selectedPosition == -1) {
            if (addressResponse.is_default) {
                mOnAddressOptionClickListener.onAddressSelected(addressResponse)
                addressViewHolder.fullNameView.setTextColor(context.resources.getColor(R.color.black))
                addressViewHolder.addressView.setTextColor(context.resources.getColor(R.color.black))
            } else {
                addressViewHolder.fullNameView.setTextColor(context.resources.getColor(R.color.grey_text_color))
                addressViewHolder.addressView.setTextColor(context.resources.getColor(R.color.grey_text_color))
            }
            addressViewHolder.layout.setSelected(addressResponse.is_default)
        } else {
            // After a tap, selection comes from comparing pk with the stored value, so is_default
            // no longer affects the highlight.
            addressViewHolder.layout.setSelected(selectedPosition == addressResponse.pk)
            if (selectedPosition == addressResponse.pk) {
                addressViewHolder.fullNameView.setTextColor(context.resources.getColor(R.color.black))
                addressViewHolder.addressView.setTextColor(context.resources.getColor(R.color.black))
            } else {
                addressViewHolder.fullNameView.setTextColor(context.resources.getColor(R.color.grey_text_color))
                addressViewHolder.addressView.setTextColor(context.resources.getColor(R.color.grey_text_color))
            }
        }

        // The default label follows is_default alone, whichever row is chosen.
        addressViewHolder.defaultLabel.setVisibility(if (addressResponse.is_default) View.VISIBLE else View.GONE)

        addressViewHolder.layout.setOnClickListener(DefaultAddressClickListener(addressResponse))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_addresses, parent, false)
        return AddressViewHolder(view, highlightColor, context)
    }

    /**
     * Looks up the row's views once. It then gives the row layout a state-list background: when
     * selected, the selected drawable with a 4-pixel stroke in highlightColor; otherwise, the
     * unselected drawable.
     */
    class AddressViewHolder internal constructor(view: View, highlightColor: Int, internal val context: Context) : RecyclerView.ViewHolder(view) {

        internal val optionsIcon: ImageView
        internal val fullNameView: TextView
        internal val addressView: TextView
        internal val layout: ConstraintLayout
        internal val defaultLabel: TextView

        init {

            this.optionsIcon = view.findViewById(R.id.ivAddressOptions)
            this.fullNameView = view.findViewById(R.id.tvFullName)
            this.addressView = view.findViewById(R.id.tvAddress)
            this.layout = view.findViewById(R.id.constraintLayout)
            this.defaultLabel = view.findViewById(R.id.tvDefaultAddress)
            val states = StateListDrawable()
            var drawable = ContextCompat.getDrawable(context, R.drawable.check_mark_layer_list_drawable) as LayerDrawable?
            val background = drawable!!.findDrawableByLayerId(R.id.check_shape) as GradientDrawable
            background.setColor(highlightColor)
            states.addState(intArrayOf(android.R.attr.state_selected), drawable)

            val states1 = StateListDrawable()
            drawable = ContextCompat.getDrawable(context, R.drawable.address_selected) as LayerDrawable?
            val background1 = drawable!!.findDrawableByLayerId(R.id.add_selected) as GradientDrawable
            background1.setStroke(4, highlightColor)
            states1.addState(intArrayOf(android.R.attr.state_selected), drawable)
            drawable = ContextCompat.getDrawable(context, R.drawable.address_unselected) as LayerDrawable?
            states1.addState(intArrayOf(-android.R.attr.state_selected), drawable)

            layout.background = states1

        }
    }

    /**
     * Captures the holder, the position at bind time and the address. On each click it passes
     * them, together with this adapter, to the package-level class of the same name.
     */
    private inner class AddressOptionsClickListener(internal val addressViewHolder: AddressViewHolder, internal val position: Int, internal val addressResponse: AddressResponse) : View.OnClickListener {

        override fun onClick(view: View) {
            // The options popup (edit, delete, make default) of unnamed.AddressOptionsClickListener.
            unnamed.AddressOptionsClickListener(this@AddressAdapter, addressViewHolder, position, addressResponse).onClick(view)
        }
    }

    private inner class DefaultAddressClickListener internal constructor(private val addressResponse: AddressResponse) : View.OnClickListener {

        /**
         * Tapping the selected row does nothing. Otherwise every row is rebound to recolour, and
         * the listener receives the chosen address.
         */
        override fun onClick(v: View) {
            if (selectedPosition != addressResponse.pk) {
                // Once a pk is stored, every later bind takes the comparison branch instead of the
                // is_default branch.
                selectedPosition = addressResponse.pk
                notifyDataSetChanged()
                mOnAddressOptionClickListener.onAddressSelected(addressResponse)
            }
        }
    }
}
