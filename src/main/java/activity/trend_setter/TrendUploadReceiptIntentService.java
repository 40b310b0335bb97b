/*
 * Uploads a batch of trend receipts, one multipart request per receipt, on the IntentService
 * worker thread. onHandleIntent reads the receipt list and an optional "pk" from the intent. With
 * no pk (-1), each receipt is sent as a new upload; otherwise each is sent as a PATCH update of
 * that pk. For every receipt it collects text parts in a map, turns attachments into file parts
 * (shrinking images first) and hands both to RestService with this service as the callback.
 * onSuccess and onFailure report outcomes by posting a TrendUploadEvent on the default EventBus.
 */
package activity.trend_setter;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import unnamed.AppUtils;
import unnamed.ApiConstants;
import unnamed.ImageCompressTask;
import unnamed.CoroutineUtils;
import unnamed.TrendReceiptModel;
import unnamed.TrendReceiptUploadResponse;
import unnamed.TrendUploadEvent;
import unnamed.DocumentItem;

import org.greenrobot.eventbus.EventBus;

import utils.AppController;

public class TrendUploadReceiptIntentService extends IntentService implements RestCallback {
    /**
     * These two charsets are used as a pair on updates: a field's text is encoded as ISO-8859-1
     * bytes, and those bytes are decoded as UTF-8.
     */
    public static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public ArrayList<TrendReceiptModel> requestModels;
    public TrendReceiptModel currentRequest;
    /**
     * Each callback overwrites this, with the failure message on error or "success" on success, so
     * the last answer received wins.
     */
    public String status = "error";
    /**
     * -1 means new receipts; any other value comes from the "pk" extra and switches every receipt
     * in the intent to the update path.
     */
    public int primaryKey = -1;

    public TrendUploadReceiptIntentService() {
        super("UploadReceiptIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onFailure(Call call, Throwable t, ApiConstants.RequestType requestType) {
        // Posts code 400 with pk -1 because no server record is known; call is null when an
        // attachment failed before anything was sent.
        this.status = t.getLocalizedMessage();
        TrendUploadEvent trendUploadEvent = new TrendUploadEvent(400, status, -1);
        EventBus.getDefault().post(trendUploadEvent);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // IntentService runs this on one worker thread, one intent at a time, so the blocking
        // waits below don't stall the main thread.
        this.requestModels = intent.getParcelableArrayListExtra("requestModelList");
        primaryKey = intent.getIntExtra("pk", -1);
        ApiConstants.RequestType requestType = ApiConstants.RequestType.UPLOAD_RECEIPTS;
        // The label lets an attachment failure jump straight to the next receipt.
        receipts:
        for (int i = 0; i < this.requestModels.size(); i++) {
            currentRequest = this.requestModels.get(i);
            JSONObject itemsJsonObject = new JSONObject();
            JSONArray itemsJsonArray = new JSONArray();
            HashMap<String, RequestBody> map = new HashMap<>();
            try {
                // On update, each value is re-decoded (ISO-8859-1 bytes read as UTF-8) and the pk
                // is also put in the items object; new uploads send the values unchanged.
                if (primaryKey != -1) {
                    itemsJsonObject.put("brand_category", new String(currentRequest.brandCategory.getBytes(ISO_8859_1), UTF_8));
                    itemsJsonObject.put("brand_id", new String(currentRequest.brandId.getBytes(ISO_8859_1), UTF_8));
                    itemsJsonObject.put("units", new String(currentRequest.units.getBytes(ISO_8859_1), UTF_8));
                    itemsJsonObject.put("pk", new String(String.valueOf(primaryKey).getBytes(ISO_8859_1), UTF_8));
                } else {
                    itemsJsonObject.put("brand_category", currentRequest.brandCategory);
                    itemsJsonObject.put("brand_id", currentRequest.brandId);
                    itemsJsonObject.put("units", currentRequest.units);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // items is a JSON array holding only this receipt's object, sent as a text part.
            itemsJsonArray.put(itemsJsonObject);
            map.put("items", RequestBody.create(MediaType.get("text/plain"), itemsJsonArray.toString()));

            // The helper's result becomes the media type of the challenge_id body; the helper is
            // also given the map, the challenge_date key and the date value.
            RequestBody challengeIdRequestBody = RequestBody.create(AppUtils.putAndCreate(MediaType.get("text/plain"), currentRequest.challengeDate, map, "challenge_date", "text/plain"), currentRequest.challengeId);
            map.put("challenge_id", challengeIdRequestBody);

            ArrayList<MultipartBody.Part> filePartList = new ArrayList<MultipartBody.Part>();
            List<DocumentItem> documentItems = currentRequest.documents;
            if (documentItems != null) {
                for (int index = 0; index < documentItems.size(); index++) {
                    Uri docUri = documentItems.get(index).uri;
                    MultipartBody.Part filePart = null;
                    try {
                        String filePath = CoroutineUtils.getFilePath(this, docUri);
                        // The last four characters decide compression: "photo.JPG" yields ".JPG"
                        // and matches ignoring case, while "scan.pdf" yields ".pdf" and is sent as
                        // is. A path under four characters throws and is caught below.
                        String extension = filePath.substring(filePath.length() - 4);
                        File file;
                        if (extension.equalsIgnoreCase("jpeg") ||
                                extension.equalsIgnoreCase(".jpg") ||
                                extension.equalsIgnoreCase(".png")) {
                            ImageCompressTask myAsyncTasks = new ImageCompressTask(TrendUploadReceiptIntentService.this);
                            String resizedMapImagePath = null;
                            try {
                                // get() blocks this worker until the task ends, with arguments
                                // path, extension, "500" and "80". If the wait is interrupted, the
                                // task fails or it returns null, the original file is used.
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
                        onFailure(null, e, requestType);
                        // Skips the remaining attachments and the request; later receipts in the
                        // list are still processed.
                        continue receipts;
                    }
                    filePartList.add(filePart);
                }
            }

            // The nested helper calls are given customer and solution_portfolio along with the
            // map; the outer result is the media type for date_of_receipt.
            RequestBody dateOfReceiptRequestBody = RequestBody.create(AppUtils.putAndCreate(
                    AppUtils.putAndCreate(MediaType.get("text/plain"), currentRequest.customer, map, "customer", "text/plain"),
                    currentRequest.solutionPortfolio, map, "solution_portfolio", "text/plain"),
                    currentRequest.dateOfReceipt);
            map.put("date_of_receipt", dateOfReceiptRequestBody);


            // Remarks are left out when null or empty.
            if (!TextUtils.isEmpty(currentRequest.remarks)) {
                map.put("remarks", RequestBody.create(MediaType.get("text/plain"), currentRequest.remarks));
            }

            // New uploads go to uploadTrendReceipts. With a pk, updateTrendReceipt also gets
            // attachmentsToDelete as text and a "PATCH" part, and its callback is tagged
            // UPDATE_RECEIPT.
            if (primaryKey == -1)
                RestService.getInstance(this.getApplicationContext()).uploadTrendReceipts(AppController.getInstance().getHeaderMap(),
                        map, filePartList, new MyCallback<>(this, this, false, null, requestType));
            else {
                RestService.getInstance(this.getApplicationContext()).updateTrendReceipt(
                        AppController.getInstance().getHeaderMap(), map, filePartList,
                        RequestBody.create(MediaType.get("text/plain"), currentRequest.attachmentsToDelete.toString()),
                        RequestBody.create(MediaType.get("text/plain"), "PATCH"),
                        primaryKey,
                        new MyCallback<>(this, this, false, null, ApiConstants.RequestType.UPDATE_RECEIPT));
            }
        }
    }

    @Override
    public void onSuccess(Response response, ApiConstants.RequestType requestType) {
        this.status = "success";
        // The body is cast to TrendReceiptUploadResponse; its pk goes into the 200 event so
        // listeners learn the server's id.
        TrendReceiptUploadResponse receiptUploadResponse = (TrendReceiptUploadResponse) response.body();
        TrendUploadEvent trendUploadEvent = new TrendUploadEvent(200, status, receiptUploadResponse.pk);
        EventBus.getDefault().post(trendUploadEvent);
    }
}
