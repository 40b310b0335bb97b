/*
 * Refuses rich content (images, GIFs, stickers) that a keyboard commits into a NoGifEditText. It
 * shows a short toast with the no_gif_support text and reports the commit as handled.
 */
package utils;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Toast;

import com.root.luxottica.R;

import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class CommitCallback implements InputConnectionCompat.OnCommitContentListener {
   /**
    * Supplies the context for both the string lookup and the toast.
    */
   public final NoGifEditText editText;

   // Consumes any committed rich content and tells the user it is not supported.
   @Override
   public final boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
      Context context = this.editText.getContext();
      Context resContext = this.editText.getContext();
      CharSequence s = resContext.getResources().getString(R.string.no_gif_support);
      Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
      // Returning true tells the keyboard the content was accepted, although nothing is inserted
      // into the text.
      return true;
   }
   public CommitCallback(EditorInfo info, NoGifEditText editText1, InputConnection connection) {
      editText = editText1;
   }
}
