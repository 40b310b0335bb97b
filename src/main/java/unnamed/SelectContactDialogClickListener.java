/*
 * Handles confirmation in the contact selection dialog by making sure an email is chosen before
 * the activity goes on with the selection.
 */
package unnamed;

import activity.userprofile.SelectContactActivity;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.root.luxottica.R;

public class SelectContactDialogClickListener implements DialogInterface.OnClickListener {
    public final SelectContactActivity activity;

    public SelectContactDialogClickListener(SelectContactActivity selectContactActivity) {
        this.activity = selectContactActivity;
    }


    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // An email that is already chosen goes straight on to continueWithSelection.
        if (TextUtils.isEmpty(this.activity.selectedEmail)) {
            // With more than one email, the email picker opens instead, and isSelectingEmail tells
            // the activity which choice comes next.
            if (this.activity.emails.size() > 1) {
                SelectContactActivity selectContactActivity = this.activity;
                selectContactActivity.isSelectingEmail = true;
                SelectContactActivity.showSelectionDialog(selectContactActivity, selectContactActivity.emails, selectContactActivity.getString(R.string.select_email), false);
                return;
            }
            // With one email it is taken automatically; with none the selection goes on with an
            // empty string.
            this.activity.selectedEmail = this.activity.emails.size() > 0 ? this.activity.emails.get(0) : "";
            SelectContactActivity.continueWithSelection(this.activity);
        } else {
            SelectContactActivity.continueWithSelection(this.activity);
        }
    }
}
