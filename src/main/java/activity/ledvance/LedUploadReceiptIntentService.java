/*
 * Sends LED receipts from the requestModelList extra, one multipart request per receipt, on the
 * IntentService worker thread. It creates a new receipt when pk is absent (-1) and updates receipt
 * pk otherwise. Each receipt gets its own notification id. The request bodies and callbacks report
 * to onUploadUpdate through that id, so a receipt's progress, then done or failed, replace one
 * another in a single notification. Answers arrive after the loop has moved on. Each callback
 * therefore sets the shared fields current and notificationId just before calling onSuccess or
 * onFailure, which read them.
 */
package activity.ledvance;

import activity.userprofile.MainActivity;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.root.luxottica.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;
import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiConstants;
import unnamed.CoroutineUtils;
import unnamed.DocumentItem;
import unnamed.LedReceiptItem;
import unnamed.LedReceiptUploadRequestModel;
import unnamed.ReceiptUploadBody;

import utils.AppController;

/**
 * Sends the LED receipts handed over by the upload screen (requestModelList; with pk, the one
 * receipt being edited), one multipart request each, and keeps a notification per receipt: the
 * image's upload progress, then done or failed.
 */
public class LedUploadReceiptIntentService extends IntentService implements ReceiptUploadBody.UploadTarget, RestCallback {

    /**
     * Notification channel id used by every notification this service posts. onUploadUpdate
     * creates the channel under it before each post on Android O and later.
     */
    private static final String CHANNEL = "receipt_uploads";
    /**
     * Content type for the plain form fields that text() wraps.
     */
    private static final MediaType TEXT = MediaType.parse("text/plain");

    /**
     * The receipt whose answer is being reported. onSuccess and onFailure read it, so every caller
     * sets it right before calling them.
     */
    private LedReceiptUploadRequestModel current;
    /**
     * Notification id paired with current and set together with it. Reusing the id lets done or
     * failed replace that receipt's progress notification.
     */
    private int notificationId;
    // Numbers the receipts' notifications one after another, so no two share one.
    private static int nextNotificationId = (int) (System.currentTimeMillis() % Integer.MAX_VALUE);

    /**
     * The name passed to IntentService names its worker thread, on which onHandleIntent handles
     * one Intent at a time.
     */
    public LedUploadReceiptIntentService() {
        super("LedUploadReceiptIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Both values come from the starting Intent. pk defaults to -1, which below selects a new
        // upload instead of an update of receipt pk.
        ArrayList<LedReceiptUploadRequestModel> models = intent.getParcelableArrayListExtra("requestModelList");
        int pk = intent.getIntExtra("pk", -1);
        // Without the list there is nothing to send and no notification is shown.
        if (models == null) return;
        // The label lets an attachment failure in the inner loop skip straight to the next
        // receipt.
        receipts:
        for (LedReceiptUploadRequestModel model : models) {
            // Each receipt takes the next id even if it later fails, so three receipts starting at
            // n use n, n+1 and n+2.
            final int id = nextNotificationId++;
            String title = getString(R.string.uploading_ledvance_receipt);
            MultipartBody.Part image = null;
            // An image part is built only for a non-empty path to an existing file; otherwise
            // image stays null and the request goes without it. The body gets this service as its
            // UploadTarget, along with the receipt's notification id and title.
            if (model.img != null && !model.img.isEmpty() && new File(model.img).exists()) {
                File file = new File(model.img);
                image = MultipartBody.Part.createFormData("img", file.getName(),
                        new ReceiptUploadBody(file, this, id, title, model.receiptNumber, 1, model));
            }
            List<MultipartBody.Part> attachments = new ArrayList<>();
            // Every document is resolved to a file before anything is sent, so one unreadable
            // document means the receipt sends no request at all.
            for (DocumentItem document : model.documentItems) {
                File file;
                try {
                    file = new File(CoroutineUtils.getFilePath(this, document.uri));
                } catch (Exception e) {
                    // An attachment that can't be read fails its receipt, which isn't sent.
                    current = model;
                    // Both fields must be set first because onFailure reads them to post the
                    // failed notification. The exception's localized message becomes that
                    // notification's text.
                    notificationId = id;
                    onFailure(null, e, null);
                    continue receipts;
                }
                attachments.add(MultipartBody.Part.createFormData("attachments", file.getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), file)));
            }
            // The answer comes after the loop has moved on: it names this receipt and its notification.
            RestCallback answer = new RestCallback() {
                @Override
                public void onSuccess(Response response, ApiConstants.RequestType requestType) {
                    // Set right before delegating, since later receipts overwrite these shared
                    // fields while this request is still in flight.
                    current = model;
                    notificationId = id;
                    LedUploadReceiptIntentService.this.onSuccess(response, requestType);
                }

                @Override
                public void onFailure(Call call, Throwable t, ApiConstants.RequestType requestType) {
                    current = model;
                    notificationId = id;
                    LedUploadReceiptIntentService.this.onFailure(call, t, requestType);
                }
            };
            // MyCallback gets the request type that matches the call below: UPLOAD_RECEIPTS for pk
            // -1, UPDATE_RECEIPT otherwise.
            MyCallback<Object> callback = new MyCallback<>(this, answer, false, null,
                    pk == -1 ? ApiConstants.RequestType.UPLOAD_RECEIPTS : ApiConstants.RequestType.UPDATE_RECEIPT);
            RestService service = RestService.getInstance(getApplicationContext());
            // A new receipt goes through uploadLedReceipts. An edit goes through updateLedReceipt
            // with receipt pk, the attachments and items to delete as text, and a literal PATCH
            // text part. Both calls send the same headers and the same number, date and remarks
            // fields.
            if (pk == -1) {
                service.uploadLedReceipts(AppController.getInstance().getHeaders(), text(model.receiptNumber),
                        text(model.dateOfReceipt), text(model.remarks), image, attachments, text(items(model.items)), callback);
            } else {
                service.updateLedReceipt(AppController.getInstance().getHeaders(), text(model.receiptNumber),
                        text(model.dateOfReceipt), text(model.remarks), image, text(items(model.items)), attachments,
                        text(model.attachmentsToDelete.toString()), text(model.itemsToDelete.toString()), text("PATCH"), pk, callback);
            }
        }
    }

    /**
     * Wraps a field as a plain-text part. A null value becomes an empty string, so no field is
     * left out of the form.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(TEXT, value == null ? "" : value);
    }

    /** The items as the server reads them: brand category, brand, model, units, amount, pk. */
    private static String items(List<LedReceiptItem> items) {
        // Example: one item whose pk is null gives an array of one object with brand_category,
        // brand, brand_model, units and amount only. pk is added only when set.
        JSONArray array = new JSONArray();
        try {
            for (LedReceiptItem item : items) {
                JSONObject json = new JSONObject();
                json.put("brand_category", item.brandCategory);
                json.put("brand", item.brand);
                json.put("brand_model", item.brandModel);
                json.put("units", item.units);
                json.put("amount", item.amount);
                if (item.pk != null) json.put("pk", item.pk);
                array.put(json);
            }
        } catch (JSONException e) {
            // A failed put ends the loop, and the items added before it are still returned.
            e.printStackTrace();
        }
        return array.toString();
    }

    @Override
    public void onSuccess(Response response, ApiConstants.RequestType requestType) {
        // Posts the done state as type 0, not ongoing, with the receipt number as its text.
        onUploadUpdate(notificationId, getString(R.string.receipt_uploaded),
                String.format("%s: %s", getString(R.string.receipt_number), current.receiptNumber), 0, 0,
                android.R.drawable.stat_sys_upload_done, android.R.drawable.stat_sys_upload_done, false, 0, current);
    }

    @Override
    public void onFailure(Call call, Throwable t, ApiConstants.RequestType requestType) {
        // Type 1 marks the failure, and the throwable's localized message is its text.
        onUploadUpdate(notificationId, getString(R.string.receipt_upload_failed), t.getLocalizedMessage(), 0, 0,
                android.R.drawable.stat_sys_warning, android.R.drawable.stat_sys_warning, false, 1, current);
    }

    /**
     * Shows or updates the receipt's notification. Type 2 is progress out of max; type 0 (done)
     * and type 1 (failed) open the main screen's uploaded receipts.
     */
    public void onUploadUpdate(int id, String title, String text, int max, int progress, int smallIcon, int largeIcon,
                               boolean ongoing, int type, LedReceiptUploadRequestModel model) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android O on. Creating an existing channel again leaves its
        // importance as it was, so each update can repeat the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.receipt_uploads), NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), largeIcon))
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(ongoing);
        // Type 2 shows a determinate bar of progress out of max. Any other type gets the tap
        // action instead of a bar.
        if (type == 2) {
            builder.setProgress(max, progress, false);
        } else {
            // These extras are what MainActivity's onNewIntent and onItemSelected(12) look for to
            // open the uploaded receipts.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("fromReceiptUploadNotification", true);
            intent.putExtra("action", "upload_receipt");
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // Using the notification id as the request code keeps each receipt's PendingIntent
            // separate. FLAG_UPDATE_CURRENT refreshes its extras if the same id posts again.
            builder.setAutoCancel(true).setContentIntent(PendingIntent.getActivity(this, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // Posting under the same id replaces the earlier notification, so each receipt keeps a
        // single entry.
        manager.notify(id, builder.build());
    }
}
