/*
 * Tests creating and editing feed posts through the real screens against the stub backend. Each
 * test opens the feed from a signed-in main screen, then reaches the create screen by the camera
 * button, by an entry choice under "What's on your mind", or by Edit on a post's detail.
 * Robolectric records started activities without launching them, so the helpers build each next
 * activity from the recorded Intent and hand results back with receiveResult. Outcomes are checked
 * in the feed adapter's items and, through RestService, on the server, where index 0 holds the
 * pinned post and new posts list at index 1.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.userprofile.MainActivity;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.root.luxottica.R;
import feeds.create.post.CreatePostActivity;
import feeds.create.post.crop.FeedsImageCropperActivity;
import feeds.home.PostsAdapter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import retrofit.RestService;
import unnamed.PostEntryFragment;
import utils.AppController;

/** Writing posts and polls from the social feed (drawer position 13), and editing an own post from its detail. */
@RunWith(RobolectricTestRunner.class)
public class CreatePostTest extends AppTestBase {

    /**
     * Signs in, builds the main screen and taps the workplace row, which shows the social feed.
     */
    private static MainActivity openFeed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                DrawerTest.signIn("amy@example.com", "secret12", "123456")).setup().get();
        main.findViewById(R.id.ll_workplace).performClick();
        // The list can be absent at first because its view is created later; the 20 ms clock steps
        // let delayed tasks run between checks.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            RecyclerView list = main.findViewById(R.id.rvPosts);
            return list != null && list.getChildCount() > 0;
        });
        return main;
    }

    /**
     * Reads the adapter's items, the list the screen actually shows.
     */
    private static PostsAdapter posts(MainActivity main) {
        return (PostsAdapter) ((RecyclerView) main.findViewById(R.id.rvPosts)).getAdapter();
    }

    /** Taps "What's on your mind", then one of the entry's choices; returns the screen it opens. */
    private static CreatePostActivity fromEntry(MainActivity main, int choice) {
        main.findViewById(R.id.tvWhatsOnYourMind).performClick();
        // A one-element array lets the lambda store the fragment it finds, since lambdas may only
        // use effectively final locals.
        Fragment[] entry = new Fragment[1];
        waitFor(() -> {
            // If several entry fragments have views, the last one listed wins.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof PostEntryFragment && f.getView() != null) {
                    entry[0] = f;
                }
            }
            return entry[0] != null;
        });
        entry[0].requireView().findViewById(choice).performClick();
        // The chosen entry starts CreatePostActivity; its recorded Intent builds the screen under
        // test.
        return Robolectric.buildActivity(CreatePostActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Picks the photo in the picker that the screen opened; the cropper's Done keeps it as it is. */
    private static void pickPhoto(CreatePostActivity create, File png) {
        // The create screen starts a picker for a result; the test answers it in place of a real
        // picker.
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Hands back the temp file's Uri as the picked photo, which makes the screen start the
        // cropper for a result.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent crop = shadowOf(create).getNextStartedActivityForResult().intent;
        FeedsImageCropperActivity cropper = Robolectric.buildActivity(FeedsImageCropperActivity.class, crop).setup().get();
        // Proceed without cropping keeps the photo as picked.
        cropper.findViewById(R.id.btnProceed).performClick();
        // Delivers the cropper's result to the create screen, as the system would when the cropper
        // finishes.
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
    }

    /** Taps the feed's row, then Edit on the post's detail; returns the edit screen. */
    private static CreatePostActivity openEdit(MainActivity main, int row) {
        ((RecyclerView) main.findViewById(R.id.rvPosts)).getChildAt(row).performClick();
        // The detail fragment shows once the post loads, and Edit only becomes visible after that;
        // tapping earlier would hit a hidden button.
        waitFor(() -> shownPost(main) != null && shownPost(main).requireView().findViewById(R.id.btnFeedDetailEdit).getVisibility() == View.VISIBLE);
        shownPost(main).requireView().findViewById(R.id.btnFeedDetailEdit).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The is_edit extra marks the screen as editing an existing post.
        assertTrue(intent.getBooleanExtra("is_edit", false));
        return Robolectric.buildActivity(CreatePostActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns an empty string while the error view is hidden, so callers can wait on isEmpty.
     */
    private static String error(Activity activity) {
        TextView error = activity.findViewById(R.id.tvCreatePostError);
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : "";
    }

    @Test
    public void cameraPostWithPhotoAndTagShowsInTheFeed() throws Exception {
        MainActivity main = openFeed();
        // The camera button opens the create screen, which starts the picker at once.
        main.findViewById(R.id.ivCamera).performClick();
        CreatePostActivity create = Robolectric.buildActivity(CreatePostActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The camera button opens the picker at once; the picked photo is read into a file.
        File png = File.createTempFile("photo", ".png");
        // An 800 by 400 blank PNG is enough for the picker, cropper and upload.
        ImageIO.write(new BufferedImage(800, 400, BufferedImage.TYPE_INT_RGB), "png", png);
        pickPhoto(create, png);
        LinearLayout photos = create.findViewById(R.id.llCreatePostPhotos);
        // One thumbnail shows the picked photo.
        waitFor(() -> photos.getChildCount() == 1);

        type(create, R.id.etCreatePostTitle, "Friday drinks");
        type(create, R.id.etCreatePostText, "See you at six");
        // Tagging: the colleagues found by name, one tap adds them to the text.
        type(create, R.id.etCreatePostTag, "Be");
        LinearLayout tags = create.findViewById(R.id.llCreatePostTagResults);
        // The search for "Be" matches one colleague, Ben Okafor.
        waitFor(() -> tags.getChildCount() == 1);
        tags.getChildAt(0).performClick();
        // Tapping the match appends "@" plus the name and a trailing space to the post text.
        assertEquals("See you at six @Ben Okafor ", ((EditText) create.findViewById(R.id.etCreatePostText)).getText().toString());

        create.findViewById(R.id.btnCreatePostSubmit).performClick();
        // The screen finishes only after the server accepts the post.
        waitFor(create::isFinishing);
        assertEquals("Posted", ShadowToast.getTextOfLatestToast());
        // The new post lists right after the pinned one, on the screen and on the server.
        assertEquals("Friday drinks", posts(main).items.get(1).title);
        int id = posts(main).items.get(1).id;
        // The server stored the one uploaded photo with the post.
        assertEquals(1, RestService.getInstance(AppController.getInstance()).getFeedDetails(id).blockingGet().images.size());
        assertEquals("Friday drinks", RestService.getInstance(AppController.getInstance()).getFeedsList(1).blockingGet().results.get(1).title);

        // Editing it lists the photo kept and the one added, as the post will hold them.
        CreatePostActivity edit = openEdit(main, 1);
        LinearLayout kept = edit.findViewById(R.id.llCreatePostPhotos);
        // The edit screen loads the post's existing photo as one thumbnail.
        waitFor(() -> kept.getChildCount() == 1);
        edit.findViewById(R.id.btnCreatePostPhotos).performClick();
        pickPhoto(edit, png);
        // The kept photo and the newly picked one show together.
        waitFor(() -> kept.getChildCount() == 2);
    }

    @Test
    public void emptyPostIsRefusedAndPollIsPosted() {
        MainActivity main = openFeed();
        CreatePostActivity create = fromEntry(main, R.id.btnPostEntryPost);
        create.findViewById(R.id.btnCreatePostSubmit).performClick();
        waitFor(() -> !error(create).isEmpty());
        // The error text is the assertion message, so a failure shows what was displayed instead.
        assertTrue(error(create), error(create).contains("Write something or add a photo."));
        assertFalse(create.isFinishing());
        // The feed still holds its 10 posts; the refused post added nothing.
        assertEquals(10, posts(main).items.size());

        CreatePostActivity poll = fromEntry(main, R.id.btnPostEntryPoll);
        LinearLayout answers = poll.findViewById(R.id.llCreatePollAnswers);
        // A poll has no body text; its question goes in the title field.
        assertEquals(View.GONE, poll.findViewById(R.id.etCreatePostText).getVisibility());
        type(poll, R.id.etCreatePostTitle, "Where to for the offsite?");
        ((EditText) answers.getChildAt(0)).setText("Beach");
        // One answer is not a poll.
        poll.findViewById(R.id.btnCreatePostSubmit).performClick();
        // With one answer filled in, submitting shows an error instead of posting.
        waitFor(() -> !error(poll).isEmpty());
        ((EditText) answers.getChildAt(1)).setText("Mountains");
        poll.findViewById(R.id.btnCreatePostSubmit).performClick();
        waitFor(poll::isFinishing);
        assertEquals("Posted", ShadowToast.getTextOfLatestToast());
        assertEquals("Where to for the offsite?", posts(main).items.get(1).title);
        // The poll lists at index 1 with post_type 2, as the server returned it.
        assertEquals(2, posts(main).items.get(1).post_type);
    }

    @Test
    public void ownerEditsAPostFromItsDetail() {
        MainActivity main = openFeed();
        // Row 0 is post 1, the pinned post, which Amy owns.
        CreatePostActivity edit = openEdit(main, 0);
        EditText text = edit.findViewById(R.id.etCreatePostText);
        // The edit screen fills in the post's text only after loading it from the server.
        waitFor(() -> text.getText().toString().equals("Post 1: welcome to the team feed."));
        text.setText("Welcome, everyone.");
        edit.findViewById(R.id.btnCreatePostSubmit).performClick();
        waitFor(edit::isFinishing);
        assertEquals("Post updated", ShadowToast.getTextOfLatestToast());
        // The change is checked both in the feed on screen and in the server's copy of post 1.
        assertEquals("Welcome, everyone.", posts(main).items.get(0).description);
        assertEquals("Welcome, everyone.", RestService.getInstance(AppController.getInstance()).getFeedDetails(1).blockingGet().description);
    }
}
