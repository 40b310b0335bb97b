/*
 * Tests the trend claim upload under Robolectric. Cancelling the image picker started from the
 * drawer's upload row makes the main screen start both the claim screen and the claims list; the
 * claim screen hosts a TrendReceiptStatusFragment form that the helpers fill through its spinners,
 * date dialogs, text fields and document sheet. Tapping upload starts
 * TrendUploadReceiptIntentService, which the test builds and runs on its own thread with
 * handleIntent. stored() then reads the saved claim back from the test backend over HTTP with the
 * signed-in token, so assertions check what the server kept. The edit tests reach an existing
 * claim through the search and view screens.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import activity.trend_setter.TrendEditViewReceiptUploadActivity;
import activity.trend_setter.TrendSearchReceiptActivity;
import activity.trend_setter.TrendUploadReceiptActivity;
import activity.trend_setter.TrendUploadReceiptIntentService;
import activity.userprofile.MainActivity;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.root.luxottica.R;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import unnamed.SharedDatabase;
import unnamed.TrendReceiptStatusFragment;
import utils.AppController;

/** Trend claims: a new claim from the drawer row, a claim the server refuses, and an edit from the view screen. */
@RunWith(RobolectricTestRunner.class)
public class TrendUploadTest extends AppTestBase {

    /**
     * Five 20 ms looper steps, 100 ms of main looper time, so selection listeners, dialogs and
     * loads posted by a tap run before the next step.
     */
    private static void frames() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Signs in and builds the main screen from the returned intent.
     */
    private static MainActivity signedInMain(String email, String password, String code) {
        Intent signedIn = DrawerTest.signIn(email, password, code);
        return Robolectric.buildActivity(MainActivity.class, signedIn).setup().get();
    }

    /**
     * The form page is the first fragment in the activity's manager; the wait covers both the
     * fragment being added and its view being created, and the cast assumes it is a
     * TrendReceiptStatusFragment.
     */
    private static TrendReceiptStatusFragment page(FragmentActivity activity) {
        waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty()
                && activity.getSupportFragmentManager().getFragments().get(0).getView() != null);
        return (TrendReceiptStatusFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * A spinner is usable only once its adapter is set and holds more than one entry, which
     * callers need before selecting position 1 or 2.
     */
    private static Spinner spinner(Fragment page, int id) {
        Spinner spinner = page.requireView().findViewById(id);
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        return spinner;
    }

    /**
     * setSelection alone does not run the form's reaction, such as loading the next spinner;
     * frames() lets it happen.
     */
    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        frames();
    }

    /** Taps a date field and picks the day the dialog opens on. */
    private static void pickDate(Fragment page, int id) {
        // The date field opens a DatePickerDialog; its positive button accepts the day it opened
        // on.
        page.requireView().findViewById(id).performClick();
        frames();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        frames();
    }

    /** Attaches a PDF through the page's document picker. */
    private static void attachDocument(FragmentActivity activity, Fragment page) throws Exception {
        // tvAddDocuments shows a dialog fragment tagged "document", whose tvPickDocuments entry
        // starts an external chooser.
        page.requireView().findViewById(R.id.tvAddDocuments).performClick();
        frames();
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("document");
        sheet.requireView().findViewById(R.id.tvPickDocuments).performClick();
        frames();
        // A small file in the app cache directory gives the picker result a real file URI.
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write(new byte[] {37, 80, 68, 70});
        }
        // The chooser start is taken and answered with RESULT_OK and the file URI, as a document
        // picker would answer.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        RecyclerView documents = page.requireView().findViewById(R.id.rvAddedDocuments);
        // The attachment is in once the document list holds at least one row.
        waitFor(() -> documents.getAdapter().getItemCount() > 0);
    }

    /** The drawer row, backed out of the image picker, opens a new claim over the claims list. */
    private static TrendUploadReceiptActivity newClaim() {
        MainActivity main = signedInMain("amy@example.com", "secret12", "123456");
        tapDrawerRow(main, R.id.llUploadReceipt);
        Intent picker = shadowOf(main).getNextStartedActivity();
        // Answering the picker with RESULT_CANCELED is what makes the main screen start the claim
        // screen and the claims list, checked in the two assertions below.
        shadowOf(main).receiveResult(picker, Activity.RESULT_CANCELED, null);
        Intent upload = shadowOf(main).getNextStartedActivity();
        assertEquals(TrendUploadReceiptActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(TrendSearchReceiptActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        return Robolectric.buildActivity(TrendUploadReceiptActivity.class, upload).setup().get();
    }

    /** Fills a Lighting audit claim with number units and sends it through the upload service. */
    private static TrendUploadReceiptActivity upload(String units) throws Exception {
        TrendUploadReceiptActivity activity = newClaim();
        TrendReceiptStatusFragment page = page(activity);
        // User type 1 and category 1 bring up the category's info text, asserted next.
        select(spinner(page, R.id.spUserType), 1);
        select(spinner(page, R.id.spCategory), 1);
        assertEquals("One audit per site", ((TextView) page.requireView().findViewById(R.id.tvCategoryInfo)).getText().toString());
        ((EditText) page.requireView().findViewById(R.id.etChallengeIdValue)).setText("CH-500");
        pickDate(page, R.id.tvChallengeDateValue);
        pickDate(page, R.id.tvActivityDateValue);
        ((EditText) page.requireView().findViewById(R.id.etNumberValue)).setText(units);
        select(spinner(page, R.id.spCustomerName), 1);
        // Portfolio position 2 is saved as solution_portfolio 1, as the first test asserts, so
        // spinner positions are not the stored values.
        select(spinner(page, R.id.spSolutionPortfolio), 2);
        ((EditText) page.requireView().findViewById(R.id.etDescription)).setText("Warehouse audit");
        attachDocument(activity, page);

        activity.findViewById(R.id.tvUpload).performClick();
        // The upload tap records a service start; Robolectric does not run services on its own, so
        // the service is created and its handleIntent called directly.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TrendUploadReceiptIntentService.class.getName(), sent.getComponent().getClassName());
        Robolectric.buildIntentService(TrendUploadReceiptIntentService.class, sent).create().handleIntent();
        frames();
        return activity;
    }

    /**
     * Fetches the receipts whose parent is pk with a Token header holding the token saved at
     * sign-in, and returns the first entry of results; an empty results array makes get(0) throw.
     */
    private JsonObject stored(int pk) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + "profiles/api/receipts/?parent=" + pk).openConnection();
        connection.setRequestProperty("Authorization", "Token " + SharedDatabase.getInstance(AppController.getInstance()).getToken());
        return new JsonParser().parse(new java.io.InputStreamReader(connection.getInputStream())).getAsJsonObject()
                .getAsJsonArray("results").get(0).getAsJsonObject();
    }

    @Test
    public void uploadsANewClaimAndShowsItsNumber() throws Exception {
        TrendUploadReceiptActivity activity = upload("3");
        // The success screen is a fragment tagged "uploadSuccess"; waiting for its view makes the
        // field read below safe.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("uploadSuccess") != null
                && activity.getSupportFragmentManager().findFragmentByTag("uploadSuccess").getView() != null);
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("uploadSuccess");
        // The new claim's number is 6, the same value stored() uses as the parent key at 451.
        assertEquals("6", ((TextView) shown.requireView().findViewById(R.id.tvClaimNumberValue)).getText().toString());
        JsonObject claim = stored(6);
        assertEquals("CH-500", claim.get("challenge_id").getAsString());
        assertEquals("Lighting audit", claim.get("brand").getAsString());
        assertEquals("Northwind Traders", claim.get("customer_name").getAsString());
        assertEquals(1, claim.get("solution_portfolio").getAsInt());
        assertEquals(3, claim.get("units").getAsInt());
        assertEquals("Warehouse audit", claim.get("remarks").getAsString());
        assertEquals(1, claim.getAsJsonArray("attachments").size());
        // Close on the success screen finishes the claim activity.
        shown.requireView().findViewById(R.id.btnClose).performClick();
        frames();
        assertEquals(true, activity.isFinishing());
    }

    /** Turned while the document sheet is up, the claim screen is rebuilt without the sheet. */
    @Test
    public void turningTheScreenWithTheDocumentSheetUpClosesIt() {
        // The claim intent is rebuilt under an ActivityController so the screen can be recreated;
        // the activity newClaim built is not used further.
        ActivityController<TrendUploadReceiptActivity> claim = Robolectric.buildActivity(TrendUploadReceiptActivity.class, newClaim().getIntent()).setup();
        page(claim.get()).requireView().findViewById(R.id.tvAddDocuments).performClick();
        frames();
        // recreate runs a configuration change; afterwards no fragment tagged "document" may be in
        // the rebuilt activity's manager.
        claim.recreate();
        frames();
        assertEquals(null, claim.get().getSupportFragmentManager().findFragmentByTag("document"));
    }

    @Test
    public void aClaimTheServerRefusesShowsItsError() throws Exception {
        // Clears dialogs left over from earlier steps, so the dialog read below comes from this
        // upload.
        ShadowAlertDialog.reset();
        // Units "0" fail the server's minimum of 1, and the dialog shows the server's JSON error
        // body unchanged.
        TrendUploadReceiptActivity activity = upload("0");
        String shown = message(waitForDialog());
        assertEquals("{\"units\":\"Ensure this value is greater than or equal to 1.\"}", shown);
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("uploadSuccess"));
    }

    /** Ben's claim 3 (the oldest in his Trend list), which asks for more information, opened from its view for editing. */
    private static TrendUploadReceiptActivity editBensClaim() {
        MainActivity main = signedInMain("ben@example.com", "hunter22", "654321");
        tapDrawerRow(main, R.id.llUploadReceipt);
        // Cancelling the picker starts two activities; the next line discards the claim screen's
        // intent and keeps the claims list.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        shadowOf(main).getNextStartedActivity();
        TrendSearchReceiptActivity search = Robolectric.buildActivity(TrendSearchReceiptActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = search.findViewById(R.id.rvSearchReceipt);
        waitFor(() -> rows.getAdapter() != null);
        frames();
        // The last row of the list is claim 3.
        rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView.performClick();
        TrendEditViewReceiptUploadActivity details = Robolectric.buildActivity(TrendEditViewReceiptUploadActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        // The view screen loads its receipt after setup; the status tap needs it loaded.
        waitFor(() -> details.getReceipt() != null);
        // For a claim that asks for more information, tapping the status opens the claim screen
        // for editing.
        details.findViewById(R.id.tvReceiptStatus).performClick();
        Intent edit = shadowOf(details).getNextStartedActivity();
        assertEquals(TrendUploadReceiptActivity.class.getName(), edit.getComponent().getClassName());
        TrendUploadReceiptActivity activity = Robolectric.buildActivity(TrendUploadReceiptActivity.class, edit).setup().get();
        TrendReceiptStatusFragment page = page(activity);
        assertEquals("CH-300", ((EditText) page.requireView().findViewById(R.id.etChallengeIdValue)).getText().toString());
        // The stored category is selected after the page has loaded its categories, so the wait is
        // on position 1.
        waitFor(() -> ((Spinner) page.requireView().findViewById(R.id.spCategory)).getSelectedItemPosition() == 1);
        return activity;
    }

    /** Sends what the edit screen handed the upload service; returns the stored claim 3. */
    private JsonObject update(TrendUploadReceiptActivity activity) throws Exception {
        activity.findViewById(R.id.tvUpload).performClick();
        // The service start may come after the tap returns, so this waits until one is recorded.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The pk extra 3 makes the service update claim 3 rather than create a new one.
        assertEquals(3, sent.getIntExtra("pk", -1));
        Robolectric.buildIntentService(TrendUploadReceiptIntentService.class, sent).create().handleIntent();
        frames();
        return stored(3);
    }

    @Test
    public void aClaimAskedForInfoIsEditedFromItsView() throws Exception {
        TrendUploadReceiptActivity activity = editBensClaim();
        TrendReceiptStatusFragment page = page(activity);
        // The approver's remarks from the stored claim are shown on the edit page.
        assertEquals("Please add the audit report", ((EditText) page.requireView().findViewById(R.id.etApproverRemarks)).getText().toString());
        // The stored PDF is downloaded from the server and listed.
        RecyclerView documents = page.requireView().findViewById(R.id.rvAddedDocuments);
        waitFor(() -> documents.getAdapter() != null && documents.getAdapter().getItemCount() == 1);
        frames();
        // The customers may load again after the stored claim's user type is set: pick until it holds.
        Spinner customers = spinner(page, R.id.spCustomerName);
        // Each poll first reads whether position 2 held since the previous poll, then sets it
        // again; the wait ends only once a selection has survived a full poll, for example false
        // then true when no reload intervenes.
        waitFor(() -> {
            boolean held = customers.getSelectedItemPosition() == 2;
            customers.setSelection(2);
            return held;
        });
        select(spinner(page, R.id.spSolutionPortfolio), 1);
        pickDate(page, R.id.tvActivityDateValue);
        ((EditText) page.requireView().findViewById(R.id.etNumberValue)).setText("2");
        ((EditText) page.requireView().findViewById(R.id.etDescription)).setText("Report attached");
        attachDocument(activity, page);
        waitFor(() -> documents.getAdapter().getItemCount() == 2);
        // Clears earlier dialogs before sending the update.
        ShadowAlertDialog.reset();

        JsonObject claim = update(activity);
        assertEquals("Report attached", claim.get("remarks").getAsString());
        assertEquals("Contoso Ltd", claim.get("customer_name").getAsString());
        // After the edit, the stored claim's status reads 0.
        assertEquals(0, claim.get("status").getAsInt());
        assertEquals(2, claim.getAsJsonArray("attachments").size());
    }

    @Test
    public void anotherUserTypeOnAnEditListsItsCategoriesAndStartsAfresh() throws Exception {
        TrendUploadReceiptActivity activity = editBensClaim();
        TrendReceiptStatusFragment page = page(activity);
        // User type 2 reloads the category spinner with that type's categories.
        select(spinner(page, R.id.spUserType), 2);
        Spinner categories = spinner(page, R.id.spCategory);
        assertEquals("Product training", categories.getAdapter().getItem(1));
        select(categories, 1);
        // For this category the customer spinner is hidden, and the stored claim's customer_name
        // comes back null.
        assertEquals(View.GONE, page.requireView().findViewById(R.id.spCustomerName).getVisibility());
        attachDocument(activity, page);
        JsonObject claim = update(activity);
        assertEquals("Distributor", claim.get("brand_category_name").getAsString());
        assertEquals("Product training", claim.get("brand").getAsString());
        assertEquals(true, claim.get("customer_name").isJsonNull());
        // units reads 1 in the stored claim, though this test never types a number.
        assertEquals(1, claim.get("units").getAsInt());
    }
}
