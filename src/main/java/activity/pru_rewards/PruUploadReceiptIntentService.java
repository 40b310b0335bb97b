/*
 * Uploads a batch of receipt claims on the IntentService worker thread. It builds one multipart
 * request per model from the intent: text fields, a compressed main image, and optional
 * attachments, with image attachments compressed. A new receipt (receiptId -1) goes to the upload
 * endpoint; an existing one goes to the update endpoint. Each request has its own callback, which
 * restores the shared fields currentIndex, receiptNumber and currentRequest before calling the
 * service's onSuccess or onFailure. Those methods count successes, post per-receipt notifications,
 * and post an UploadReceiptEvent with code 200 once the whole batch has succeeded, or with code
 * 400 on any failure.
 */
package activity.pru_rewards;

import activity.userprofile.MainActivity;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.root.luxottica.R;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.nguyenhoanglam.imagepicker.model.Image;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import unnamed.ApiConstants.RequestType;
import unnamed.CoroutineUtils;
import unnamed.DocumentItem;
import unnamed.ImageCompressTask;
import unnamed.ProgressRequestBody;
import unnamed.ProgressRequestBody.ProgressListener;
import unnamed.UploadReceiptEvent;
import unnamed.UploadRequestModel;

import utils.AppController;

public class PruUploadReceiptIntentService extends IntentService implements RestCallback, ProgressListener {
    /**
     * Index of the receipt whose result is being reported and the id of its notification; -1 until
     * the first receipt is processed.
     */
    public int currentIndex;
    public UploadRequestModel currentRequest;
    /**
     * Null until showNotification first runs, so a failure before any notification has nothing to
     * cancel.
     */
    public NotificationManager notificationManager;
    public String receiptNumber;
    public ArrayList<UploadRequestModel> requestModels;
    /**
     * Set by notifyUploadFailed and sent as the single image in the imageList extra when a failure
     * notification reopens the upload form.
     */
    public Image uploadedImage;
    /**
     * Starts as "error", becomes "success" after any success, and holds the error message after a
     * failure; it is carried in every UploadReceiptEvent.
     */
    public String status;
    /**
     * Number of successful responses in the current batch, compared with requestModels.size() to
     * decide when the batch is complete.
     */
    private int completedCount;

    @Override
    public void onHandleIntent(Intent intent) {
        // The intent must carry requestModelList; getParcelableArrayListExtra returns null without
        // it, and the loop's size() call would then throw.
        this.requestModels = intent.getParcelableArrayListExtra("requestModelList");
        this.completedCount = 0;
        // The label lets an attachment that cannot be read skip the rest of its receipt and go
        // straight to the next one.
        receipts:
        for (int i = 0; i < this.requestModels.size(); i++) {
            this.currentRequest = (UploadRequestModel) this.requestModels.get(i);
            HashMap<String, RequestBody> partMap = new HashMap();
            partMap.put("receipt_number", RequestBody.create(MediaType.get("text/plain"), this.currentRequest.receiptNumber));
            String dependent = this.currentRequest.dependent;
            // A dependent of "-1" means none, and the dependent part is left out of the request.
            String noDependent = "-1";
            if (!dependent.equals(noDependent)) {
                partMap.put("dependent", RequestBody.create(MediaType.get("text/plain"), this.currentRequest.dependent));
            }
            partMap.put("benefit_category_new", RequestBody.create(MediaType.get("text/plain"), this.currentRequest.benefitCategory));
            partMap.put("benefit_type", RequestBody.create(MediaType.get("text/plain"), this.currentRequest.benefitType));
            // TextUtils.isEmpty is true for both null and "", so a missing description or remarks
            // is left out rather than sent empty.
            if (!TextUtils.isEmpty(this.currentRequest.benefitDescription)) {
                partMap.put("benefit_description", RequestBody.create(MediaType.get("text/plain"), this.currentRequest.benefitDescription));
            }
            partMap.put("amount", RequestBody.create(MediaType.get("text/plain"), this.currentRequest.amount));
            partMap.put("date_of_receipt", RequestBody.create(MediaType.get("text/plain"), this.currentRequest.dateOfReceipt));
            if (!TextUtils.isEmpty(this.currentRequest.remarks)) {
                partMap.put("remarks", RequestBody.create(MediaType.get("text/plain"), this.currentRequest.remarks));
            }
            partMap.put("units", RequestBody.create(MediaType.get("text/plain"), "1"));
            // A receiptId other than -1 marks an edit of an existing receipt; only edits send
            // attachments_to_delete, as the list's toString text.
            if (this.currentRequest.receiptId != -1) {
                partMap.put("attachments_to_delete", RequestBody.create(MediaType.get("text/plain"), this.currentRequest.attachmentsToDelete.toString()));
            }
            String compressedImagePath = null;
            try {
                // Blocks on the compression task; on interruption or failure the original image
                // is sent uncompressed.
                compressedImagePath = new ImageCompressTask(this).execute(new String[]{this.currentRequest.imagePath, "jpg", "1280", "80"}).get();
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            } catch (ExecutionException e2) {
                e2.printStackTrace();
            }
            // Falls back to the original image when compression returned nothing or threw.
            if (compressedImagePath == null) {
                compressedImagePath = this.currentRequest.imagePath;
            }
            ArrayList files = new ArrayList();
            // Set before the call; each request's callback restores them when its response
            // arrives.
            this.currentIndex = i;
            this.receiptNumber = this.currentRequest.receiptNumber;
            File file = new File(compressedImagePath);
            UploadRequestModel uploadRequestModel = this.currentRequest;
            ProgressRequestBody fileBody = new ProgressRequestBody(file, this, i, getString(R.string.uploading_receipt), uploadRequestModel.receiptNumber, 0, uploadRequestModel);
            RequestType requestType = RequestType.UPLOAD_RECEIPTS;
            // The part takes its file name from the original image path, while its content is the
            // compressed file wrapped in fileBody.
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("img", new File(this.currentRequest.imagePath).getName(), fileBody);
            // With no attachments list, only the main image is sent.
            if (this.currentRequest.attachments != null) {
                for (int i2 = 0; i2 < this.currentRequest.attachments.size(); i2++) {
                    MultipartBody.Part filePart2;
                    Uri uri = ((DocumentItem) this.currentRequest.attachments.get(i2)).uri;
                    try {
                        File file2;
                        String path = CoroutineUtils.getFilePath(this, uri);
                        // The extension is the last three characters of the path, matched
                        // case-insensitively. "IMG.JPG" is compressed, while "scan.jpeg" gives
                        // "peg" and is sent as it is. A path shorter than three characters throws,
                        // and the catch below handles it.
                        String substring = path.substring(path.length() - 3);
                        // images are compressed before upload, other documents are sent as they are
                        if (substring.equalsIgnoreCase("jpg") || substring.equalsIgnoreCase("png")) {
                            ImageCompressTask imageCompressTask = new ImageCompressTask(this);
                            String compressedPath;
                            try {
                                compressedPath = imageCompressTask.execute(new String[]{path, substring, "500", "80"}).get();
                            } catch (InterruptedException e3) {
                                e3.printStackTrace();
                                compressedPath = null;
                            } catch (ExecutionException e4) {
                                e4.printStackTrace();
                                compressedPath = null;
                            }
                            // A failed attachment compression also falls back to the uncompressed
                            // file.
                            file2 = new File(compressedPath != null ? compressedPath : path);
                        } else {
                            file2 = new File(path);
                        }
                        // Every attachment goes in a part with the same name, "attachments", so
                        // the server gets them as a repeated field.
                        RequestBody attachmentBody = RequestBody.create(MediaType.get("multipart/form-data"), file2);
                        filePart2 = MultipartBody.Part.createFormData("attachments", file2.getName(), attachmentBody);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An attachment that can't be read fails its receipt, which isn't sent.
                        onFailure(null, e, requestType);
                        continue receipts;
                    }
                    files.add(filePart2);
                }
            }
            // Final copies for the callback, since the loop reassigns currentIndex, receiptNumber
            // and currentRequest for each later receipt. Without them, a response would be
            // reported against whichever receipt the loop reached last.
            final int requestIndex = i;
            final String requestReceiptNumber = uploadRequestModel.receiptNumber;
            final UploadRequestModel requestModel = uploadRequestModel;
            RestCallback requestCallback = new RestCallback() {
                @Override
                public void onSuccess(Response response, RequestType type) {
                    currentIndex = requestIndex;
                    receiptNumber = requestReceiptNumber;
                    currentRequest = requestModel;
                    PruUploadReceiptIntentService.this.onSuccess(response, type);
                }

                @Override
                public void onFailure(Call call, Throwable error, RequestType type) {
                    currentIndex = requestIndex;
                    receiptNumber = requestReceiptNumber;
                    currentRequest = requestModel;
                    PruUploadReceiptIntentService.this.onFailure(call, error, type);
                }
            };
            if (this.currentRequest.receiptId != -1) {
                // An edit sends the extra text part "PATCH" along with the receipt id; a new
                // receipt goes through uploadPruReceipts without either.
                RestService.getInstance(getApplicationContext()).updatePruReceipts(AppController.getInstance().getHeaders(), this.currentRequest.receiptId, partMap, filePart, files, RequestBody.create(MediaType.get("text/plain"), "PATCH"), new MyCallback(this, requestCallback, false, null, requestType));
            } else {
                RestService.getInstance(getApplicationContext()).uploadPruReceipts(AppController.getInstance().getHeaders(), partMap, filePart, files, new MyCallback(this, requestCallback, false, null, requestType));
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onSuccess(Response response, RequestType requestType) {
        // Each receipt gets its own notification, whose id is its index. Progress 0/0 shows no
        // bar, and intentType 0 makes a tap open the main screen.
        this.status = "success";
        this.completedCount++;
        showNotification(this.currentIndex, getString(R.string.upload_complete), String.format("%s: %s", getString(R.string.receipt_number), this.receiptNumber), 0, 0, android.R.drawable.stat_sys_upload_done, android.R.drawable.stat_sys_upload_done, false, 0, this.currentRequest);
        // The completion event goes out only when every request has succeeded; earlier
        // successes only post a notification.
        if (this.requestModels.size() == this.completedCount) {
            EventBus.getDefault().post(new UploadReceiptEvent(200, this.status));
        }
    }

    @Override
    public void onFailure(Call call, Throwable error, RequestType requestType) {
        // Every failure posts its own 400 event, so a batch with two failures posts two.
        this.status = error.getLocalizedMessage();
        NotificationManager notificationManager = this.notificationManager;
        // cancelAll removes every notification this app has posted, including success
        // notifications from earlier in the batch.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        EventBus.getDefault().post(new UploadReceiptEvent(400, this.status));
    }

    /* intentType 0 opens the main screen, 1 reopens the upload form with the failed receipt */
    public void showNotification(int notificationId, String title, String text, int progressMax, int progress, int smallIcon, int largeIcon, boolean ongoing, int intentType, UploadRequestModel uploadRequestModel) {
        PendingIntent pendingIntent;
        this.notificationManager = (NotificationManager) getSystemService("notification");
        NotificationCompat.Builder notificationBuilder;
        // From API 26 a notification needs a channel. Creating a channel whose id already exists
        // does not add another one, so calling this on every notification is harmless. Importance
        // 3 is the default importance.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel("ID", "Name", 3);
            NotificationManager notificationManager = this.notificationManager;
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), notificationChannel.getId());
        } else {
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), (String) null);
        }
        // Any intentType other than 0 or 1 gives a notification with no tap action.
        if (intentType != 0) {
            if (intentType == 1) {
                Intent intent = new Intent(this, PruRewardsUploadReceiptActivity.class);
                ArrayList imageList = new ArrayList();
                imageList.add(this.uploadedImage);
                intent.putParcelableArrayListExtra("imageList", imageList);
                intent.putExtra("failedData", uploadRequestModel);
                // Using the notification id as the request code gives each receipt its own
                // PendingIntent. FLAG_UPDATE_CURRENT replaces the extras when the same id is
                // reused.
                pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = null;
            }
        } else {
            Intent intent2 = new Intent(this, MainActivity.class);
            intent2.putExtra("fromReceiptUploadNotification", true);
            intent2.putExtra("action", "upload_receipt");
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an open MainActivity forward
            // rather than starting another.
            intent2.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            pendingIntent = PendingIntent.getActivity(this, notificationId, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        notificationBuilder.setOngoing(ongoing);
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setSmallIcon(smallIcon);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), largeIcon));
        notificationBuilder.setColor(ContextCompat.getColor(this, android.R.color.holo_red_dark));
        notificationBuilder.setContentTitle(title);
        // The content text is a fixed string resource; the receipt-specific text goes into the
        // subtext.
        notificationBuilder.setContentText(getString(R.string.text));
        notificationBuilder.setSubText(text);
        notificationBuilder.setContentIntent(pendingIntent);
        // -1 is DEFAULT_ALL, which turns on default sound, vibration and lights.
        notificationBuilder.setDefaults(-1);
        notificationBuilder.setProgress(progressMax, progress, false);
        notificationBuilder.setAutoCancel(true);
        // setOnlyAlertOnce stays silent while a notification with the same id is showing.
        // Cancelling it first makes a non-ongoing result count as a new notification, so it
        // alerts.
        if (!ongoing) {
            NotificationManager notificationManager2 = this.notificationManager;
            if (notificationManager2 != null) {
                notificationManager2.cancel(notificationId);
            }
        }
        NotificationManager notificationManager3 = this.notificationManager;
        if (notificationManager3 != null) {
            notificationManager3.notify(notificationId, notificationBuilder.build());
        }
    }

    /**
     * Logs the failure to standard output and stores the image for the reopen intent. It then
     * posts a warning notification that, when tapped, reopens the upload form with
     * uploadRequestModel as failedData.
     */
    public void notifyUploadFailed(int notificationId, String failedReceiptNumber, Image failedReceiptModel, UploadRequestModel uploadRequestModel) {
        PrintStream printStream = System.out;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Upload error for receipt ");
        stringBuilder.append(failedReceiptNumber);
        printStream.println(stringBuilder.toString());
        this.uploadedImage = failedReceiptModel;
        showNotification(notificationId, getString(R.string.receipt_upload_failed), String.format("%s: %s", getString(R.string.receipt_number), failedReceiptNumber), 0, 0, android.R.drawable.stat_sys_warning, android.R.drawable.stat_sys_warning, false, 1, uploadRequestModel);
    }

    public PruUploadReceiptIntentService() {
        // The name passed to super names the IntentService worker thread.
        super("UploadReceiptIntentService");
        this.status = "error";
        this.currentIndex = -1;
        this.receiptNumber = "";
    }
}
