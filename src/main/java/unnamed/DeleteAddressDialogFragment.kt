package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.root.luxottica.R

/**
 * Asks whether to delete an address; the hosting activity, a Listener, hears the answer.
 */
class DeleteAddressDialogFragment : DialogFragment() {

    /** Told true when the user confirms the delete, false when they decline. */
    interface Listener {
        /**
         * Gets true for yes and false for no.
         */
        fun onDeleteConfirmed(which: Boolean)
    }

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a Listener leaves this null; the buttons then only dismiss.
        listener = context as? Listener
    }

    /**
     * Closing with back or a touch outside calls neither button, so the host hears nothing.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
                .setTitle(R.string.delete_address)
                .setMessage(R.string.delete_address_confirm)
                .setPositiveButton(R.string.yes) { _, _ -> listener?.onDeleteConfirmed(true) }
                .setNegativeButton(R.string.no) { _, _ -> listener?.onDeleteConfirmed(false) }
                .create()
    }
}
