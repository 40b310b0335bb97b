/*
 * Drives the benefit-claim screens under Robolectric. A new claim is built from one picked image,
 * filled in through spinner dialogs and a date picker, and submitted. The upload IntentService
 * that the screen starts is then run by hand, and its UploadReceiptEvent is caught over EventBus
 * so the server's status can be read. Other tests reach existing claims through the drawer, the
 * portal and the claims list, view or edit one row, change its amount or documents, send again,
 * and reopen the list to check what the server now returns.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import activity.pru_rewards.PruEditViewReceiptUploadActivity;
import activity.pru_rewards.PruRewardsActivity;
import activity.pru_rewards.PruRewardsUploadReceiptActivity;
import activity.pru_rewards.PruSearchReceiptActivity;
import activity.pru_rewards.PruUploadReceiptIntentService;
import activity.userprofile.MainActivity;
import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import com.root.luxottica.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import unnamed.PruReceiptStatusFragment;
import unnamed.UploadReceiptEvent;

/** PRU benefit claims: upload (with a dependent), the credit check, the list, the view and an edit. */
@RunWith(RobolectricTestRunner.class)
public class PruClaimsTest extends AppTestBase {

    /**
     * Collects each UploadReceiptEvent posted while runUpload has this instance registered. JUnit
     * creates a fresh instance for every test, so it starts empty, and a test that uploads twice
     * has to clear it between uploads.
     */
    private final ArrayList<UploadReceiptEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(UploadReceiptEvent event) {
        events.add(event);
    }

    /**
     * Clicks an item of the most recently shown AlertDialog; each selector tap in these tests is
     * expected to open its choices in such a dialog, so position indexes that list.
     */
    private static void pick(int position) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
    }

    /**
     * Reads text from a view found through the fragment's getViewById, because the page's fields
     * belong to the fragment and are not looked up through the activity.
     */
    private static String text(PruReceiptStatusFragment page, int id) {
        return ((TextView) page.getViewById(id)).getText().toString();
    }

    /**
     * Starts a new claim from the PRU portal with one picked image, fills the page for
     * Amy's dependent Mia, Medical, Outpatient care, 30 Nov 2026, and submits the given amount.
     */
    private static PruRewardsUploadReceiptActivity submitNewClaim(String amount) throws Exception {
        // Builds the main screen from the sign-in Intent, so the portal opened below runs for the
        // signed-in account.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, DrawerTest.signIn("amy@example.com", "secret12", "123456")).setup().get();
        File file = new File(main.getCacheDir(), "pru.jpg");
        // Writes a small real JPEG to the cache directory, so the path in the picker result points
        // to a readable image.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<Image> images = new ArrayList<>();
        // Stands for one picker result with id 1 and the file's name and path.
        images.add(new Image(1, file.getName(), file.getPath()));
        PruRewardsActivity portal = Robolectric.buildActivity(PruRewardsActivity.class).setup().get();
        portal.findViewById(R.id.btnNewClaim).performClick();
        Intent picker = shadowOf(portal).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        // Delivers the picker's result under the extra key the picker library uses; the portal
        // then starts the upload screen for the chosen images, and that Intent is taken next.
        shadowOf(portal).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerImages", images));
        Intent upload = shadowOf(portal).getNextStartedActivity();
        PruRewardsUploadReceiptActivity screen = Robolectric.buildActivity(PruRewardsUploadReceiptActivity.class, upload).setup().get();
        // One picked image gives one page, so the counter reads 1/1.
        assertEquals("1/1", ((TextView) screen.findViewById(R.id.tvPageCount)).getText().toString());
        PruReceiptStatusFragment page = (PruReceiptStatusFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // The category choices come from the server, so opening the selector before this list
        // exists would show nothing to pick.
        waitFor(() -> page.benefitCategoryModelList != null);

        // Clears the record of dialogs, so pick reads the dialog opened by the next click and not
        // one left from earlier.
        ShadowAlertDialog.reset();
        page.getViewById(R.id.spBenefitFor).performClick();
        // Item 1 of the benefit-for list chooses a dependent, which loads the dependent list
        // waited on next.
        pick(1);
        waitFor(() -> page.benefitDependentList != null);
        page.getViewById(R.id.spDependent).performClick();
        pick(0);
        assertEquals("Mia", text(page, R.id.spDependent));

        page.getViewById(R.id.spBenefitCategory).performClick();
        pick(0);
        // Choosing a category loads both the benefit types and the available credit; the credit of
        // 800.0 is what the over-credit test exceeds with 900.
        waitFor(() -> page.benefitTypeList != null && text(page, R.id.etAvailableCredit).equals("800.0"));
        page.getViewById(R.id.spBenefitType).performClick();
        pick(0);
        assertEquals("Outpatient care", text(page, R.id.spBenefitType));

        page.getViewById(R.id.tvDateOfReceipt).performClick();
        // Runs the work posted by the click, so the date dialog exists before it is fetched.
        ShadowLooper.idleMainLooper();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 10 here appears as month 11 in the formatted
        // text checked below.
        date.updateDate(2026, 10, 30);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2026-11-30", text(page, R.id.tvDateOfReceipt));
        ((EditText) page.getViewById(R.id.tvDescription)).setText("Check-up for Mia");
        ((EditText) page.getViewById(R.id.edtReceiptNumber)).setText("PRU-7007");
        ((EditText) page.getViewById(R.id.tvRemarks)).setText("Clinic");
        ((EditText) page.getViewById(R.id.etAmount)).setText(amount);
        // Reset again so that a dialog raised by the upload is the latest one recorded when the
        // tests read it.
        ShadowAlertDialog.reset();
        // Tapping upload is expected to start the upload service; runUpload picks up that Intent.
        screen.findViewById(R.id.tvUpload).performClick();
        return screen;
    }

    /** Runs the upload service on the Intent the screen started, as the system would. */
    private void runUpload(PruRewardsUploadReceiptActivity screen) {
        // Under Robolectric, startService only records the Intent, so nothing is uploaded until
        // the service is built here.
        Intent send = shadowOf(screen).getNextStartedService();
        assertEquals(PruUploadReceiptIntentService.class.getName(), send.getComponent().getClassName());
        // This instance is registered only for the length of the upload, and the finally block
        // unregisters it even if the wait or an assertion fails, so a later registration in the
        // same run is not refused.
        EventBus.getDefault().register(this);
        try {
            PruUploadReceiptIntentService service = Robolectric.buildService(PruUploadReceiptIntentService.class, send).create().get();
            // Calls the service's handler directly with the recorded Intent; the wait afterwards
            // covers an event that is posted asynchronously.
            service.onHandleIntent(send);
            waitFor(() -> !events.isEmpty());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void newPruClaimIsUploaded() throws Exception {
        PruRewardsUploadReceiptActivity screen = submitNewClaim("150");
        runUpload(screen);
        // Status 200 is what the event carries for an accepted claim.
        assertEquals(200, events.get(0).status);
        assertEquals(screen.getString(R.string.receipt_uploaded_successfully), message(waitForDialog()));
        // Advances the main looper's clock by two seconds, so a delayed finish after the success
        // dialog gets to run.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void pruClaimOverTheCreditShowsTheError() throws Exception {
        PruRewardsUploadReceiptActivity screen = submitNewClaim("900");
        runUpload(screen);
        // An amount of 900 against a credit of 800.0 is refused with status 400, the server's
        // message is shown word for word, and the screen stays open so the user can correct it.
        assertEquals(400, events.get(0).status);
        assertEquals("The amount is more than the available credit of 800.0.", message(waitForDialog()));
        assertEquals(false, screen.isFinishing());
    }

    /** Ben's PRU claims, from the drawer's PRU row and the portal's "My claims". */
    private static RecyclerView bensClaims() {
        // A second account with its own credentials and OTP, whose claims list includes one asked
        // for more information.
        return claims("ben@example.com", "hunter22", "654321");
    }

    /** The user's PRU claims, from the drawer's PRU row and the portal's "My claims". */
    private static RecyclerView claims(String email, String password, String otp) {
        // Each hop replays the Intent recorded by the previous screen: the drawer's row opens the
        // portal, and My claims opens the list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, DrawerTest.signIn(email, password, otp)).setup().get();
        main.findViewById(R.id.pru_rewards).performClick();
        PruRewardsActivity portal = Robolectric.buildActivity(PruRewardsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        portal.findViewById(R.id.btnMyClaims).performClick();
        PruSearchReceiptActivity list = Robolectric.buildActivity(PruSearchReceiptActivity.class, shadowOf(portal).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvSearchReceipt);
        waitFor(() -> rows.getAdapter() != null);
        // Five short idles let the rows bind after the adapter is set; row and open read view
        // holders, which exist only for rows that are laid out.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        return rows;
    }

    /** Taps the claims row that shows the description and returns the Intent it starts. */
    private static Intent open(RecyclerView rows, String description) {
        row(rows, description).performClick();
        // The list activity is the RecyclerView's context, so its record of started activities
        // holds the Intent the row tap started.
        return shadowOf((android.app.Activity) rows.getContext()).getNextStartedActivity();
    }

    /** The claims row that shows the description. */
    private static View row(RecyclerView rows, String description) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
            // would make this line throw, so every listed row must be bound.
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.tvBrandModel)).getText().toString().equals(description)) {
                return row;
            }
        }
        // When no row matches, the test fails with the missing description as its message.
        throw new AssertionError(description);
    }

    @Test
    public void pruClaimsAreListedAndViewed() {
        RecyclerView rows = bensClaims();
        // Two claims are listed: the first opens read-only, and the second, asked for more
        // information, opens for editing.
        assertEquals(2, rows.getAdapter().getItemCount());
        Intent view = open(rows, "Dental check");
        assertEquals(PruEditViewReceiptUploadActivity.class.getName(), view.getComponent().getClassName());
        PruEditViewReceiptUploadActivity details = Robolectric.buildActivity(PruEditViewReceiptUploadActivity.class, view).setup().get();
        assertEquals("MC-3003", ((TextView) details.findViewById(R.id.edReceiptNumber)).getText().toString());
        assertEquals("60.0", ((TextView) details.findViewById(R.id.edAmount)).getText().toString());
        assertEquals("Self", ((TextView) details.findViewById(R.id.edBenefitType)).getText().toString());
        assertEquals("Medical", ((TextView) details.findViewById(R.id.edBenefitCategory)).getText().toString());
        assertEquals("Outpatient care", ((TextView) details.findViewById(R.id.edSelectedBenefitPlan)).getText().toString());

        // A claim whose approver asked for more opens the upload screen to edit it.
        Intent edit = open(rows, "Check-up for Leo");
        assertEquals(PruRewardsUploadReceiptActivity.class.getName(), edit.getComponent().getClassName());
        // The edit Intent carries the claim's primary key 4, so the upload screen loads that claim
        // rather than starting empty.
        assertEquals(4, edit.getIntExtra("pk", -1));
    }

    @Test
    public void pruClaimAskedForInfoIsEdited() {
        Intent edit = open(bensClaims(), "Check-up for Leo");
        PruRewardsUploadReceiptActivity screen = Robolectric.buildActivity(PruRewardsUploadReceiptActivity.class, edit).setup().get();
        // The page fragment is added only after the claim loads, so at first the fragment list is
        // empty.
        waitFor(() -> !screen.getSupportFragmentManager().getFragments().isEmpty());
        PruReceiptStatusFragment page = (PruReceiptStatusFragment) screen.getSupportFragmentManager().getFragments().get(0);
        assertEquals(screen.getString(R.string.edit_receipt), ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("PRU-4004", text(page, R.id.edtReceiptNumber));
        // For an existing claim, these selector views show the stored choice as their hint, not as
        // their text.
        assertEquals("Leo", ((TextView) page.getViewById(R.id.spDependent)).getHint().toString());
        assertEquals("Medical", ((TextView) page.getViewById(R.id.spBenefitCategory)).getHint().toString());
        // imagePath is filled once the stored receipt picture arrives; uploading before that would
        // send the claim without it.
        waitFor(() -> !page.imagePath.isEmpty());
        ((EditText) page.getViewById(R.id.etAmount)).setText("90");
        ShadowAlertDialog.reset();
        screen.findViewById(R.id.tvUpload).performClick();
        runUpload(screen);
        assertEquals(200, events.get(0).status);

        // A freshly built list fetches the claims again, so the row shows what the server stored:
        // the entered 90 reads back as 90.0.
        RecyclerView again = claimsAgain();
        for (int i = 0; i < again.getAdapter().getItemCount(); i++) {
            View row = again.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.tvBrandModel)).getText().toString().equals("Check-up for Leo")) {
                assertEquals("90.0", ((TextView) row.findViewById(R.id.tvAmount)).getText().toString());
                return;
            }
        }
        throw new AssertionError("edited claim not listed");
    }

    /** The claims list opened anew, as the server now gives it. */
    private static RecyclerView claimsAgain() {
        // Built without an Intent, so it runs on the session signed in earlier in the same test.
        RecyclerView again = Robolectric.buildActivity(PruSearchReceiptActivity.class).setup().get().findViewById(R.id.rvSearchReceipt);
        waitFor(() -> again.getAdapter() != null);
        // One 100 ms idle lets the rows bind before callers read their view holders.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        return again;
    }

    /** Opens Ben's claim for Leo from his PRU claims, once its page lists the claim's one document. */
    private static PruRewardsUploadReceiptActivity openLeosClaim() {
        PruRewardsUploadReceiptActivity screen = Robolectric.buildActivity(PruRewardsUploadReceiptActivity.class,
                open(bensClaims(), "Check-up for Leo")).setup().get();
        waitFor(() -> !screen.getSupportFragmentManager().getFragments().isEmpty());
        PruReceiptStatusFragment page = (PruReceiptStatusFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // Waits for both the single stored document row and the receipt picture path, so each
        // caller starts from a fully loaded claim.
        waitFor(() -> ((RecyclerView) page.getViewById(R.id.rvAddedDocuments)).getAdapter().getItemCount() == 1 && !page.imagePath.isEmpty());
        return screen;
    }

    @Test
    public void pruEditThatDeletesADocument() {
        PruRewardsUploadReceiptActivity screen = openLeosClaim();
        PruReceiptStatusFragment page = (PruReceiptStatusFragment) screen.getSupportFragmentManager().getFragments().get(0);
        RecyclerView documents = (RecyclerView) page.getViewById(R.id.rvAddedDocuments);
        // Binds the document row, so its view holder exists before its remove button is clicked.
        ShadowLooper.idleMainLooper();
        documents.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivRemoveDocument).performClick();
        // Removal changes only the local list until the upload; the count drops at once, and the
        // upload then passes the change to the server.
        assertEquals(0, documents.getAdapter().getItemCount());
        ShadowAlertDialog.reset();
        screen.findViewById(R.id.tvUpload).performClick();
        runUpload(screen);
        assertEquals(200, events.get(0).status);

        // The claim's view, filled from the server's list, shows no document any more.
        assertEquals(0, leosListedDocuments());
    }

    /** The number of documents that the view of Ben's claim for Leo lists, from the server's list. */
    private static int leosListedDocuments() {
        PruEditViewReceiptUploadActivity details = Robolectric.buildActivity(PruEditViewReceiptUploadActivity.class,
                open(claimsAgain(), "Check-up for Leo")).setup().get();
        // Counts the rows of the read-only view's document list.
        return ((RecyclerView) details.findViewById(R.id.rvAddedDocumentItemsUMW)).getAdapter().getItemCount();
    }

    @Test
    public void aPhotoAddedToAClaimIsListed() throws Exception {
        PruRewardsUploadReceiptActivity screen = openLeosClaim();
        PruReceiptStatusFragment page = (PruReceiptStatusFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // The user has given the app access to all files.
        ShadowEnvironment.addExternalDir("sdcard");
        // With all-files access granted, tapping Add document goes straight to the sheet instead
        // of the settings screen.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        page.getViewById(R.id.llAddDocument).performClick();
        pickImages(screen, "photo.jpg");
        // The one stored document plus one picked image makes two rows.
        assertEquals(2, ((RecyclerView) page.getViewById(R.id.rvAddedDocuments)).getAdapter().getItemCount());
    }

    @Test
    public void aClaimIsEditedWithItsStoredPicture() throws Exception {
        PruRewardsUploadReceiptActivity screen = Robolectric.buildActivity(PruRewardsUploadReceiptActivity.class,
                open(claims("amy@example.com", "secret12", "123456"), "Reading glasses")).setup().get();
        waitFor(() -> !screen.getSupportFragmentManager().getFragments().isEmpty());
        PruReceiptStatusFragment page = (PruReceiptStatusFragment) screen.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> ((RecyclerView) page.getViewById(R.id.rvAddedDocuments)).getAdapter().getItemCount() == 1 && !page.imagePath.isEmpty());
        ((EditText) page.getViewById(R.id.etAmount)).setText("100");
        screen.findViewById(R.id.tvUpload).performClick();
        runUpload(screen);
        assertEquals(200, events.get(0).status);

        // The picture sent back is served at the claim's new address: the zoom of the listed claim shows it.
        RecyclerView again = claimsAgain();
        open(again, "Reading glasses"); // the row's picture zooms once the row was tapped
        row(again, "Reading glasses").findViewById(R.id.ivReceipt).performClick();
        // The zoom screen receives the picture's URL under the imageUrl extra.
        String zoom = shadowOf((Activity) again.getContext()).getNextStartedActivity().getStringExtra("imageUrl");
        assertEquals(true, zoom.contains("/media/benefit_receipts/2/FILE_"));
        // The URL is really fetched, so the picture sent back with the edit has to be served in
        // full.
        try (java.io.InputStream in = new java.net.URL(zoom).openStream()) {
            byte[] jpeg = in.readAllBytes();
            // A whole JPEG, from its start to its end marker.
            assertEquals("ffd8ffd9", java.util.HexFormat.of().formatHex(new byte[] {jpeg[0], jpeg[1], jpeg[jpeg.length - 2], jpeg[jpeg.length - 1]}));
        }
    }

    @Test
    public void aResendAfterARefusalSendsEachDocumentOnce() throws Exception {
        PruRewardsUploadReceiptActivity screen = openLeosClaim();
        PruReceiptStatusFragment page = (PruReceiptStatusFragment) screen.getSupportFragmentManager().getFragments().get(0);
        ShadowEnvironment.addExternalDir("sdcard");
        page.getViewById(R.id.llAddDocument).performClick();
        // Two new images are added beside the stored document before the send that is refused.
        pickImages(screen, "a.jpg", "b.jpg");
        ((EditText) page.getViewById(R.id.etAmount)).setText("900");
        screen.findViewById(R.id.tvUpload).performClick();
        runUpload(screen);
        // 900 is over the credit, so the first send is refused.
        assertEquals(400, events.get(0).status);
        // Cleared so that get(0) below reads the second upload's event and not the refusal.
        events.clear();
        ((EditText) page.getViewById(R.id.etAmount)).setText("90");
        screen.findViewById(R.id.tvUpload).performClick();
        runUpload(screen);
        assertEquals(200, events.get(0).status);

        // One stored document plus two new images gives three; if the refused send had stored the
        // images, the resend would leave five.
        assertEquals(3, leosListedDocuments());
    }

    /** Taps Images in the "Add document" sheet and picks the named images. */
    private static void pickImages(PruRewardsUploadReceiptActivity screen, String... names) throws Exception {
        // Lets the document sheet, a DialogFragment tagged document, attach before its view is
        // read.
        ShadowLooper.idleMainLooper();
        ((androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("document")).requireView()
                .findViewById(R.id.tvPickImages).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        ArrayList<Image> images = new ArrayList<>();
        for (String name : names) {
            File file = new File(screen.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Ids come from the list's size plus 2, so a.jpg gets 2 and b.jpg gets 3, and the
            // images in one call never share an id.
            images.add(new Image(images.size() + 2, name, file.getPath()));
        }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerImages", images));
    }

    @Test
    public void addDocumentAfterAllFilesAccessAndACancelledChangeOfPicture() throws Exception {
        PruRewardsUploadReceiptActivity screen = openLeosClaim();
        PruReceiptStatusFragment page = (PruReceiptStatusFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // Kept so the end of the test can check that neither the cancelled change nor the added
        // document replaced the picture.
        String picture = page.imagePath;
        ShadowEnvironment.addExternalDir("sdcard");
        // "Change picture", backed out of the picker.
        page.getViewById(R.id.llEditReceiptPic).performClick();
        // A cancelled result with null data has to leave the receipt picture unchanged.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // Without all-files access "Add document" opens the settings; granted there, the sheet shows on return.
        android.app.AppOpsManager appOps = screen.getSystemService(android.app.AppOpsManager.class);
        // Setting the app-op to MODE_ERRORED makes the screen treat all-files access as missing.
        shadowOf(appOps).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(),
                screen.getPackageName(), android.app.AppOpsManager.MODE_ERRORED);
        page.getViewById(R.id.llAddDocument).performClick();
        ShadowLooper.idleMainLooper();
        // The settings Intent is the first one queued; a runtime permission request follows it and
        // is answered below.
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // The runtime request asked for beside it is answered at once: all-files access is given only in the settings.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // Access is granted while the settings screen is open; that screen returns
        // RESULT_CANCELED, so the screen has to recheck access on return and not rely on the
        // result code.
        shadowOf(appOps).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(),
                screen.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // Images in the sheet adds the picked image as a document; the picture stays.
        pickImages(screen, "photo.jpg");
        // Two rows: the stored document plus the picked photo.
        assertEquals(2, ((RecyclerView) page.getViewById(R.id.rvAddedDocuments)).getAdapter().getItemCount());
        assertEquals(picture, page.imagePath);
    }
}
