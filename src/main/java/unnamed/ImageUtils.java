package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Bitmap helpers for the image compress task.
 */
public class ImageUtils {

    /**
     * Turns the bitmap upright by the EXIF orientation stored in the file at the path; a file
     * without one (or none yet) leaves the bitmap as it is.
     */
    public static Bitmap transformBitmap(String path, Bitmap bitmap) {
        int orientation;
        try {
            // A file that can't be read throws IOException and leaves the bitmap as it is. A
            // missing tag reads as ORIENTATION_NORMAL.
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            return bitmap;
        }
        // Flipped and transposed orientations also map to 0 and are left as they are.
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Returns a new bitmap; 90 and 270 swap its width and height, and filtering smooths the
        // rotation.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
