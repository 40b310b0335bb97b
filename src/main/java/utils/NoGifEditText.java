/*
 * Text field that tells the keyboard it takes image types, so the keyboard can offer images and
 * GIFs. Each item the keyboard commits then goes to CommitCallback, which turns it away with a
 * toast.
 */
package utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;

public final class NoGifEditText extends AppCompatEditText {

    public NoGifEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo info) {
        InputConnection ic = super.onCreateInputConnection(info);
        // Rich content is only sent for the MIME types listed in the editor info.
        if (info != null) {
            String[] mimeTypes = new String[]{"image/*", "image/png", "image/gif", "image/jpeg"};
            EditorInfoCompat.setContentMimeTypes(info, mimeTypes);
        }

        // If the info or the base connection is missing, this returns null rather than the plain
        // connection. Otherwise the wrapper passes commitContent calls to the callback.
        return info != null && ic != null ? InputConnectionCompat.createWrapper(ic, info, new CommitCallback(info, this, ic)) : null;
    }
}
