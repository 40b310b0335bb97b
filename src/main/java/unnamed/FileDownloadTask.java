/*
 * Copies the first given content Uri, byte for byte, into a documents folder in the app's private
 * files on a background thread. The new path, or null on failure, then goes to the callback on the
 * main thread.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a picked document into the app's files and hands the copy's path to the callback (null
 * when it could not be read).
 */
public class FileDownloadTask extends AsyncTask<Uri, Void, String> {

    public interface DownloadCallback {
        void onResult(String result);
    }

    private final Context context;
    private final DownloadCallback callback;

    public FileDownloadTask(Context context, DownloadCallback callback) {
        // The application context lets the task run without keeping an Activity alive.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Uri... uris) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uris[0]));
        File dir = new File(context.getFilesDir(), "documents");
        dir.mkdirs();
        // The name is FILE_, then the current millisecond count, then the extension for the mime
        // type: application/pdf at millisecond 123 gives FILE_123.pdf, and an unknown type gives
        // no extension and no dot.
        File file = new File(dir, "FILE_" + System.currentTimeMillis() + (extension == null ? "" : "." + extension));
        try (InputStream in = context.getContentResolver().openInputStream(uris[0]);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return file.getPath();
        } catch (IOException e) {
            // A read or write error, like a null stream above, sends null to the callback.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        callback.onResult(path);
    }
}
