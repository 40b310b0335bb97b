package unnamed

import android.view.View
import android.widget.PopupWindow

/**
 * One entry of an address row's options popup: code 0 edits, 1 deletes and 2 makes the address
 * at position the default. The popup closes first; the adapter's listener does the work.
 */
internal class OptionClickListener(
        private val code: Int,
        private val position: Int,
        private val adapter: AddressAdapter,
        private val popupWindow: PopupWindow) : View.OnClickListener {

    override fun onClick(view: View) {
        // The popup is dismissed first, so it is gone even if the listener changes or removes the
        // row.
        popupWindow.dismiss()
        // position was captured when the popup opened, so items must not have shifted before the
        // click.
        val address = adapter.items[position]
        // Any other code only closes the popup.
        when (code) {
            0 -> adapter.mOnAddressOptionClickListener.onEdit(position, address)
            1 -> adapter.mOnAddressOptionClickListener.onDelete(position, address.pk)
            2 -> adapter.mOnAddressOptionClickListener.onMakeDefault(position, address.pk)
        }
    }
}
