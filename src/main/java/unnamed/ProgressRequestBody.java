/*
 * Streams an image file as an OkHttp request body while reporting upload progress to an upload
 * service. writeTo copies the file in 2048-byte chunks. Once the body has been written more than
 * threshold times, it posts ProgressUpdate runnables to the main thread, which show a progress
 * notification through the listener. On an IOException the listener is told the upload failed
 * before the exception is rethrown.
 */
package unnamed;

import activity.pru_rewards.PruUploadReceiptIntentService;
import android.os.Parcelable;
import activity.umw.FBUploadReceiptIntentService;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import com.nguyenhoanglam.imagepicker.model.Image;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {
    public File file;
    public ProgressListener listener;
    public int threshold;
    public String title;
    public String description;
    public int uploadId;
    public Parcelable request;
    /**
     * Counts writeTo calls on this instance and is never reset, so each further write of the same
     * body moves it past threshold.
     */
    public int writeCount;

    public ProgressRequestBody(File file, ProgressListener listener, int uploadId, String title, String description, int threshold, Parcelable request) {
        this.file = file;
        this.listener = listener;
        this.uploadId = uploadId;
        this.title = title;
        this.description = description;
        this.threshold = threshold;
        this.request = request;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/*");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        writeCount++;

        float mTotalWritten = 0;
        float mTotalLength;

        {
            // Both this and contentLength read file.length(), so the percentages assume the file
            // does not change during the upload.
            mTotalLength = file.length();
        }

        byte[] buffer = new byte[2048];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);

            int read = -1;
            float mLastProgress = 0;

            read = in.read(buffer);
            // Progress runnables go to the main looper, so the listener is called on the main
            // thread rather than the writing thread.
            Handler handler = new Handler(Looper.getMainLooper());
            boolean isChecked;
            while (read != -1) {
                mTotalWritten += read;
                sink.write(buffer, 0, read);
                read = in.read(buffer);
                // progress is only reported once the body has been written more than threshold times
                if (writeCount > threshold) {
                    // For a 10,000-byte file the first 2048 bytes give 20.48, more than 1 above
                    // the last reported 0, so it is posted; the final chunk gives exactly 100.
                    float progressVal = (mTotalWritten / mTotalLength) * 100;
                    isChecked = (progressVal - mLastProgress) > 1.0;
                    // Throttles updates to jumps of more than one percentage point, with 100 also
                    // let through; an empty file reads -1 at once and posts nothing.
                    if (isChecked || (progressVal == 100)) {

                        System.out.print("Progress in Request Body ==> " + progressVal);

                        handler.post(new ProgressUpdate((int) progressVal));

                        mLastProgress = progressVal;
                    }
                }
            }

        } catch (IOException e) {
            // The failure goes to the listener, the PRU or Flexi upload service, and the
            // IOException then fails the request.
            Image mFailedRequest = new Image(0, file.getName(), file.getPath());
            if (listener instanceof PruUploadReceiptIntentService) {
                ((PruUploadReceiptIntentService) listener).notifyUploadFailed(uploadId, description, mFailedRequest, (UploadRequestModel) request);
            } else {
                ((FBUploadReceiptIntentService) listener).showUploadError(uploadId, description, mFailedRequest, (ReceiptModel) request);
            }
            throw e;

        } finally {
            // Closed on success and failure alike; a close error is only printed, so it cannot
            // replace the exception being thrown.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public interface ProgressListener {
    }

    /**
     * Runs on the main thread with the percent already cut to an int, and shows a notification
     * with maximum 100 through whichever upload service the listener is.
     */
    public class ProgressUpdate implements Runnable {
        public int percent;


        public ProgressUpdate(int i) {
            percent = i;
        }

        @Override
        public void run() {
            // A 100 percent update shows no notification here.
            if (percent != 100) {
                if (listener instanceof PruUploadReceiptIntentService) {
                    ((PruUploadReceiptIntentService) listener).showNotification(uploadId, title, description, 100,
                            percent, android.R.drawable.stat_sys_upload, android.R.drawable.stat_sys_upload, true, 2, (UploadRequestModel) request);
                    return;
                }
                ((FBUploadReceiptIntentService) listener).showNotification(
                        uploadId,
                        title,
                        description,
                        100,
                        (int) percent, android.R.drawable.stat_sys_upload, android.R.drawable.stat_sys_upload, true, 2, (ReceiptModel) request);
            }

        }
    }
}
