/*
 * One click-listener class serves three kinds of owner. onClick first branches on the owner's
 * runtime type, then on kind. For RedemptionConfirmationFragment, kind 0 closes the screen by
 * popping the back stack. Kinds 1 and 2 report the USE_LATER or USE_NOW code to the fragment's
 * redemptionListener and then pop. Any other kind ends in `throw null`, a NullPointerException.
 */
package unnamed;

import activity.umw.FBSearchReceiptActivity;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.root.luxottica.R;

import kotlin.jvm.internal.Intrinsics;

import utils.AppController;

public final class ButtonClickListener implements View.OnClickListener {
    /**
     * The meaning depends on the owner's type, so the same number names different actions for
     * different owners.
     */
    public final int kind;
    /**
     * Cast to a concrete type in onClick. For the nomination adapter, kinds 0 and 2 need the
     * adapter itself and kind 1 needs a DocumentViewHolder; any other pairing throws
     * ClassCastException.
     */
    public final Object owner;

    public ButtonClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // FBSearchReceiptActivity's buttons: 0 clears the search, 1 goes back.
        if (this.owner instanceof FBSearchReceiptActivity) {
            FBSearchReceiptActivity activity = (FBSearchReceiptActivity) this.owner;
            if (this.kind == 0) {
                ((EditText) activity.findViewById(R.id.etReceiptSearch)).setText("");
            } else {
                activity.finish();
            }
            return;
        }
        // NominateYourselfQuestionAdapter's rows: 0 opens the upload options, 1 hides the attachment,
        // 2 opens the line-manager picker once a department is chosen.
        if (this.owner instanceof NominateYourselfQuestionAdapter || this.owner instanceof NominateYourselfQuestionAdapter.DocumentViewHolder) {
            if (this.kind == 0) {
                ((NominateYourselfQuestionAdapter) this.owner).uploadListener.onUploadClick();
            } else if (this.kind == 1) {
                NominateYourselfQuestionAdapter.DocumentViewHolder holder = (NominateYourselfQuestionAdapter.DocumentViewHolder) this.owner;
                // Reacts only when the click came from the holder's remove button; clicks from
                // other views are ignored.
                if (view == holder.getRemoveResumeButton()) {
                    holder.getAttachmentLayout().setVisibility(View.GONE);
                    holder.getDocLayout().setVisibility(View.GONE);
                    holder.getUploadButton().setVisibility(View.VISIBLE);
                    holder.getCrossButton().setVisibility(View.GONE);
                }
            } else {
                NominateYourselfQuestionAdapter adapter = (NominateYourselfQuestionAdapter) this.owner;
                // An id of 0 means no department is chosen yet, so an error alert is shown instead
                // of opening the picker.
                if (adapter.getSelectedDeptId() != 0) {
                    adapter.lineManagerListener.onLineManagerSelected(adapter.getSelectedDeptId(), NominateYourselfQuestionAdapter.Companion.getLineManagerName());
                } else {
                    // The adapter's context must be an Activity for this cast to succeed.
                    AppController.getInstance().showAlertDialog((android.app.Activity) adapter.getMContext(), true,
                            adapter.getMContext().getString(R.string.error), adapter.getMContext().getString(R.string.please_select_department));
                }
            }
            return;
        }
        // Any owner not matched above is treated as RedemptionConfirmationFragment.
        switch (this.kind) {
            case 0:
                // getFragmentManager is null when the fragment is not attached; then the click
                // does nothing.
                FragmentManager fragmentManager = ((RedemptionConfirmationFragment) this.owner).getFragmentManager();
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                }
                break;
            case 1:
                // The listener is notified before the pop. A null listener means onAttach never
                // set it, and the click throws UninitializedPropertyAccessException.
                RedemptionReadyListener listener = ((RedemptionConfirmationFragment) this.owner).redemptionListener;
                if (listener != null) {
                    listener.onBufferUpdate(RedemptionStatus.USE_LATER.code);
                    FragmentManager fm = ((RedemptionConfirmationFragment) this.owner).getFragmentManager();
                    if (fm != null) {
                        fm.popBackStack();
                        break;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("redemptionListener");
                    throw null;
                }

                break;
            case 2:
                RedemptionReadyListener l = ((RedemptionConfirmationFragment) this.owner).redemptionListener;
                if (l != null) {
                    l.onBufferUpdate(RedemptionStatus.USE_NOW.code);
                    FragmentManager fm = ((RedemptionConfirmationFragment) this.owner).getFragmentManager();
                    if (fm != null) {
                        fm.popBackStack();
                        break;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("redemptionListener");
                    throw null;
                }

                break;
            default:
                throw null;
        }
    }
}
