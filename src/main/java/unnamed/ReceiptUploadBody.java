package unnamed;

import activity.ledvance.LedUploadReceiptIntentService;

import android.os.Handler;
import android.os.Looper;

import com.root.luxottica.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class ReceiptUploadBody extends RequestBody {
       public File file;
       public UploadTarget uploadTarget;
       public int notificationId;
       public String title;
       public String receiptNumber;
       public int progressThreshold;
       /**
        * Counts writeTo calls; it is never reset.
        */
       public int writeCount;
    public LedReceiptUploadRequestModel uploadOptions;

    public ReceiptUploadBody(File image, UploadTarget uploadTarget, int notificationId, String title, String receiptNumber, int progressThreshold, LedReceiptUploadRequestModel uploadOptions) {
        this.file = image;
        this.uploadTarget = uploadTarget;
        this.notificationId = notificationId;
        this.title = title;
        this.receiptNumber = receiptNumber;
        this.progressThreshold = progressThreshold;
        this.uploadOptions = uploadOptions;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/*");
    }

    @Override
    public long contentLength() {
        // Reports the file's current size, which writeTo also uses as the total for percentages.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        this.writeCount ++;
        float total = file.length();
        byte[] buffer = new byte[2048];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            int read = in.read(buffer);
            // Progress posts go through a main-thread Handler, since writeTo runs on OkHttp's
            // thread.
            Handler mHandler = new Handler(Looper.getMainLooper());
            float uploaded =0;
            float percentComplete = 0;
            // An empty file returns -1 on the first read, so the loop never runs and no 0/0
            // percentage is computed.
            while (read != -1) {
                uploaded += read;
                sink.write(buffer, 0, read);
                read = in.read(buffer);
                // Progress is only reported once the body has been written more than progressThreshold times
                if(this.writeCount > progressThreshold) {
                    float progress = (uploaded / total) * 100;
                    // A post happens when progress has risen by more than one point since the last
                    // post, or when it reaches exactly 100. With a 10000-byte file, the first
                    // chunk gives 20.48 and is posted, and the next gives 40.96.
                    if(progress - percentComplete > 1 || progress == 100) {
                        System.out.print("Progress in Request Body ==> " + progress);
                        mHandler.post(new UploadProgressRunnable((int) progress));
                        percentComplete = progress;
                    }
                }
            }
        } catch (IOException e) {
            UploadTarget mUploadTarget = uploadTarget;
            String mOriginalUri = file.getPath();
            String mOriginalPath = file.getPath();
            int mNotificationId = notificationId;
            // The target must be an LedUploadReceiptIntentService, or this cast throws instead of
            // notifying.
            LedUploadReceiptIntentService service = (LedUploadReceiptIntentService) mUploadTarget;
            System.out.println("Upload error for receipt " + receiptNumber);
            service.onUploadUpdate(mNotificationId, service.getString(R.string.receipt_upload_failed), String.format("%s: %s", service.getString(R.string.receipt_number), receiptNumber), 0, 0, android.R.drawable.stat_sys_warning, android.R.drawable.stat_sys_warning, false, 1, uploadOptions);
            // Rethrows so OkHttp sees the failure after the notification is shown.
            throw e;
        } finally {
            if(in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Carries one rounded percentage from the upload thread to the main thread.
     */
    public class UploadProgressRunnable implements Runnable {

        public int percent;

        public UploadProgressRunnable(int percent) {
            this.percent = percent;
        }

        @Override
        public void run() {
            // Only values below 100 send an update, with max 100, the current percent and the
            // upload icon.
            if(percent == 100) {
                LedUploadReceiptIntentService ledIntentService = (LedUploadReceiptIntentService) uploadTarget;
            }else {
                UploadTarget mUploadTarget = uploadTarget;
                int mNotificationId = notificationId;
                String mTitle = title;
                String mMessage = receiptNumber;
                int mProgress = percent;
                LedReceiptUploadRequestModel mUploadOptions = uploadOptions;
                System.out.println("Percentage for NotificationID: " + mNotificationId + " is " + mProgress);
                ((LedUploadReceiptIntentService)mUploadTarget).onUploadUpdate(mNotificationId, mTitle, mMessage, 100, mProgress, android.R.drawable.stat_sys_upload, android.R.drawable.stat_sys_upload, true, 2, mUploadOptions);
            }
        }
    }

    public interface UploadTarget {}

}
