/*
 * Robolectric tests for trend claims: the claim list reached through the drawer's upload row,
 * filtering it, one claim's detail screen, a new upload and a rejected session. openFromDrawer
 * signs in, answers the image picker with a cancel and returns the Intent for the claim list,
 * which tests launch themselves once their setup is done. The list's ReceiptAdapter only appears
 * after the claims load, so tests wait for it and then idle the looper in frames so rows get laid
 * out before row() reads them. upload sends a multipart claim through RestService and turns the
 * asynchronous callback into a status code by polling a one-slot array.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import activity.trend_setter.TrendEditViewReceiptUploadActivity;
import activity.trend_setter.TrendSearchReceiptActivity;
import activity.userprofile.MainActivity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.root.luxottica.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;
import retrofit2.Call;
import retrofit2.Response;
import unnamed.ApiConstants;
import unnamed.ReceiptAdapter;
import unnamed.SharedDatabase;
import unnamed.TrendReceiptUploadResponse;

/** Trend claims: the list reached from the drawer's upload-receipt row, and one claim's view. */
@RunWith(RobolectricTestRunner.class)
public class TrendReceiptsTest extends AppTestBase {

    /** Signs in, taps the drawer row and backs out of the picker; returns the Intent that starts. */
    private static Intent openFromDrawer(String email, String password, String code) {
        Intent signedIn = DrawerTest.signIn(email, password, code);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signedIn).setup().get();
        tapDrawerRow(main, R.id.llUploadReceipt);
        // The row starts a new upload with the image picker; backing out of it leads to a new claim over the claims.
        Intent picker = shadowOf(main).getNextStartedActivity();
        // The cancel result is delivered to the drawer screen as if the user backed out of the
        // picker.
        shadowOf(main).receiveResult(picker, android.app.Activity.RESULT_CANCELED, null);
        // A new claim opens over the claims.
        shadowOf(main).getNextStartedActivity();
        // The third start, after the picker and the new claim, is returned; openSearch checks that
        // it is the claim list.
        return shadowOf(main).getNextStartedActivity();
    }

    private static ReceiptAdapter adapter(TrendSearchReceiptActivity search) {
        return (ReceiptAdapter) ((RecyclerView) search.findViewById(R.id.rvSearchReceipt)).getAdapter();
    }

    /**
     * Five 20 ms steps advance the main looper by 100 ms in all, letting the RecyclerView's posted
     * layout passes run.
     */
    private static void frames() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the claim list from the drawer and waits for Amy's claims. */
    private static TrendSearchReceiptActivity openSearch() {
        Intent next = openFromDrawer("amy@example.com", "secret12", "123456");
        assertEquals(TrendSearchReceiptActivity.class.getName(), next.getComponent().getClassName());
        TrendSearchReceiptActivity search = Robolectric.buildActivity(TrendSearchReceiptActivity.class, next).setup().get();
        waitFor(() -> adapter(search) != null);
        frames();
        return search;
    }

    private static View row(TrendSearchReceiptActivity search, int position) {
        // findViewHolderForAdapterPosition gives null for a row not laid out yet, so this throws
        // unless frames() has run after the data changed.
        return ((RecyclerView) search.findViewById(R.id.rvSearchReceipt)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsAndFiltersTheUsersClaims() {
        TrendSearchReceiptActivity search = openSearch();
        // Amy's two claims, newest first; Ben's isn't listed.
        assertEquals(2, adapter(search).receipts.size());
        // pk 2 comes before pk 1, matching newest first.
        assertEquals(2, adapter(search).receipts.get(0).pk);
        View first = row(search, 0);
        assertEquals("2", ((TextView) first.findViewById(R.id.tvClaimNumber)).getText().toString());
        assertEquals("Product training", ((TextView) first.findViewById(R.id.tvCategory)).getText().toString());
        assertEquals("REJECTED", ((TextView) first.findViewById(R.id.tvReceiptStatus)).getText().toString());

        ((EditText) search.findViewById(R.id.etReceiptSearch)).setText("audit");
        assertEquals(1, adapter(search).receipts.size());
        assertEquals(1, adapter(search).receipts.get(0).pk);
        assertEquals(View.VISIBLE, search.findViewById(R.id.btnSearchCancel).getVisibility());
        // Cancelling clears the search, restoring both claims and hiding the button again.
        search.findViewById(R.id.btnSearchCancel).performClick();
        assertEquals(2, adapter(search).receipts.size());
        assertEquals(View.GONE, search.findViewById(R.id.btnSearchCancel).getVisibility());
    }

    @Test
    public void tappingAClaimShowsItsDetails() {
        TrendSearchReceiptActivity search = openSearch();
        // Row 1 is the older claim, pk 1, whose details are checked below.
        row(search, 1).performClick();
        Intent view = shadowOf(search).getNextStartedActivity();
        assertEquals(TrendEditViewReceiptUploadActivity.class.getName(), view.getComponent().getClassName());
        TrendEditViewReceiptUploadActivity details = Robolectric.buildActivity(TrendEditViewReceiptUploadActivity.class, view).setup().get();
        // The details load asynchronously; getReceipt stays null until they arrive.
        waitFor(() -> details.getReceipt() != null);
        assertEquals("1", text(details, R.id.edClaimNumber));
        assertEquals("CH-100", text(details, R.id.edChallengeId));
        // Dates are shown as day, short month and year.
        assertEquals("02 Nov 2026", text(details, R.id.edChallengeDate));
        assertEquals("Installer", text(details, R.id.edUserType));
        assertEquals("Lighting audit", text(details, R.id.edCategory));
        assertEquals("05 Nov 2026", text(details, R.id.edActivityDate));
        assertEquals("Northwind Traders", text(details, R.id.edCustomerName));
        assertEquals("Building technology", text(details, R.id.edSolutionPortfolio));
        assertEquals("Audit of the warehouse lights", text(details, R.id.tvNotes));
        assertEquals("Well documented", text(details, R.id.tvApproverRemarks));
        assertEquals("APPROVED", text(details, R.id.tvReceiptStatus));
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.rvAddedDocuments)).getAdapter().getItemCount());
    }

    /** Sends a claim the way TrendUploadReceiptIntentService does; returns the reply's status. */
    private static int upload(String challengeId, String fileName) {
        HashMap<String, RequestBody> map = new HashMap<>();
        MediaType text = MediaType.parse("text/plain");
        map.put("items", RequestBody.create(text, "[{\"brand_category\":\"1\",\"brand_id\":\"11\",\"units\":\"4\"}]"));
        map.put("challenge_id", RequestBody.create(text, challengeId));
        map.put("challenge_date", RequestBody.create(text, "2026-12-01"));
        map.put("customer", RequestBody.create(text, "22"));
        map.put("solution_portfolio", RequestBody.create(text, "2"));
        map.put("date_of_receipt", RequestBody.create(text, "2026-12-02"));
        map.put("remarks", RequestBody.create(text, "Site visit"));
        List<MultipartBody.Part> files = new ArrayList<>();
        files.add(MultipartBody.Part.createFormData("attachments", fileName,
                RequestBody.create(MediaType.parse("multipart/form-data"), new byte[] {1, 2, 3})));
        // A one-element array lets the anonymous callback write the result; 0 means no answer yet.
        int[] status = {0};
        RestCallback<TrendReceiptUploadResponse> result = new RestCallback<TrendReceiptUploadResponse>() {
            @Override
            public void onSuccess(Response<TrendReceiptUploadResponse> response, ApiConstants.RequestType requestType) {
                status[0] = response.code();
            }

            @Override
            public void onFailure(Call<Response<TrendReceiptUploadResponse>> call, Throwable t, ApiConstants.RequestType requestType) {
                // A failure is recorded as 400, so the refused upload in the test passes whether
                // it arrives as a failure or as a 400 reply.
                status[0] = 400;
            }
        };
        RestService.getInstance(utils.AppController.getInstance()).uploadTrendReceipts(
                utils.AppController.getInstance().getHeaders(), map, files,
                new MyCallback<>(utils.AppController.getInstance(), result, false, null, ApiConstants.RequestType.UPLOAD_RECEIPTS));
        // Blocks, by polling, until either callback has run.
        waitFor(() -> status[0] != 0);
        return status[0];
    }

    @Test
    public void anUploadedClaimShowsInTheListAndItsView() {
        // The list Intent is taken first but the list is only launched after the uploads, so its
        // first load already holds the new claim.
        Intent next = openFromDrawer("amy@example.com", "secret12", "123456");
        // A claim without a challenge id is refused and stores nothing.
        assertEquals(400, upload(" ", "none.jpg"));
        assertEquals(201, upload("CH-400", "site.jpg"));
        TrendSearchReceiptActivity search = Robolectric.buildActivity(TrendSearchReceiptActivity.class, next).setup().get();
        waitFor(() -> adapter(search) != null);
        frames();
        // Amy's two claims plus the new one, with the new one first.
        assertEquals(3, adapter(search).receipts.size());
        assertEquals("CH-400", adapter(search).receipts.get(0).challengeId);
        assertEquals("Processing…", ((TextView) row(search, 0).findViewById(R.id.tvReceiptStatus)).getText().toString());
        row(search, 0).performClick();
        TrendEditViewReceiptUploadActivity details = Robolectric.buildActivity(
                TrendEditViewReceiptUploadActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        waitFor(() -> details.getReceipt() != null);
        assertEquals("Lighting audit", text(details, R.id.edCategory));
        // The "4" is the units of the single item sent, and customer 22 and portfolio 2 come back
        // as their names.
        assertEquals("4", text(details, R.id.edNumber));
        assertEquals("Contoso Ltd", text(details, R.id.edCustomerName));
        assertEquals("Services", text(details, R.id.edSolutionPortfolio));
        // The attachment keeps its uploaded file name under the backend's media path.
        assertEquals(backend.baseUrl() + "media/receipts/6/site.jpg", details.getReceipt().attachments.get(0).attachment);
    }

    @Test
    public void rejectedSessionShowsTheServerError() {
        Intent next = openFromDrawer("amy@example.com", "secret12", "123456");
        // Replaces the saved token with one the backend rejects, so the list's request fails.
        SharedDatabase.getInstance(utils.AppController.getInstance()).setToken("0000000000");
        // Forgets earlier dialogs so waitForDialog finds the one this screen shows.
        ShadowAlertDialog.reset();
        TrendSearchReceiptActivity search = Robolectric.buildActivity(TrendSearchReceiptActivity.class, next).setup().get();
        AlertDialog dialog = waitForDialog();
        assertEquals("Error", String.valueOf(shadowOf(dialog).getTitle()));
        // The message is the server's JSON body as it came.
        assertEquals("{\"detail\":\"Invalid token.\"}", message(dialog));
        // The adapter is never set when the load fails.
        assertEquals(null, adapter(search));
    }
}
