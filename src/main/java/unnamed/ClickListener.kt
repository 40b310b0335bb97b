/*
 * Checks and saves the LED item form when its add/update or delete/cancel button is clicked.
 * Everything is read straight from the sheet's views and from its parallel lists brandNames,
 * brandIds and productGroupNames, which share the spinners' positions. A valid entry is either
 * built into a new LedReceiptItem or written into the sheet's receiptItem, then passed to the
 * sheet's listener before the sheet closes. The sheet must be shown and its view created first,
 * since every check calls requireView().
 */
package unnamed

import android.text.TextUtils
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatEditText
import com.root.luxottica.R
import utils.AppController

// type 0: add/update button, type 1: delete/cancel button. unnamed.ClickListener hands the LED
// item sheet's clicks on here.
object ItemSheetClicks {

    /**
     * target is cast to ItemDetailsBottomSheet in both branches. Any type other than 0 or 1
     * matches no branch and does nothing.
     */
    fun onClick(type: Int, target: Any) {
        when (type) {
            0 -> {
                val itemDetailsBottomSheet = target as ItemDetailsBottomSheet
                // The checks run in this order and stop at the first one that fails. A failure
                // shows an error dialog and leaves the sheet open, so the user can correct the
                // field. Position 0 of either spinner is the placeholder entry the sheet puts
                // first, so it counts as no choice.
                if (itemDetailsBottomSheet.requireView().findViewById<Spinner>(R.id.spBrand).selectedItemPosition == 0) {
                    AppController.getInstance().showMessageDialog(
                        itemDetailsBottomSheet.activity!!, itemDetailsBottomSheet.getString(R.string.error),
                        itemDetailsBottomSheet.getString(R.string.choose_product_category), true
                    )
                } else if (itemDetailsBottomSheet.requireView().findViewById<Spinner>(R.id.spProductGroup)
                        .selectedItemPosition == 0
                ) {
                    AppController.getInstance().showMessageDialog(
                            itemDetailsBottomSheet.activity!!, itemDetailsBottomSheet.getString(R.string.error),
                            itemDetailsBottomSheet.getString(R.string.choose_product_brand), true
                        )
                } else if (TextUtils.isEmpty(itemDetailsBottomSheet.requireView().findViewById<AppCompatEditText>(R.id.etUnitsSold).text.toString())) {
                    AppController.getInstance().showMessageDialog(
                        itemDetailsBottomSheet.activity!!, itemDetailsBottomSheet.getString(R.string.error),
                        itemDetailsBottomSheet.getString(R.string.enter_no_of_units_sold), true
                    )
                } else if (TextUtils.isEmpty(itemDetailsBottomSheet.requireView().findViewById<AppCompatEditText>(R.id.etBrandModel).text.toString())) {
                    AppController.getInstance().showMessageDialog(
                        itemDetailsBottomSheet.activity!!, itemDetailsBottomSheet.getString(R.string.error),
                        itemDetailsBottomSheet.getString(R.string.enter_brand_model), true
                    )
                } else {
                    // The tag is the one the sheet was shown with. Only "add" builds a new item
                    // here.
                    if (itemDetailsBottomSheet.tag == "add") {
                        val item = LedReceiptItem()
                        // brandNames and brandIds are filled in the same order, so one spinner
                        // position picks both the label and its id.
                        item.brandName = itemDetailsBottomSheet.brandNames[itemDetailsBottomSheet.requireView().findViewById<Spinner>(
                            R.id.spBrand).selectedItemPosition]
                        item.brandId = itemDetailsBottomSheet.brandIds[itemDetailsBottomSheet.requireView().findViewById<Spinner>(
                            R.id.spBrand
                        ).selectedItemPosition]

                        item.productGroup = itemDetailsBottomSheet.productGroupNames[itemDetailsBottomSheet.requireView().findViewById<Spinner>(
                            R.id.spProductGroup).selectedItemPosition]

                        item.brandModel =
                            itemDetailsBottomSheet.requireView().findViewById<AppCompatEditText>(R.id.etBrandModel).text.toString()
                        // The units check above has already rejected empty text, so only a
                        // non-empty string reaches toInt here.
                        item.unitsSold =
                            itemDetailsBottomSheet.requireView().findViewById<AppCompatEditText>(R.id.etUnitsSold).text.toString().toInt()
                        // The sheet's units plus this entry may not go over 8. For example, with
                        // remainingUnits 5, entering 4 gives 9 and is rejected, while entering 3
                        // gives exactly 8 and is accepted.
                        if (itemDetailsBottomSheet.remainingUnits + item.unitsSold!! > 8) {
                            AppController.getInstance().showMessageDialog(
                                itemDetailsBottomSheet.activity!!, itemDetailsBottomSheet.getString(R.string.error),
                                itemDetailsBottomSheet.getString(R.string.validate_no_of_units_sold), true
                            )
                        } else {
                            // The amount is optional. Empty text stores 0.0 rather than leaving
                            // the field unset.
                            if (!TextUtils.isEmpty(
                                    itemDetailsBottomSheet.requireView().findViewById<AppCompatEditText>(R.id.etAmount).text.toString())
                            ) {
                              item.amount =
                                    itemDetailsBottomSheet.requireView().findViewById<AppCompatEditText>(R.id.etAmount).text.toString()
                                        .toDouble();
                            } else {
                                item.amount =  0.0;

                            }

                            // A new item has no list position yet, so -1 is passed. The first flag
                            // is true only on this add path, and the second is true only on the
                            // edit path below.
                            itemDetailsBottomSheet.listener.onItemChanged(
                                true,
                                false,
                                -1,
                                item
                            )
                            // The sheet closes only after the listener has been told, and only
                            // when every check has passed.
                            itemDetailsBottomSheet.dismiss()
                        }
                    } else {

                        // Any tag other than "add" is treated as editing the existing receiptItem
                        // in place.
                        // This is the same limit of 8 as when adding. remainingUnits already
                        // excludes this item's old count, which was subtracted when the sheet
                        // opened.
                        if (itemDetailsBottomSheet.remainingUnits + itemDetailsBottomSheet.requireView().findViewById<AppCompatEditText>(R.id.etUnitsSold).text.toString().toInt() > 8) {
                            AppController.getInstance().showMessageDialog(
                                itemDetailsBottomSheet.activity!!, itemDetailsBottomSheet.getString(R.string.error),
                                itemDetailsBottomSheet.getString(R.string.validate_no_of_units_sold), true
                            )
                        } else {
                            // Each write is guarded by its own let. If receiptItem is null, every
                            // write is skipped, but the listener below is still called with null.
                            itemDetailsBottomSheet.receiptItem?.let{item ->
                                item.brandName = itemDetailsBottomSheet.brandNames[itemDetailsBottomSheet.requireView().findViewById<Spinner>(
                                    R.id.spBrand).selectedItemPosition]
                            }

                            itemDetailsBottomSheet.receiptItem?.let{item ->
                                item.brandId = itemDetailsBottomSheet.brandIds[itemDetailsBottomSheet.requireView().findViewById<Spinner>(
                                    R.id.spBrand
                                ).selectedItemPosition]
                            }

                            itemDetailsBottomSheet.receiptItem?.let{item ->
                                item.productGroup = itemDetailsBottomSheet.productGroupNames[itemDetailsBottomSheet.requireView().findViewById<Spinner>(
                                    R.id.spProductGroup).selectedItemPosition]
                            }
                            itemDetailsBottomSheet.receiptItem?.let{item ->
                                item.brandModel =
                                    itemDetailsBottomSheet.requireView().findViewById<AppCompatEditText>(R.id.etBrandModel)
                                        .text.toString()
                            }

                            itemDetailsBottomSheet.receiptItem?.let{item ->
                                item.unitsSold =
                                    itemDetailsBottomSheet.requireView().findViewById<AppCompatEditText>(R.id.etUnitsSold).text.toString()
                                        .toInt()
                            }

                            // As when adding, empty amount text stores 0.0 on the existing item.
                            if (!TextUtils.isEmpty(
                                    itemDetailsBottomSheet.requireView().findViewById<AppCompatEditText>(R.id.etAmount).text.toString())
                            ) {
                                itemDetailsBottomSheet.receiptItem?.let{item ->
                                    item.amount =
                                        itemDetailsBottomSheet.requireView().findViewById<AppCompatEditText>(R.id.etAmount)
                                            .text.toString().toDouble();
                                }
                            } else {
                                itemDetailsBottomSheet.receiptItem?.let{item ->
                                    item.amount =  0.0;
                                 }
                            }

                            // The same receiptItem object that was just changed is passed back,
                            // together with the position the sheet was created with.
                            itemDetailsBottomSheet.listener.onItemChanged(
                                false,
                                true,
                                itemDetailsBottomSheet.position,
                                itemDetailsBottomSheet.receiptItem
                            )
                            itemDetailsBottomSheet.dismiss()
                        }

                    }

                }
            }

            // Delete/cancel. It skips every field check.
            1 -> {
                val itemDetailsBottomSheet = target as ItemDetailsBottomSheet
                // Only a sheet tagged "update" reports the item to onItemAction. Any other tag,
                // including "add", just closes. The edit path in branch 0, by contrast, runs for
                // every tag except "add".
                if (itemDetailsBottomSheet.tag == "update") {
                    itemDetailsBottomSheet.listener.onItemAction(
                        false,
                        false,
                        itemDetailsBottomSheet.position,
                        itemDetailsBottomSheet.receiptItem
                    )
                }
                itemDetailsBottomSheet.dismiss()
            }
        }
    }
}
