/*
 * Streams a file as an upload body in 2 KB chunks and reports progress as Android notifications.
 * Once writeTo has been called more than threshold times, it posts ProgressUpdate tasks to the
 * main thread whenever progress grows by more than one point or reaches 100. Both that task and
 * the IOException path cast listener to UploadReceiptIntentService to show notifications keyed by
 * notificationId.
 */
package unnamed;

import activity.luxottica.UploadReceiptIntentService;

import android.os.Handler;
import android.os.Looper;

import com.root.luxottica.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class UploadRequestBody extends RequestBody {

    public File file;
    public UploadCallback listener;
    /**
     * Counts writeTo calls. Progress is reported only once this count exceeds threshold, so with
     * threshold 1 the first write is silent and the second one reports.
     */
    public int writeCount;
    public int notificationId;
    public String title, receiptNumber;
    public int threshold;
    public NotificationData notificationData;

    public UploadRequestBody(
            File file, UploadCallback upload, int notificationId, String title, String receiptNumber, int threshold, NotificationData notificationData) {
        this.file = file;
        this.listener = upload;
        this.notificationId = notificationId;
        this.title = title;
        this.receiptNumber = receiptNumber;
        this.threshold = threshold;
        this.notificationData = notificationData;
    }

    @Override
    public long contentLength() {
        // The declared length is the file's size at call time, so the file must stay unchanged
        // until writeTo streams it.
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.b("image/*");
    }

    @Override
    public void writeTo(BufferedSink sink) {
        writeCount++;
        float prevProgress = 0;
        // An empty file reads -1 at once, so the loop never runs and no progress is posted.
        float fileLength = file.length();
        byte[] buffer = new byte[2048];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            float uploaded = 0;

            int read = in.read(buffer);

            Handler handler = new Handler(Looper.getMainLooper());

            while (read != -1) {

                uploaded += read;
                sink.write(buffer, 0, read);
                read = in.read(buffer);

                // update progress
                if (writeCount > threshold) {
                    // For a 10000-byte file, the first 2048-byte chunk gives 20.48, more than one
                    // point past 0, so 20 is posted. The last chunk makes uploaded equal
                    // fileLength, which gives exactly 100.
                    float progress = (uploaded / fileLength) * 100;

                    if ((progress - prevProgress) > 1f || progress == 100) {
                        prevProgress = progress;
                        System.out.print("Progress in Request Body ==> " + progress);
                        handler.post(new ProgressUpdate((int) progress));
                    }
                }
            }
        } catch (IOException e) {
            // The failure notification is shown and the exception is not rethrown, so writeTo
            // returns normally.
            UploadReceiptIntentService service = (UploadReceiptIntentService) listener;
            System.out.println("Upload error for receipt " + receiptNumber);
            service.showNotification(notificationId, service.getString(R.string.receipt_upload_failed),
                    String.format("%s: %s", service.getString(R.string.receipt_number), receiptNumber), 0, 0,
                    android.R.drawable.stat_sys_warning, android.R.drawable.stat_sys_warning, false, 1, notificationData);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public class ProgressUpdate implements Runnable {

        public int progress;

        public ProgressUpdate(int percentage) {
            this.progress = percentage;
        }

        @Override
        public void run() {
            UploadReceiptIntentService service = (UploadReceiptIntentService) listener;
            System.out.println("Percentage for NotificationID: " + notificationId + " is " + progress);
            service.showNotification(notificationId, title, receiptNumber, 100, progress,
                    android.R.drawable.stat_sys_upload, android.R.drawable.stat_sys_upload, true, 2, notificationData);

            // At 100, a completion notification is shown under the same id and a ReceiptUploadDone
            // event is posted.
            if (progress == 100) {
                service.showNotification(notificationId, service.getString(R.string.upload_complete),
                        String.format("%s: %s", service.getString(R.string.receipt_number), receiptNumber), 0, 0,
                        android.R.drawable.stat_sys_upload_done, android.R.drawable.stat_sys_upload_done, false, 0,
                        notificationData);
                EventDispatcher.getInstance().post("ReceiptUploadDone");
                service.pendingUploads.size();
            }
        }
    }

    /**
     * An empty marker type; the listener passed in must in fact be an UploadReceiptIntentService,
     * since both notification paths cast it.
     */
    public interface UploadCallback {

    }
}
