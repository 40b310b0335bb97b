package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns a picked image's stream into a JPEG file in the cache, no wider or taller than maxSize.
 */
public final class ImageStreamDecoder {
    /**
     * The single shared instance, used as ImageStreamDecoder.Companion.decode.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * The file written, or null when the stream holds no image.
         */
        public File decode(InputStream stream, Context context, int maxSize) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap == null) {
                return null;
            }
            // Scales the longest side down to maxSize and keeps the aspect ratio: 4000x3000 with
            // maxSize 1000 gives 1000x750. Multiplying before dividing keeps integer precision.
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longest > maxSize) {
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxSize / longest,
                        bitmap.getHeight() * maxSize / longest, true);
            }
            try {
                // createTempFile picks a unique name, so calls never overwrite each other. The
                // system may clear cache files.
                File file = File.createTempFile("post_", ".jpg", context.getCacheDir());
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                return file;
            } catch (IOException e) {
                return null;
            } finally {
                // Once the write step is reached, the caller's stream is closed whether the write
                // succeeds or fails.
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // Already read.
                }
            }
        }
    }
}
