/*
 * Starts the system contact picker, then reads the picked contact's display name and id and
 * collects that contact's email addresses into emails. It then shows a dialog titled with the
 * contact's name. The dialog's OK goes to SelectContactDialogClickListener. showSelectionDialog
 * and continueWithSelection let a list choice set selectedEmail and return it under "email" with
 * RESULT_OK. A cancelled or empty pick, or the dialog's Cancel, finishes the screen.
 */
package activity.userprofile;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.root.luxottica.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SelectContactDialogClickListener;

/**
 * Picks a contact from the device's contacts, then one of its emails, and hands that email back
 * (extra "email").
 */
public class SelectContactActivity extends AppCompatActivity {
    /**
     * Request code for the contact picker. onActivityResult treats every request code the same
     * way.
     */
    private static final int PICK_CONTACT = 1;

    /**
     * Stays empty unless a list choice is made while isSelectingEmail is true, so the result can
     * carry an empty string.
     */
    public String selectedEmail = "";
    public final ArrayList<String> emails = new ArrayList<>();
    public boolean isSelectingEmail;
    /**
     * Set once any result arrives, and saved with the state that onCreate reads on a rebuild.
     */
    private boolean picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt while the picker is open, the screen gets that picker's result; rebuilt after
        // the pick, it asks for the contact again.
        if (savedInstanceState == null || savedInstanceState.getBoolean("picked")) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("picked", picked);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        picked = true;
        // A cancelled or empty pick ends the screen without setting a result.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        String name = "";
        // The last segment of the contact URI serves as the id if the query below returns no row.
        String contactId = data.getData().getLastPathSegment();
        try (Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            }
        }
        Uri emailUri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
        // Email rows are matched by CONTACT_ID. A contact without emails adds nothing to the list.
        try (Cursor cursor = getContentResolver().query(emailUri, null,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{contactId}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                emails.add(cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.ADDRESS)));
            }
        }
        new AlertDialog.Builder(this).setTitle(name).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new SelectContactDialogClickListener(this))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> finish())
                .show();
    }

    /** A list to choose one item of; the choice is kept as the email, and the screen goes on. */
    public static void showSelectionDialog(SelectContactActivity activity, List<String> items, String title, boolean cancelable) {
        new AlertDialog.Builder(activity).setTitle(title).setCancelable(cancelable)
                .setItems(items.toArray(new String[0]), (dialog, which) -> {
                    // Outside email selection the choice is ignored and the current selectedEmail
                    // is returned.
                    if (activity.isSelectingEmail) {
                        activity.selectedEmail = items.get(which);
                    }
                    continueWithSelection(activity);
                }).show();
    }

    /** Hands the chosen email back to the caller. */
    public static void continueWithSelection(SelectContactActivity activity) {
        activity.setResult(RESULT_OK, new Intent().putExtra("email", activity.selectedEmail));
        activity.finish();
    }
}
