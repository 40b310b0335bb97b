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

import unnamed.ApiRequest.RequestType;
import unnamed.ContextCompat;
import unnamed.CoroutineUtils;
import unnamed.DocumentItem;
import unnamed.EventBus;
import unnamed.FailedReceiptModel;
import unnamed.ImageCompressTask2;
import unnamed.MediaType;
import unnamed.MultipartBody;
import unnamed.NotificationBuilder;
import unnamed.ProgressRequestBody;
import unnamed.ProgressRequestBody.ProgressListener;
import unnamed.ReceiptEvent;
import unnamed.RequestBody;
import unnamed.UploadRequestModel;

import utils.AppController;

/**
 * Uploads each queued receipt in turn and reports progress and results through notifications and a
 * ReceiptEvent on the EventBus.
 */
public class PruUploadReceiptIntentService extends IntentService implements RestCallback, ProgressListener {
    public int currentIndex;
    public UploadRequestModel currentRequest;
    public NotificationManager notificationManager;
    public String receiptNumber;
    public ArrayList<UploadRequestModel> requestModels;
    public FailedReceiptModel uploadedImage;
    public String status;

    @Override
    public void onHandleIntent(Intent intent) {
        // The list is read without a null check, so an intent without "requestModelList" fails at
        // size().
        this.requestModels = intent.getParcelableArrayListExtra("requestModelList");
        for (int i = 0; i < this.requestModels.size(); i++) {
            this.currentRequest = (UploadRequestModel) this.requestModels.get(i);
            HashMap<String, RequestBody> partMap = new HashMap();
            partMap.put("receipt_number", RequestBody.create(MediaType.b("text/plain"), this.currentRequest.receiptNumber));
            String dependent = this.currentRequest.dependent;
            // "-1" marks a receipt with no dependent; the dependent part is sent only when another
            // value is set.
            String noDependent = "-1";
            if (!dependent.equals(noDependent)) {
                partMap.put("dependent", RequestBody.create(MediaType.b("text/plain"), this.currentRequest.dependent));
            }
            partMap.put("benefit_category_new", RequestBody.create(MediaType.b("text/plain"), this.currentRequest.benefitCategory));
            partMap.put("benefit_type", RequestBody.create(MediaType.b("text/plain"), this.currentRequest.benefitType));
            if (!TextUtils.isEmpty(this.currentRequest.benefitDescription)) {
                partMap.put("benefit_description", RequestBody.create(MediaType.b("text/plain"), this.currentRequest.benefitDescription));
            }
            partMap.put("amount", RequestBody.create(MediaType.b("text/plain"), this.currentRequest.amount));
            partMap.put("date_of_receipt", RequestBody.create(MediaType.b("text/plain"), this.currentRequest.dateOfReceipt));
            if (!TextUtils.isEmpty(this.currentRequest.remarks)) {
                partMap.put("remarks", RequestBody.create(MediaType.b("text/plain"), this.currentRequest.remarks));
            }
            partMap.put("units", RequestBody.create(MediaType.b("text/plain"), "1"));
            // A receiptId other than -1 means an existing receipt is being edited, which adds the
            // attachments to delete and picks the update call further down.
            if (this.currentRequest.receiptId != -1) {
                partMap.put("attachments_to_delete", RequestBody.create(MediaType.b("text/plain"), this.currentRequest.attachmentsToDelete.toString()));
            }
            String compressedImagePath = null;
            try {
                // Blocks on the compression task; on interruption or failure the path stays null
                // and the File constructor below throws.
                compressedImagePath = (String) new ImageCompressTask2(this).execute(new String[]{this.currentRequest.imagePath, "jpg", "1280", "80"}).get();
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            } catch (ExecutionException e2) {
                e2.printStackTrace();
            }
            ArrayList files = new ArrayList();
            // Set before the call so the callbacks can tell which request and receipt number they
            // belong to.
            this.currentIndex = i;
            this.receiptNumber = this.currentRequest.receiptNumber;
            File file = new File(compressedImagePath);
            UploadRequestModel uploadRequestModel = this.currentRequest;
            ProgressRequestBody fileBody = new ProgressRequestBody(file, this, i, getString(R.string.uploading_receipt), uploadRequestModel.receiptNumber, 0, uploadRequestModel);
            RequestType requestType = RequestType.UPLOAD_RECEIPTS;
            // The part is named after the original image file, while its content comes from the
            // compressed file.
            MultipartBody.Part filePart = MultipartBody.Part.b("img", new File(this.currentRequest.imagePath).getName(), fileBody);
            if (this.currentRequest.attachments != null) {
                for (int i2 = 0; i2 < this.currentRequest.attachments.size(); i2++) {
                    MultipartBody.Part filePart2;
                    Uri uri = ((DocumentItem) this.currentRequest.attachments.get(i2)).uri;
                    try {
                        File file2;
                        String path = CoroutineUtils.getPathFromUri(this, uri);
                        // The type is judged by the last three characters of the path, so "jpeg"
                        // or a shorter path does not count as an image.
                        String substring = path.substring(path.length() - 3);
                        // images are compressed before upload, other documents are sent as they are
                        if (substring.equalsIgnoreCase("jpg") || substring.equalsIgnoreCase("png")) {
                            ImageCompressTask2 imageCompressTask = new ImageCompressTask2(this);
                            String compressedPath;
                            try {
                                // Attachment images are compressed with the value "500", where the
                                // main image uses "1280".
                                compressedPath = (String) imageCompressTask.execute(new String[]{path, substring, "500", "80"}).get();
                            } catch (InterruptedException e3) {
                                e3.printStackTrace();
                                compressedPath = null;
                            } catch (ExecutionException e4) {
                                e4.printStackTrace();
                                compressedPath = null;
                            }
                            file2 = new File(compressedPath);
                        } else {
                            file2 = new File(path);
                        }
                        RequestBody attachmentBody = RequestBody.create(MediaType.b("multipart/form-data"), file2);
                        filePart2 = MultipartBody.Part.b("attachments", file2.getName(), attachmentBody);
                    } catch (Exception e) {
                        e.printStackTrace();
                        filePart2 = null;
                    }
                    files.add(filePart2);
                }
            }
            // A receipt with an id goes through updatePruReceipts, which also carries a "PATCH"
            // part; all others go through uploadPruReceipts.
            if (this.currentRequest.receiptId != -1) {
                RestService.getInstance(getApplicationContext()).updatePruReceipts(AppController.getInstance().getAuthToken(), this.currentRequest.receiptId, partMap, filePart, files, RequestBody.create(MediaType.b("text/plain"), "PATCH"), new MyCallback(this, this, false, null, requestType));
            } else {
                RestService.getInstance(getApplicationContext()).uploadPruReceipts(AppController.getInstance().getAuthToken(), partMap, filePart, files, new MyCallback(this, this, false, null, requestType));
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onSuccess(Response response, RequestType requestType) {
        this.status = "success";
        showNotification(this.currentIndex, getString(R.string.upload_complete), String.format("%s: %s", getString(R.string.receipt_number), this.receiptNumber), 0, 0, android.R.drawable.stat_sys_upload_done, android.R.drawable.stat_sys_upload_done, false, 0, this.currentRequest);
        // The completion event goes out only when the callback's currentIndex is the last request;
        // earlier successes only post a notification.
        if (this.requestModels.size() - 1 == this.currentIndex) {
            EventBus.b().g(new ReceiptEvent(200, this.status));
        }
    }

    @Override
    public void onFailure(Call call, Throwable error, RequestType requestType) {
        // Any single failure clears every notification and posts a 400 event carrying the error
        // message.
        this.status = error.getLocalizedMessage();
        NotificationManager notificationManager = this.notificationManager;
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        EventBus.b().g(new ReceiptEvent(400, this.status));
    }

    /* intentType 0 opens the main screen, 1 reopens the upload form with the failed receipt */
    public void showNotification(int notificationId, String title, String text, int progressMax, int progress, int smallIcon, int largeIcon, boolean ongoing, int intentType, UploadRequestModel uploadRequestModel) {
        PendingIntent pendingIntent;
        this.notificationManager = (NotificationManager) getSystemService("notification");
        NotificationBuilder notificationBuilder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel("ID", "Name", 3);
            NotificationManager notificationManager = this.notificationManager;
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
            notificationBuilder = new NotificationBuilder(getApplicationContext(), notificationChannel.getId());
        } else {
            notificationBuilder = new NotificationBuilder(getApplicationContext(), null);
        }
        if (intentType != 0) {
            if (intentType == 1) {
                Intent intent = new Intent(this, PruRewardsUploadReceiptActivity.class);
                ArrayList imageList = new ArrayList();
                imageList.add(this.uploadedImage);
                intent.putParcelableArrayListExtra("imageList", imageList);
                intent.putExtra("failedData", uploadRequestModel);
                // Using notificationId as the request code keeps each receipt's PendingIntent
                // separate, so FLAG_UPDATE_CURRENT only replaces that receipt's extras.
                pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = null;
            }
        } else {
            Intent intent2 = new Intent(this, MainActivity.class);
            intent2.putExtra("fromReceiptUploadNotification", true);
            intent2.putExtra("action", "upload_receipt");
            // 131072 is FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an open MainActivity forward
            // rather than starting another.
            intent2.addFlags(131072);
            pendingIntent = PendingIntent.getActivity(this, notificationId, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        notificationBuilder.g(2, ongoing);
        notificationBuilder.g(8, true);
        notificationBuilder.y.icon = smallIcon;
        notificationBuilder.h(BitmapFactory.decodeResource(getResources(), largeIcon));
        notificationBuilder.r = ContextCompat.c(this, R.color.holo_red_dark);
        notificationBuilder.e(title);
        notificationBuilder.k(getString(R.string.text));
        notificationBuilder.d(text);
        notificationBuilder.g = pendingIntent;
        notificationBuilder.f(-1);
        notificationBuilder.m = progressMax;
        notificationBuilder.n = progress;
        notificationBuilder.o = false;
        notificationBuilder.g(16, true);
        // A finished, non-ongoing notification first cancels the one with the same id so it is
        // posted again rather than updated in place.
        if (!ongoing) {
            NotificationManager notificationManager2 = this.notificationManager;
            if (notificationManager2 != null) {
                notificationManager2.cancel(notificationId);
            }
        }
        NotificationManager notificationManager3 = this.notificationManager;
        if (notificationManager3 != null) {
            notificationManager3.notify(notificationId, notificationBuilder.a());
        }
    }

    public void notifyUploadFailed(int notificationId, String failedReceiptNumber, FailedReceiptModel failedReceiptModel, UploadRequestModel uploadRequestModel) {
        PrintStream printStream = System.out;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Upload error for receipt ");
        stringBuilder.append(failedReceiptNumber);
        printStream.println(stringBuilder.toString());
        // Saved so the retry intent built in showNotification can carry the failed image.
        this.uploadedImage = failedReceiptModel;
        showNotification(notificationId, getString(R.string.receipt_upload_failed), String.format("%s: %s", getString(R.string.receipt_number), failedReceiptNumber), 0, 0, android.R.drawable.stat_sys_warning, android.R.drawable.stat_sys_warning, false, 1, uploadRequestModel);
    }

    public PruUploadReceiptIntentService() {
        super("UploadReceiptIntentService");
        // Status stays "error" until a success callback changes it; index -1 means no request has
        // started.
        this.status = "error";
        this.currentIndex = -1;
        this.receiptNumber = "";
    }
}
