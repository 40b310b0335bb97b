package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.root.luxottica.R;

/**
 * Asks the user to confirm an appreciation before it is sent. The arguments name the receiver
 * ("userName", or a count such as "3 users"), the "strength", the "point"s each and the
 * "message"; "no_of_users" tells one receiver from several. Confirming tells the listener.
 */
public class ConfirmationDialogFragment extends DialogFragment {

    /**
     * The one dialog shown at a time; the screen reuses it while it exists.
     */
    public static ConfirmationDialogFragment instance;
    /**
     * Told when the user confirms; the screen sets itself before showing the dialog.
     */
    public static Listener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments must be set before showing; getArguments is null without them and the
        // reads below throw.
        Bundle args = getArguments();
        // A missing no_of_users counts as one receiver and picks the single-receiver wording.
        int users = args.getInt("no_of_users", 1);
        // Both strings get the same four values in this order: receiver, strength, point, message.
        String details = getString(users > 1 ? R.string.confirm_appreciation_details_each
                                             : R.string.confirm_appreciation_details,
                                   args.getString("userName"), args.getString("strength"),
                                   args.getString("point"), args.getString("message"));
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.confirm_appreciation)
                .setMessage(details)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    // The listener is static and may be null by now; confirming then only closes
                    // the dialog.
                    if (listener != null) {
                        listener.onConfirmed();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once gone, the next appreciation builds a fresh dialog.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The screen that sends the confirmed appreciation.
     */
    public interface Listener {

        void onConfirmed();
    }
}
