/*
 * Routes click events by the id given at construction. 0 asks the adapter's upload listener to
 * start an upload, 1 collapses a document row back to its upload button, and 2 passes the chosen
 * department to the line-manager listener. Each branch casts listener to the type it expects.
 */
package unnamed

import android.app.Activity
import android.view.View

import com.root.luxottica.R

import unnamed.NominateYourselfQuestionAdapter.DocumentViewHolder
import utils.AppController

class ButtonClickListener(private val id: Int, private val listener: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (id) {
            0 -> {
                (listener as NominateYourselfQuestionAdapter).mOnBtnUploadListener.onUploadClick()
            }

            1 -> {
                // Acts only when the tapped view is the row's remove button. It hides the
                // attachment views and shows the upload button again.
                if (view == (listener as DocumentViewHolder).removeResumeButton) {
                    listener.attachmentLayout.visibility = View.GONE
                    listener.docLayout.visibility = View.GONE
                    listener.uploadButton.visibility = View.VISIBLE
                    listener.crossButton.visibility = View.GONE
                }
            }

            2 -> {
                (listener as NominateYourselfQuestionAdapter).let {
                    // A selectedDeptId of 0 means no department has been picked yet, so an error
                    // dialog is shown instead and the listener is not called.
                    if (listener.selectedDeptId != 0) listener.mOnLineManagerClickListener.onLineManagerSelected(listener.selectedDeptId, NominateYourselfQuestionAdapter.selectedLineManagerName) else AppController.getInstance().showAlertDialog((listener.mContext as Activity), true, listener.mContext.getString(R.string.error), listener.mContext.getString(R.string.please_select_department))
                }
            }
        }
    }
}
