/*
 * Runs a bottom sheet form for adding or editing one LED receipt item, with two linked spinners
 * and fields for model, units sold and amount. When the view is created, it themes the buttons
 * (for builds whose application id differs from the one compared), puts placeholder rows at
 * position 0 and requests brand categories. Choosing a brand requests its sub-categories, which
 * refill the second spinner. The REST replies come back through onSuccess and onFailure and
 * rebuild the lists that ItemSheetClicks later reads by spinner position. In edit mode,
 * remainingUnits is first reduced by the item's own count, so the limit check counts only the new
 * value.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.root.luxottica.BuildConfig
import com.root.luxottica.R
import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import utils.AppController

/**
 * position and receiptItem identify the item being edited. remainingUnits is the units total that
 * ItemSheetClicks adds the entered count to. hideDelete removes the delete/cancel control.
 */
class ItemDetailsBottomSheet(
    internal val listener: ReceiptItemListener,
    internal val position: Int,
    internal var receiptItem: LedReceiptItem?,
    internal val hideDelete: Boolean,
    internal var remainingUnits: Int
) : BottomSheetDialogFragment(), RestCallback<Any> {

    /**
     * Set in onViewCreated. Reply handlers dereference it with !!, so replies are expected only
     * after view creation.
     */
    private var mContext: Context? = null

    /**
     * Starts false and turns true the first time the product group spinner preselects
     * receiptItem's group.
     */
    private var productGroupSelected: Boolean = false

    internal val brandNames = ArrayList<String>()

    /**
     * Parallel to brandNames: index i holds the id of the brand shown at spinner position i, with
     * -1 for the placeholder.
     */
    internal val brandIds = ArrayList<Int?>()

    internal val productGroupNames = ArrayList<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.led_bottom_sheet_item_details, container, false)
    }




    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only a failed sub-category request changes the UI. It resets the product group spinner to
     * just its placeholder. A failed brand request leaves the spinners as they are.
     */
    override fun onFailure(call: Call<retrofit2.Response<Any>>, t: Throwable, source: ApiConstants.RequestType?) {
        when (source) {
            ApiConstants.RequestType.SUB_CATEGORY -> {
                productGroupNames.clear()
                productGroupNames.add(mContext!!.getString(R.string.select_brand))
                fillProductGroupSpinner(productGroupNames)
            }

            else -> {

            }
        }
    }

    /**
     * Any exception while handling a reply, such as a body of another type, is caught and printed,
     * and the spinners keep their previous contents.
     */
    override fun onSuccess(response: retrofit2.Response<Any>, source: ApiConstants.RequestType?) {
        try {
            when (source) {
                ApiConstants.RequestType.BRAND_CATEGORY -> {

                    // The placeholder is added first to both lists, so the reply's rows start at
                    // position 1 in each. For example, a body of brands A (pk 3) and B (pk 7)
                    // gives brandNames [placeholder, A, B] and brandIds [-1, 3, 7].
                    brandNames.clear()
                    brandNames.add(mContext!!.getString(R.string.select_prodcut_category))
                    brandIds.add(-1)


                    val body: List<BrandCategory> = response.body() as List<BrandCategory>
                    for (i in body.indices) {
                        brandNames.add(body[i].name.toString())
                    }

                    for (i in body.indices) {
                        brandIds.add(body[i].pk)
                    }

                    fillBrandSpinner(brandNames);
                }

                // The product group list is rebuilt with its placeholder at position 0, followed
                // by the reply's names in order.
                ApiConstants.RequestType.SUB_CATEGORY -> {
                    productGroupNames.clear()
                    productGroupNames.add(mContext!!.getString(R.string.select_brand))
                    val brandModel: SubCategoryList = response.body() as SubCategoryList
                    val results: List<SubCategoryList.Result>? = brandModel.results
                    if (results != null) {
                        for (i in results.indices) {
                            productGroupNames.add(results[i].name.toString())
                        }
                        fillProductGroupSpinner(productGroupNames)
                    }
                }

                else -> {

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any exception during setup is printed, and every later step is skipped, including the
        // request, the click listeners and the spinner listener.
        try {
            mContext = getContext()
            // For these builds, three labels are changed, and the delete control and update button
            // take the stored theme color. The button gets a rounded filled background, and the
            // delete control a white rounded background with a theme-colored border.
            if (BuildConfig.APPLICATION_ID != "com.example.partner.club") {
                requireView().findViewById<AppCompatTextView>(R.id.tvAmount).setText(R.string.amount_optional)
                requireView().findViewById<AppCompatTextView>(R.id.tvProductGroup).setText(R.string.brand)
                requireView().findViewById<AppCompatTextView>(R.id.tvBrand).setText(R.string.product_category)
                var tvDelete = requireView().findViewById<AppCompatTextView>(R.id.tvDelete);
                tvDelete.setTextColor(Color.parseColor(SharedDatabase.getInstance(mContext).getThemeColor()))
                var btnUpdate = requireView().findViewById<AppCompatButton>(R.id.btnUpdate);
                btnUpdate.setBackgroundColor(Color.parseColor(SharedDatabase.getInstance(mContext).getThemeColor()))

                var gd = GradientDrawable()
                gd.setColor(Color.parseColor(SharedDatabase.getInstance(mContext).getThemeColor())) // Changes this drawbale to use a single color instead of a gradient
                gd.setCornerRadius(8f)
                requireView().findViewById<AppCompatButton>(R.id.btnUpdate).setBackground(gd)

                var gdr = GradientDrawable()
                gdr.setColor(Color.WHITE) // Changes this drawbale to use a single color instead of a gradient
                gdr.setCornerRadius(8f)
                gdr.setStroke(5, Color.parseColor(SharedDatabase.getInstance(mContext).getThemeColor()));
                requireView().findViewById<AppCompatTextView>(R.id.tvDelete).setBackground(gdr)
            }


            // The "add" tag relabels the two buttons. Any other tag fills the fields from
            // receiptItem.
            if (tag == "add") {
                requireView().findViewById<AppCompatButton>(R.id.btnUpdate).text = mContext?.getString(R.string.add)
                requireView().findViewById<AppCompatTextView>(R.id.tvDelete).text = mContext?.getString(R.string.cancel)
            } else {
                // The item's own units are removed from the total so the limit check does not
                // count them twice. For example, a total of 6 with this item at 2 becomes 4.
                // Entering 5 then gives 9 and is rejected, while entering 4 gives 8 and is
                // accepted.
                remainingUnits -= receiptItem?.unitsSold!!
                requireView().findViewById<AppCompatEditText>(R.id.etBrandModel).setText(receiptItem?.brandModel.toString())
                requireView().findViewById<AppCompatEditText>(R.id.etUnitsSold).setText(receiptItem?.unitsSold.toString())

                // The amount field is filled only when the item has an amount. Otherwise it stays
                // empty, which ItemSheetClicks saves as 0.0.
                receiptItem?.amount?.let {
                    requireView().findViewById<AppCompatEditText>(R.id.etAmount).setText(receiptItem?.amount.toString())
                }
            }

            // Both spinners get their placeholder row before any reply arrives. Position 0, which
            // the click checks reject, always exists from then on.
            brandNames.add(mContext!!.getString(R.string.select_prodcut_category))
            fillBrandSpinner(brandNames)
            productGroupNames.add(mContext!!.getString(R.string.select_brand))
            fillProductGroupSpinner(productGroupNames)

            // The reply reaches onSuccess or onFailure tagged BRAND_CATEGORY.
            RestService.getInstance(activity).getBrandCategory(
                AppController.getInstance().getHeaders(),
                MyCallback(activity, this, false, null, ApiConstants.RequestType.BRAND_CATEGORY)
            )

            if (hideDelete) {
                requireView().findViewById<AppCompatTextView>(R.id.tvDelete).visibility = View.GONE
            }

            // Type 0 is the add/update button and type 1 the delete/cancel control, matching the
            // two branches of ItemSheetClicks.onClick.
            requireView().findViewById<AppCompatButton>(R.id.btnUpdate).setOnClickListener(ClickListener(0, this))
            requireView().findViewById<AppCompatTextView>(R.id.tvDelete).setOnClickListener(ClickListener(1, this))

            requireView().findViewById<Spinner>(R.id.spBrand)
                .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long
                ) {

                    // Position 0 is the placeholder, so it clears the product groups instead of
                    // requesting them. Any other position looks up the id at the same index in
                    // brandIds, and a null id sends no request.
                    if (position != 0) {

                        val id = brandIds[position]

                        id?.let {
                            RestService.getInstance(activity).getSubCategory(
                                AppController.getInstance().getHeaders(),
                                id,
                                MyCallback(activity, this@ItemDetailsBottomSheet, false, null, ApiConstants.RequestType.SUB_CATEGORY)
                            )
                        }
                    } else {
                        productGroupNames.clear()
                        productGroupNames.add(mContext!!.getString(R.string.select_brand))
                        fillProductGroupSpinner(productGroupNames)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The adapter is built from an array copy of the list, so later list changes show only after
     * this method runs again. The brand is preselected on every refill, once there is more than
     * the placeholder and the item has a brandName.
     */
    internal fun fillBrandSpinner(productLines: ArrayList<String>) {
        context!!.let {
            val products = productLines.toTypedArray()
            val customDropDownAdapter = CustomDropDownAdapter(it, products)
            requireView().findViewById<Spinner>(R.id.spBrand).adapter = customDropDownAdapter

            if (productLines.size > 1 && receiptItem != null && receiptItem!!.brandName!=null) {
                requireView().findViewById<Spinner>(R.id.spBrand)
                    .setSelection(productLines.indexOf(receiptItem!!.brandName))
            }
        }
    }

    /**
     * Unlike the brand spinner, the product group is preselected only on the first refill that
     * qualifies. Later refills, caused by choosing a different brand, keep the default position.
     */
    internal fun fillProductGroupSpinner(productLines: ArrayList<String>) {
        context!!.let {
            val products = productLines.toTypedArray()
            val customDropDownAdapter = CustomDropDownAdapter(it, products)
            requireView().findViewById<Spinner>(R.id.spProductGroup).adapter = customDropDownAdapter

            // Preselect the item's product group only once
            if (productLines.size > 1 && !productGroupSelected && receiptItem != null && receiptItem!!.productGroup!=null) {
                requireView().findViewById<Spinner>(R.id.spProductGroup)
                    .setSelection(productLines.indexOf(receiptItem!!.productGroup))
                productGroupSelected = true
            }
        }
    }

    /**
     * A plain adapter showing one label per string. BaseAdapter's getDropDownView defaults to
     * getView, so the closed spinner and its drop-down list use the same row layout.
     */
    private class CustomDropDownAdapter(
        context: Context,
        private val items: Array<String>
    ) :
        BaseAdapter() {

        private val inflater: LayoutInflater = LayoutInflater.from(context)

        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(i: Int): Any {
            return items[i]
        }

        /**
         * Every row reports id 0. Callers in this class use the position, not the id.
         */
        override fun getItemId(i: Int): Long {
            return 0
        }

        /**
         * An inflated row stores its holder in the view's tag. A recycled row reuses that holder
         * instead of calling findViewById again, and only its text is replaced.
         */
        override fun getView(position: Int, view: View?, viewGroup: ViewGroup?): View {
            var vw = view
            val holder: ItemRowHolder
            if (vw == null) {
                vw = inflater.inflate(R.layout.item_led_receipt_dropdown, viewGroup, false)
                holder = ItemRowHolder(vw)
                vw.tag = holder
            } else {
                holder = vw.tag as ItemRowHolder
            }

            holder.label.text = items[position]

            return vw!!
        }

        private class ItemRowHolder(row: View) {
            val label: TextView = row.findViewById(R.id.tvCustom)
        }
    }
}
