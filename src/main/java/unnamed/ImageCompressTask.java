/*
 * Compresses an image file in the background: doInBackground decodes the source downsampled so
 * both sides stay near a requested size, writes it as JPEG or PNG into a timestamped file under
 * the app's external files area, and returns that path. Arguments arrive as four strings in a
 * fixed order: source path, extension, maximum side, and quality. The extension is stored in
 * format, which then chooses the encoder.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class ImageCompressTask extends AsyncTask<String, Void, String> {
    /**
     * Starts as "jpg" and is overwritten by each doInBackground call with the caller's extension;
     * only the exact spellings listed in the switch produce output bytes.
     */
    public String format;
    public final Context context;

    @Override
    public void onPostExecute(String str) {
        // Nothing to do with the compressed file path here.
    }

    public ImageCompressTask(Context context) {

        this.context = context;
        this.format = "jpg";
    }




    @Override
    public String doInBackground(String... strings) {
        FileOutputStream fileOutputStream = null;
        String result = null;
        // A null argument array throws through Intrinsics instead of returning.
        if (strings == null) {
            Intrinsics.checkNotNullParameter(strings, "strings");
            throw null;
        }
        int sampleSize = 1;
        // An empty argument array skips all work and returns null; otherwise indexes 0 to 3 are
        // read.
        if (!(strings.length == 0)) {
            String sourcePath = strings[0];
            String extension = strings[1];
            String maxSize = strings[2];
            String quality = strings[3];
            this.format = extension;
            Context context = this.context;
            if (context == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The folder name is built from the package name plus /Files/CompressedImages and
            // passed to getExternalFilesDir; mkdirs creates it on first use.
            StringBuilder dirBuilder = StringHelper.newBuilder("/Android/data/");
            Context applicationContext = this.context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
            String directoryPath = String.valueOf(context.getExternalFilesDir(dirBuilder.append(applicationContext.getPackageName())
                    .append("/Files/CompressedImages").toString()));
            File directory = new File(directoryPath);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // The millisecond timestamp keeps names apart across calls, giving for example
            // IMG_<millis>.png when the extension is png.
            String fileName = StringHelper.newBuilder("IMG_").append(String.valueOf(System.currentTimeMillis())).append('.')
                    .append(this.format).toString();
            String outputPath = AppUtils.appendFilePath(directory, new StringBuilder(), "/", fileName);
            File sourceFile = new File(sourcePath);
            // parseInt runs outside the try, so a non-numeric size propagates
            // NumberFormatException instead of returning null.
            int requiredSize = Integer.parseInt(maxSize);
            Bitmap bitmap;
            try {
                // First pass reads only the bounds to pick a power-of-two sample size.
                BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                boundsOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(new FileInputStream(sourceFile), null, boundsOptions);
                // Doubles the sample size while halving once more would keep both sides at or
                // above requiredSize. Example: 4000x3000 with requiredSize 1000 gives 2 (2000 and
                // 1500 both pass), then stops because 3000/2/2 is 750, so the decode yields about
                // 2000x1500.
                while (boundsOptions.outWidth / sampleSize / 2 >= requiredSize
                        && boundsOptions.outHeight / sampleSize / 2 >= requiredSize) {
                    sampleSize *= 2;
                }
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                // The second pass decodes pixels with the chosen power-of-two inSampleSize,
                // reading the file again from the start.
                decodeOptions.inSampleSize = sampleSize;
                bitmap = BitmapFactory.decodeStream(new FileInputStream(sourceFile), null, decodeOptions);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
            if (bitmap != null) {
                String format = this.format;
                int qualityValue = Integer.parseInt(quality);
                // The bitmap returned by ImageUtils.transformBitmap, not the raw decode, is what
                // gets compressed.
                Bitmap processed = ImageUtils.transformBitmap(outputPath, bitmap);
                try {
                    fileOutputStream = new FileOutputStream(outputPath);
                    // The match is case-sensitive on exact strings, so a value like "Jpg" reaches
                    // default and nothing is written to the opened stream.
                    switch (format) {
                        case "JPG":
                        case "jpg":
                        case ".jpg":
                        case "JPEG":
                        case "jpeg":
                        case ".jpeg":
                            processed.compress(Bitmap.CompressFormat.JPEG, qualityValue, fileOutputStream);
                            break;
                        case "PNG":
                        case "png":
                        case ".png":
                            // Bitmap.compress ignores the quality value for lossless PNG.
                            processed.compress(Bitmap.CompressFormat.PNG, qualityValue, fileOutputStream);
                            break;
                        default:
                            break;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return null;
                } finally {
                    // Runs on every path through the try, including the early return after an
                    // exception.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The path is returned even when the bitmap could not be decoded.
            result = outputPath;
        }
        return result;
    }


}
