package feeds.create.post;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen that writes a new post or poll (or edits one). Only its start (createIntent) is in
 * the build so far; the form comes with the create-post job.
 */
public class CreatePostActivity extends AppCompatActivity {
    public static final Companion companion = new Companion();

    public static final class Companion {
        /**
         * The intent that opens the screen; openCamera starts it by picking a photo.
         */
        public Intent createIntent(Context context, boolean isPoll, boolean isEdit, int feedId, int feedIndex, boolean openCamera) {
            Intent intent = new Intent(context, CreatePostActivity.class);
            intent.putExtra("is_poll", isPoll);
            intent.putExtra("is_edit", isEdit);
            intent.putExtra("feed_id", feedId);
            intent.putExtra("feed_index", feedIndex);
            intent.putExtra("open_camera", openCamera);
            return intent;
        }
    }
}
