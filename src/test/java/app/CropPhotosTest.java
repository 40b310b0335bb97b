/*
 * Checks the cropper round trip for a post photo: the create screen starts a picker, the test
 * answers with a temp PNG, and the create screen then starts the cropper with that photo. Crop
 * writes a cut-out file and marks the adapter item as cropped; Reset clears the crop and offers
 * Crop again; Proceed returns the list of items to the create screen, which shows one thumbnail.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.root.luxottica.R;
import feeds.create.post.CreatePostActivity;
import feeds.create.post.crop.FeedsImageCropperActivity;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.FeedsCropModel;

/** Cropping the photos picked for a post: the create-post screen hands them to the cropper and takes back the crops. */
@RunWith(RobolectricTestRunner.class)
public class CropPhotosTest extends AppTestBase {

    @Test
    public void pickedPhotoIsCroppedAndCanBeReset() throws Exception {
        // Signed in, the app knows the user's colours.
        DrawerTest.signIn("amy@example.com", "secret12", "123456");
        // The Intent from the screen's own factory makes it start the picker immediately, with no
        // tap needed.
        CreatePostActivity create = Robolectric.buildActivity(CreatePostActivity.class,
                CreatePostActivity.companion.createIntent(utils.AppController.getInstance(), false, false, 0, 0, true)).setup().get();
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        File png = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(800, 400, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // After receiving the photo, the create screen starts the cropper for a result.
        Intent crop = shadowOf(create).getNextStartedActivityForResult().intent;
        FeedsImageCropperActivity cropper = Robolectric.buildActivity(FeedsImageCropperActivity.class, crop).setup().get();

        // The first photo opens for cropping; Crop writes the cut-out and shows it.
        cropper.findViewById(R.id.btnSave).performClick();
        // The cut-out view shows only after the crop has been written.
        waitFor(() -> cropper.findViewById(R.id.ivCroppedImage).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, cropper.findViewById(R.id.tvReset).getVisibility());
        // The adapter keeps the state of each photo; item 0 is the one picked.
        FeedsCropModel item = cropper.cropperAdapter.items.get(0);
        assertTrue(item.isCropped);
        // A non-empty file proves the crop was actually written to disk.
        assertTrue(new File(item.croppedUri.getPath()).length() > 0);

        // Reset goes back to the source and opens it for cropping again; a second crop is kept.
        cropper.findViewById(R.id.tvReset).performClick();
        waitFor(() -> cropper.findViewById(R.id.btnSave).getVisibility() == View.VISIBLE);
        // Reset drops the cropped Uri, so the item points back at its source.
        assertEquals(null, cropper.cropperAdapter.items.get(0).croppedUri);
        cropper.findViewById(R.id.btnSave).performClick();
        waitFor(() -> cropper.cropperAdapter.items.get(0).isCropped);

        cropper.findViewById(R.id.btnProceed).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The result carries the items under "list_of_uris"; the original stays the picked file,
        // and the cropped Uri points elsewhere.
        ArrayList<FeedsCropModel> back = shadowOf(cropper).getResultIntent().getParcelableArrayListExtra("list_of_uris");
        assertEquals(Uri.fromFile(png), back.get(0).originalUri);
        assertNotEquals(back.get(0).originalUri, back.get(0).croppedUri);
        // Handing the result to the create screen makes it add the photo as a thumbnail.
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        android.widget.LinearLayout photos = create.findViewById(R.id.llCreatePostPhotos);
        waitFor(() -> photos.getChildCount() == 1);
    }
}
