/*
 * One screen serves three modes chosen by intent extras: a new post, a new poll, or an edit of an
 * existing post. SubmitViewModel does the loading, the user search, the photo list and the
 * submission. This activity turns its LiveData into views and its one-shot post events into
 * on_new_feed_posted local broadcasts, then finishes on postSuccess or isEditDone. Photos go from
 * the system picker through FeedsImageCropperActivity back into the view model, and poll answer
 * rows are saved and rebuilt across recreation.
 */
package feeds.create.post;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.root.luxottica.R;

import java.util.ArrayList;
import java.util.List;

import feeds.create.post.crop.FeedsImageCropperActivity;
import unnamed.FeedItem;
import unnamed.FeedsCropModel;
import unnamed.PhotosModel;
import unnamed.ProfileItem;
import unnamed.Status;
import unnamed.SubmitViewModel;

/**
 * The screen that writes a new post (title, text and photos) or poll (question and answers), or
 * edits an own post (is_edit with feed_id and its feed_index). On success the feed learns of the
 * post through the on_new_feed_posted broadcast.
 */
public class CreatePostActivity extends AppCompatActivity {
    /**
     * A static holder for createIntent, so callers use
     * CreatePostActivity.companion.createIntent(...).
     */
    public static final Companion companion = new Companion();
    /** Request code of the photo pick. */
    public static final int PICK_PHOTOS = 11;
    /** Request code of the cropper that the picked photos go through. */
    public static final int CROP_PHOTOS = 12;

    public static final class Companion {
        /**
         * The intent that opens the screen; openCamera starts it by picking a photo.
         */
        public Intent createIntent(Context context, boolean isPoll, boolean isEdit, int feedId, int feedIndex, boolean openCamera) {
            // onCreate does not read feed_index; it is only echoed back in the edit broadcast so
            // the receiver can tell which item was edited.
            Intent intent = new Intent(context, CreatePostActivity.class);
            intent.putExtra("is_poll", isPoll);
            intent.putExtra("is_edit", isEdit);
            intent.putExtra("feed_id", feedId);
            intent.putExtra("feed_index", feedIndex);
            intent.putExtra("open_camera", openCamera);
            return intent;
        }
    }

    private SubmitViewModel viewModel;
    private boolean isPoll;
    private boolean isEdit;
    /**
     * The id of the post to load and edit; it is 0 when the extra is absent.
     */
    private int feedId;
    private EditText title;
    private EditText text;
    /**
     * Holds only EditText children, one per answer; onSaveInstanceState and submit cast each
     * child.
     */
    private LinearLayout answers;
    private LinearLayout photos;
    private LinearLayout tagResults;
    private TextView error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_post);
        // The factory builds the view model, and ViewModelProvider keeps the same instance across
        // configuration changes.
        viewModel = new ViewModelProvider(this, new SubmitViewModel.Factory()).get(SubmitViewModel.class);
        isPoll = getIntent().getBooleanExtra("is_poll", false);
        isEdit = getIntent().getBooleanExtra("is_edit", false);
        feedId = getIntent().getIntExtra("feed_id", 0);
        title = findViewById(R.id.etCreatePostTitle);
        text = findViewById(R.id.etCreatePostText);
        answers = findViewById(R.id.llCreatePollAnswers);
        photos = findViewById(R.id.llCreatePostPhotos);
        tagResults = findViewById(R.id.llCreatePostTagResults);
        error = findViewById(R.id.tvCreatePostError);
        EditText tagSearch = findViewById(R.id.etCreatePostTag);

        ((TextView) findViewById(R.id.tvCreatePostHeading)).setText(isPoll ? R.string.create_poll
                : isEdit ? R.string.edit_post : R.string.create_post);
        // The title field doubles as the poll question.
        title.setHint(isPoll ? R.string.create_poll_question : R.string.create_post_title);
        // A poll has a question and answers; a post has text, photos and tags.
        int postOnly = isPoll ? View.GONE : View.VISIBLE;
        // Poll mode hides the post's text, photo button and tag search, and shows the answer block
        // in their place.
        for (int id : new int[] {R.id.etCreatePostText, R.id.btnCreatePostPhotos, R.id.etCreatePostTag}) {
            findViewById(id).setVisibility(postOnly);
        }
        findViewById(R.id.llCreatePoll).setVisibility(isPoll ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnCreatePollAddAnswer).setOnClickListener(v -> addAnswer());
        findViewById(R.id.btnCreatePostPhotos).setOnClickListener(v -> pickPhotos());
        findViewById(R.id.btnCreatePostSubmit).setOnClickListener(v -> submit());
        tagSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A search starts only from two trimmed characters: "a" clears the results, while
                // " an " searches for "an".
                if (s.toString().trim().length() >= 2) {
                    viewModel.searchUsers(s.toString().trim());
                } else {
                    tagResults.removeAllViews();
                }
            }
        });

        // While loading, the submit button is disabled so that a post cannot be sent twice.
        viewModel.isLoading.observe(this, loading -> {
            findViewById(R.id.pbCreatePost).setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
            findViewById(R.id.btnCreatePostSubmit).setEnabled(!Boolean.TRUE.equals(loading));
        });
        viewModel.photos.observe(this, this::showPhotos);
        viewModel.userList.observe(this, users -> showTags(users.data));
        // Fills the fields with the post fetched by loadPost in edit mode.
        viewModel.editing.observe(this, post -> {
            title.setText(post.title);
            text.setText(post.description);
        });
        // On success, data is a string resource id shown as a toast; otherwise data is shown as
        // text in the error view.
        viewModel.statusMessage.observe(this, message -> {
            if (message.status == Status.SUCCESS) {
                Toast.makeText(this, (Integer) message.data, Toast.LENGTH_SHORT).show();
            } else {
                error.setText(String.valueOf(message.data));
                error.setVisibility(View.VISIBLE);
            }
        });
        // The broadcast is sent only when getContentIfNotHandled yields a non-null post.
        viewModel.postedItem.observe(this, event -> {
            FeedItem post = event.getContentIfNotHandled();
            if (post != null) {
                Intent intent = new Intent("on_new_feed_posted");
                intent.putExtra("new_feed", true);
                intent.putExtra("feed", post);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        });
        viewModel.editedPost.observe(this, event -> {
            FeedItem post = event.getContentIfNotHandled();
            if (post != null) {
                Intent intent = new Intent("on_new_feed_posted");
                intent.putExtra("edit_feed", true);
                // The index comes from the launching intent and is -1 when absent, so the receiver
                // knows which feed item was edited.
                intent.putExtra("feed_index", getIntent().getIntExtra("feed_index", -1));
                intent.putExtra("feed", post);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        });
        // Both outcomes close the screen; the broadcasts above are sent from their own observers.
        viewModel.postSuccess.observe(this, done -> finish());
        viewModel.isEditDone.observe(this, done -> finish());

        // This runs only on first creation: after recreation the answers come from the saved
        // state, and the post load and the picker are not repeated.
        if (savedInstanceState == null) {
            if (isPoll) {
                // A new poll starts with two empty answers.
                addAnswer();
                addAnswer();
            }
            if (isEdit) {
                viewModel.loadPost(feedId);
            }
            if (getIntent().getBooleanExtra("open_camera", false)) {
                pickPhotos();
            }
        } else if (isPoll) {
            // Each saved value gets a new row through addAnswer, so hints are renumbered in order
            // before the text is set.
            ArrayList<String> saved = savedInstanceState.getStringArrayList("poll_answers");
            if (saved != null) {
                for (String value : saved) {
                    addAnswer();
                    ((EditText) answers.getChildAt(answers.getChildCount() - 1)).setText(value);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Answers are saved in every mode; for a post the list is empty because no answer rows
        // exist.
        ArrayList<String> values = new ArrayList<>();
        for (int i = 0; i < answers.getChildCount(); i++) {
            values.add(((EditText) answers.getChildAt(i)).getText().toString());
        }
        outState.putStringArrayList("poll_answers", values);
    }

    private void addAnswer() {
        EditText answer = new EditText(this);
        // The hint number is the row's position counted from one: with two rows present, the new
        // one becomes answer 3.
        answer.setHint(getString(R.string.create_poll_answer, answers.getChildCount() + 1));
        answers.addView(answer);
    }

    private void pickPhotos() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        // EXTRA_ALLOW_MULTIPLE lets the picker return several images through ClipData.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(pick, PICK_PHOTOS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or crop, or a result without data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == PICK_PHOTOS) {
            // The picked photos are cropped first.
            ArrayList<FeedsCropModel> picked = new ArrayList<>();
            // Several images arrive as ClipData and a single one as getData; with neither, the
            // list stays empty and the cropper is not opened.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    picked.add(new FeedsCropModel(data.getClipData().getItemAt(i).getUri()));
                }
            } else if (data.getData() != null) {
                picked.add(new FeedsCropModel(data.getData()));
            }
            if (!picked.isEmpty()) {
                Intent crop = new Intent(this, FeedsImageCropperActivity.class);
                crop.putParcelableArrayListExtra("list_of_uris", picked);
                startActivityForResult(crop, CROP_PHOTOS);
            }
        } else if (requestCode == CROP_PHOTOS) {
            List<Uri> uris = new ArrayList<>();
            // The cropper returns the same list key; a photo without a cropped URI is kept as
            // originally picked.
            for (FeedsCropModel photo : data.<FeedsCropModel>getParcelableArrayListExtra("list_of_uris")) {
                uris.add(photo.croppedUri != null ? photo.croppedUri : photo.originalUri);
            }
            viewModel.addPhotos(uris);
        }
    }

    /** One row per photo; a tap takes it off. */
    private void showPhotos(List<PhotosModel> list) {
        // The rows are rebuilt from the whole list on each change, so removed photos disappear.
        photos.removeAllViews();
        for (PhotosModel photo : list) {
            TextView row = new TextView(this);
            // New images show their file name and existing ones the last path segment of their
            // URL, so .../feed/abc.jpg gives abc.jpg.
            row.setText(getString(R.string.create_post_photo, photo.newFeedImages != null
                    ? photo.newFeedImages.file.getName() : Uri.parse(photo.existingFeedImages.imageUrl).getLastPathSegment()));
            // Tapping a row asks the view model to remove that photo.
            row.setOnClickListener(v -> viewModel.removePhoto(photo));
            photos.addView(row);
        }
    }

    /** The colleagues found; a tap adds "@First Last" to the text. */
    private void showTags(List<ProfileItem> users) {
        tagResults.removeAllViews();
        for (ProfileItem user : users) {
            TextView row = new TextView(this);
            row.setText(user.firstName + " " + user.lastName + " (" + user.designation + ")");
            row.setOnClickListener(v -> {
                // A space goes before the @ only when the text already has content: empty text
                // becomes "@First Last ", and "Hi" becomes "Hi @First Last ".
                text.append((text.length() == 0 ? "@" : " @") + user.firstName + " " + user.lastName + " ");
                // The results are cleared after a pick, while the search field keeps its text.
                tagResults.removeAllViews();
            });
            tagResults.addView(row);
        }
    }

    /**
     * Mode order decides the call: poll first, then edit, then a new post, so poll mode never
     * edits.
     */
    private void submit() {
        // Hides any previous error before the new attempt.
        error.setVisibility(View.GONE);
        String heading = title.getText().toString().trim();
        if (isPoll) {
            List<String> options = new ArrayList<>();
            for (int i = 0; i < answers.getChildCount(); i++) {
                // Every row is sent trimmed, blank ones included.
                options.add(((EditText) answers.getChildAt(i)).getText().toString().trim());
            }
            viewModel.createPoll(heading, options);
        } else if (isEdit) {
            viewModel.editPost(feedId, heading, text.getText().toString().trim());
        } else {
            viewModel.createPost(heading, text.getText().toString().trim());
        }
    }
}
