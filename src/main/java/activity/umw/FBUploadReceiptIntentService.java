/*
 * Uploads flexible-benefit receipts from an IntentService and reports each one with a system
 * notification. For each receipt, onHandleIntent builds a map of text parts, an optional
 * compressed main image wrapped in a ProgressRequestBody, and attachment file parts. It then sends
 * either a create or a PATCH update through RestService. Each request gets its own callback that
 * captures that receipt's index, number and model. Success shows an "upload complete"
 * notification. Failure cancels all notifications, posts a 400 UploadReceiptEvent and shows an
 * error notification whose tap reopens the upload screen with the failed data; a 200 event is
 * posted only once completedCount reaches the number of receipts.
 */
package activity.umw;

import activity.userprofile.MainActivity;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.nguyenhoanglam.imagepicker.model.Image;
import com.root.luxottica.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import unnamed.UploadReceiptEvent;
import unnamed.AppUtils;
import unnamed.ApiConstants;
import unnamed.CoroutineUtils;
import unnamed.ReceiptModel;
import unnamed.ImageCompressTask;
import unnamed.DocumentItem;
import unnamed.ProgressRequestBody;

import utils.AppController;

public class FBUploadReceiptIntentService extends IntentService implements RestCallback, ProgressRequestBody.ProgressListener {
    public ArrayList<ReceiptModel> requestModels;
    public ReceiptModel currentRequest;
    public NotificationManager notificationManager;
    /**
     * currentIndex and currentReceiptNumber track the receipt last prepared in the loop; only the
     * outer onSuccess reads them.
     */
    public int currentIndex;
    public String currentReceiptNumber;
    public String status = "error";
    /**
     * showNotification reads this when clickAction is 1; showUploadError sets it first so the
     * retry intent carries the failed image.
     */
    public Image receipt;
    /**
     * Counts successful responses for the current intent; reset at the start of onHandleIntent.
     */
    private int completedCount;

    public FBUploadReceiptIntentService() {
        super("UploadReceiptIntentService");
        currentIndex = -1;
        currentReceiptNumber = "";
    }

    /**
     * Builds and shows one notification under the given id, which callers set to the receipt's
     * index, so each receipt keeps its own entry and its success or error notification replaces
     * the earlier one. clickAction 0 opens MainActivity, 1 opens FlexiBenefitUploadReceiptActivity
     * with the receipt image and failedData, and any other value sets no tap action.
     */
    public void showNotification(int id, String title, String content, int max,
                                 int progress, int smallIcon, int largeIcon, boolean indeterminate, int clickAction, ReceiptModel failedData) {
        notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = null;
        // From Android O a channel is required; it is created with id "ID" on every call and the
        // builder is tied to it. Older versions get a null channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel("ID", "Name", importance);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(getApplicationContext(), notificationChannel.getId());
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext(), (String) null);
        }

        PendingIntent clickIntent = null;
        if (clickAction == 0) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("fromReceiptUploadNotification", true);
            intent.putExtra("action", "upload_receipt");
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // id is also the request code, so pending intents for different receipts stay
            // distinct, while FLAG_UPDATE_CURRENT refreshes the extras for a repeated id.
            clickIntent = PendingIntent.getActivity(this, id
                    , intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else if (clickAction == 1) {
            Intent intent = new Intent(this, FlexiBenefitUploadReceiptActivity.class);
            ArrayList<Image> receipts = new ArrayList<>();
            receipts.add(receipt);
            intent.putParcelableArrayListExtra("imageList", receipts);
            intent.putExtra("failedData", failedData);
            clickIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        // Only indeterminate calls make the notification ongoing. The progress bar is always drawn
        // determinate, and the max 0 with progress 0 that both callers pass shows no bar.
        builder.setOngoing(indeterminate);
        builder.setOnlyAlertOnce(true);

        builder.setSmallIcon(smallIcon);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), largeIcon));
        builder.setColor(ContextCompat.getColor(this, android.R.color.holo_red_dark));
        builder.setContentTitle(title);
        // The content text is a fixed string resource; the receipt-specific line goes in the
        // subtext.
        builder.setContentText(getString(R.string.text));
        builder.setSubText(content);
        builder.setContentIntent(clickIntent);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setProgress(max, progress, false);
        builder.setAutoCancel(true);

        // For a finished state, the old notification with this id is cancelled first, so the
        // result is posted as a new notification instead of updating the old one in place.
        if (indeterminate == false) {
            if (notificationManager != null) {
                notificationManager.cancel(id);
            }
        }
        if (notificationManager != null) {
            notificationManager.notify(id, builder.build());
        }
    }

    /**
     * Shows the failure notification for one receipt; tapping it uses clickAction 1 to reopen the
     * upload screen with the failed image and model.
     */
    public void showUploadError(int id, String receiptNumber, Image failedData,
                                ReceiptModel failedReceiptDAO) {
        System.out.println("Upload error for receipt " + receiptNumber);
        // Must be set before showNotification, which reads this field to build the retry intent.
        receipt = failedData;
        showNotification(id, getString(R.string.receipt_upload_failed),
                String.format("%s: %s", getString(R.string.receipt_number), receiptNumber),
                0, 0, android.R.drawable.stat_sys_warning,
                android.R.drawable.stat_sys_warning, false, 1, failedReceiptDAO);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onFailure(Call call, Throwable t, ApiConstants.RequestType requestType) {
        // Cancels every notification of this app before posting the 400 event; the per-receipt
        // callback shows its error notification only after this, so that notification remains.
        this.status = t.getLocalizedMessage();
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        UploadReceiptEvent uploadReceiptEvent = new UploadReceiptEvent(400, status);
        EventBus.getDefault().post(uploadReceiptEvent);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread, which the blocking compression waits below rely
        // on.
        this.requestModels = intent.getParcelableArrayListExtra("requestModelList");
        completedCount = 0;
        ApiConstants.RequestType requestType = ApiConstants.RequestType.UPLOAD_RECEIPTS;
        receipts:
        for (int i = 0; i < this.requestModels.size(); i++) {
            currentRequest = this.requestModels.get(i);
            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("receipt_number", RequestBody.create(MediaType.get("text/plain"), currentRequest.receiptNumber));
            // benefit_category and benefit_type use -1 as "not set" and are then left out of the
            // request.
            if (currentRequest.benefitCategory != -1)
                map.put("benefit_category", RequestBody.create(MediaType.get("text/plain"), String.valueOf(currentRequest.benefitCategory)));
            if (currentRequest.benefitType != -1)
                map.put("benefit_type", RequestBody.create(MediaType.get("text/plain"), String.valueOf(currentRequest.benefitType)));
            // The nested helper calls receive benefit_description and amount along with the map;
            // the outer result is the media type of the date_of_receipt body.
            RequestBody dateOfReceiptRequestBody = RequestBody.create(AppUtils.putAndCreate(
                    AppUtils.putAndCreate(MediaType.get("text/plain"), currentRequest.benefitDescription, map, "benefit_description", "text/plain"),
                    currentRequest.amount, map, "amount", "text/plain"),
                    currentRequest.dateOfReceipt);
            map.put("date_of_receipt", dateOfReceiptRequestBody);


            if (!TextUtils.isEmpty(currentRequest.remarks))
                map.put("remarks", RequestBody.create(MediaType.get("text/plain"), currentRequest.remarks));

            // units is always sent as "1"; attachments_to_delete is only sent for an existing
            // receipt (id other than -1).
            map.put("units", RequestBody.create(MediaType.get("text/plain"), "1"));
            if (currentRequest.id != -1)
                map.put("attachments_to_delete", RequestBody.create(MediaType.get("text/plain"), currentRequest.attachmentsToDelete.toString()));

            // Stored for the outer onSuccess; the next iteration overwrites them.
            currentIndex = i;
            currentReceiptNumber = currentRequest.receiptNumber;
            // An edited receipt keeps its stored image (a server path) unless a new one was picked.
            MultipartBody.Part imagePart = null;
            // isFile is false for a path with no local file behind it, which leaves imagePart
            // null, so no img part is sent.
            if (new File(currentRequest.imagePath).isFile()) {
                ImageCompressTask mMyAsyncTasks = new ImageCompressTask(FBUploadReceiptIntentService.this);
                String compressedImagePath = null;
                try {
                    // Blocks until compression ends, with arguments path, "jpg", "1280" and "80";
                    // on interruption, failure or a null result, the original path is uploaded.
                    compressedImagePath = mMyAsyncTasks.execute(new String[]{currentRequest.imagePath, "jpg", "1280", "80"}).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                // The body reports upload progress to this service as its listener, tagged with
                // index i, a title and the receipt number. The form file name comes from the
                // original imagePath, not the compressed copy.
                ProgressRequestBody body = new ProgressRequestBody(new File(compressedImagePath != null ? compressedImagePath : currentRequest.imagePath),
                        FBUploadReceiptIntentService.this, i, getString(R.string.uploading_receipt),
                        currentRequest.receiptNumber, 0, currentRequest);
                imagePart = MultipartBody.Part.createFormData("img",
                        new File(currentRequest.imagePath).getName(), body);
            }

            ArrayList<MultipartBody.Part> filePartList = new ArrayList<MultipartBody.Part>();
            List<DocumentItem> documentItems = currentRequest.attachments;
            if (documentItems != null) {
                for (int index = 0; index < documentItems.size(); index++) {
                    Uri docUri = documentItems.get(index).uri;
                    MultipartBody.Part filePart = null;
                    try {
                        String filePath = CoroutineUtils.getFilePath(this, docUri);
                        // Only the last three characters are checked, so "a.PNG" is compressed
                        // while "a.jpeg" gives "peg" and is uploaded unchanged; a path under three
                        // characters throws and is caught below.
                        String extension = filePath.substring(filePath.length() - 3);
                        File file;
                        if (extension.equalsIgnoreCase("jpg") ||
                                extension.equalsIgnoreCase("png")) {
                            ImageCompressTask myAsyncTasks = new ImageCompressTask(FBUploadReceiptIntentService.this);
                            String resizedMapImagePath = null;
                            try {
                                // Waits for the task on this worker thread; if the wait fails or
                                // the task returns null, the original file is sent.
                                resizedMapImagePath =
                                        myAsyncTasks.execute(new String[]{
                                                filePath,
                                                extension,
                                                "500",
                                                "80"})
                                                .get();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            }
                            file = new File(resizedMapImagePath != null ? resizedMapImagePath : filePath);
                        } else {
                            file = new File(filePath);
                        }

                        final RequestBody requestFile = RequestBody.create(MediaType.get("multipart/form-data"), file);
                        // the form part also carries the actual file name
                        filePart = MultipartBody.Part.createFormData("attachments", file.getName(), requestFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An attachment that can't be read fails its receipt, which isn't sent.
                        showUploadError(i, currentRequest.receiptNumber,
                                new Image(0, new File(currentRequest.imagePath).getName(), currentRequest.imagePath), currentRequest);
                        // Skips the request for this receipt only; the loop moves on to the next
                        // one, and completedCount never grows for the skipped receipt.
                        continue receipts;
                    }
                    filePartList.add(filePart);
                }
            }

            // These final copies keep this receipt's index, number and model for the callback,
            // because the fields are overwritten on later iterations.
            final int index = i;
            final String receiptNumber = currentRequest.receiptNumber;
            final ReceiptModel request = currentRequest;
            RestCallback callback = new RestCallback() {
                @Override
                public void onSuccess(Response response, ApiConstants.RequestType type) {
                    showUploadSuccess(index, receiptNumber, request);
                }

                @Override
                public void onFailure(Call call, Throwable t, ApiConstants.RequestType type) {
                    // This posts the 400 event and cancels all notifications first, so the error
                    // notification shown next is not cancelled along with them.
                    FBUploadReceiptIntentService.this.onFailure(call, t, type);
                    // The upload screen has closed: the receipt's notification tells of the failure.
                    showUploadError(index, receiptNumber, new Image(0, new File(request.imagePath).getName(), request.imagePath), request);
                }
            };
            // An id of -1 marks a new receipt, sent with uploadFBReceipts; otherwise
            // updateUMWReceipts targets that id with a "PATCH" part. Both calls pass the local
            // callback, not this service.
            if (currentRequest.id == -1) {
                RestService.getInstance(this.getApplicationContext()).
                        uploadFBReceipts(AppController.getInstance().getHeaders(), map, imagePart, filePartList,
                                new MyCallback<>(this, callback, false, null, requestType));
            } else {
                RestService.getInstance(this.getApplicationContext())
                        .updateUMWReceipts(AppController.getInstance().getHeaders(), currentRequest.id, map, imagePart, filePartList,
                                RequestBody.create(MediaType.get("text/plain"), "PATCH"),
                                new MyCallback<>(this, callback, false, null, requestType));
            }
        }
    }

    @Override
    public void onSuccess(Response response, ApiConstants.RequestType requestType) {
        // Uses the fields from the last loop iteration, so it describes the most recently prepared
        // receipt; the per-request callbacks pass their own captured values instead.
        showUploadSuccess(currentIndex, currentReceiptNumber, currentRequest);
    }

    private void showUploadSuccess(int index, String receiptNumber, ReceiptModel request) {
        this.status = "success";
        showNotification(index, getString(R.string.upload_complete),
                String.format("%s: %s", getString(R.string.receipt_number), receiptNumber),
                0, 0, android.R.drawable.stat_sys_upload_done,
                android.R.drawable.stat_sys_upload_done, false, 0, request);
        // The 200 event fires only when every receipt in the list has succeeded: with 3 receipts
        // and one failure, the count stops at 2 and no event is posted.
        if (++completedCount == this.requestModels.size()) {
            UploadReceiptEvent uploadReceiptEvent = new UploadReceiptEvent(200, status);
            EventBus.getDefault().post(uploadReceiptEvent);
        }
    }
}
