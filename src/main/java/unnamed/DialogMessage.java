/*
 * Carries a title, a message and a display type. showMessage picks how to present them: a toast by
 * default, a MessageDialog for type 1, and nothing for type 2. A null message object is ignored.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

public class DialogMessage {
    public String title;
    public String message;
    /**
     * 0 (the default) means toast and 1 means dialog. Any value other than 1 or 2 also falls back
     * to a toast.
     */
    public int displayType = 0;

    public DialogMessage(String message) {
        this.message = message;
    }

    public static void showMessage(Context context, DialogMessage msg) {
        if (msg == null) {
            return;
        }
        switch (msg.displayType) {
            case 1:
                // Type 1 needs the context to be a FragmentActivity, or it throws
                // ClassCastException. title stays null unless set after construction.
                MessageDialog.newInstance(msg.title, msg.message).showDialog(((FragmentActivity) context).getSupportFragmentManager(),
                        MessageDialog.class.getName());
                break;
            case 2:
                // Type 2 shows nothing.
                break;
            default:
                Toast.makeText(context, msg.message, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
