/*
 * Robolectric tests that drive the drawer's Flexi and PRU rows, the Flexi claims list and its
 * filter, and the new-claim flow from image pick to upload page. They also run the Flexi upload
 * service against the test backend. Upload results arrive as UploadReceiptEvent on the default
 * EventBus, and runUpload subscribes this test to it while the service runs. Claims lists are
 * reopened afterwards to check what the backend stored. Waiting goes through waitFor and frames
 * because lists and pages fill asynchronously.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import activity.pru_rewards.PruRewardsActivity;
import activity.umw.FBEditViewReceiptUploadActivity;
import activity.umw.FBSearchReceiptActivity;
import activity.umw.FBUploadReceiptIntentService;
import activity.umw.FlexiBenefitActivity;
import activity.umw.FlexiBenefitUploadReceiptActivity;
import activity.userprofile.MainActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import com.root.luxottica.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import unnamed.DocumentItem;
import unnamed.ReceiptModel;
import unnamed.FlexiReceiptUploadFragment;
import unnamed.UploadReceiptEvent;

/** PRU and UMW/Flexi benefit claims: the two portals from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class BenefitClaimsTest extends AppTestBase {

    /**
     * Each call builds a fresh MainActivity through its full lifecycle from the Intent that
     * DrawerTest.signIn returns.
     */
    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class, DrawerTest.signIn("amy@example.com", "secret12", "123456")).setup().get();
    }

    /** Taps a drawer row (hidden, as the drawer's code sets it) and opens the screen it starts. */
    private static <T extends Activity> T openRow(MainActivity main, int rowId, Class<T> screen) {
        View row = main.findViewById(rowId);
        // The row must be GONE, yet performClick still runs its click listener, so hidden rows can
        // be tapped here.
        assertEquals(View.GONE, row.getVisibility());
        row.performClick();
        // getNextStartedActivity takes the Intent off the queue, so each started screen is seen
        // only once.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The screen is built from that same Intent so its extras reach it.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void drawerRowsOpenThePortals() {
        MainActivity main = main();
        FlexiBenefitActivity flexi = openRow(main, R.id.flexi_benefit, FlexiBenefitActivity.class);
        WebView flexiView = flexi.findViewById(R.id.webViewFlexiBenefits);
        assertEquals("https://benefits.portal.example/welcome", shadowOf(flexiView).getLastLoadedUrl());
        // The Flexi portal page loads with JavaScript enabled.
        assertEquals(true, flexiView.getSettings().getJavaScriptEnabled());
        PruRewardsActivity pru = openRow(main, R.id.pru_rewards, PruRewardsActivity.class);
        WebView pruView = pru.findViewById(R.id.webViewPruRewards);
        assertEquals("https://portal.example/login", shadowOf(pruView).getLastLoadedUrl());
        // A followed link stays in the portal's WebView.
        pruView.getWebViewClient().shouldOverrideUrlLoading(pruView, "https://portal.example/claims");
        // shouldOverrideUrlLoading loads the link in the same WebView, so the last loaded URL
        // becomes the followed one.
        assertEquals("https://portal.example/claims", shadowOf(pruView).getLastLoadedUrl());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the Flexi portal from the drawer and taps one of its buttons; returns the Intent it starts. */
    private static Intent flexiButton(int buttonId) {
        // Uses a new MainActivity each time, so every button tap starts from a fresh drawer.
        FlexiBenefitActivity flexi = openRow(main(), R.id.flexi_benefit, FlexiBenefitActivity.class);
        flexi.findViewById(buttonId).performClick();
        return shadowOf(flexi).getNextStartedActivity();
    }

    private static FBSearchReceiptActivity openFlexiClaims() {
        Intent next = flexiButton(R.id.btnMyClaims);
        FBSearchReceiptActivity search = Robolectric.buildActivity(FBSearchReceiptActivity.class, next).setup().get();
        // The adapter is set only once the claims have loaded; frames then lets the rows lay out.
        waitFor(() -> claims(search).getAdapter() != null);
        frames();
        return search;
    }

    /** The claims list of the signed-in user, opened again after a change. */
    private static FBSearchReceiptActivity reopenFlexiClaims() {
        // Built without an Intent, the list shows the signed-in user's claims from the backend, so
        // changes made by earlier steps show up.
        FBSearchReceiptActivity search = Robolectric.buildActivity(FBSearchReceiptActivity.class).setup().get();
        waitFor(() -> claims(search).getAdapter() != null);
        frames();
        return search;
    }

    private static void frames() {
        // Five 20 ms steps, 100 ms of looper time in all, so posted work and layout passes run in
        // order.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    private static RecyclerView claims(FBSearchReceiptActivity search) {
        return search.findViewById(R.id.rvSearchReceipt);
    }

    @Test
    public void flexiClaimsListFilterAndView() {
        FBSearchReceiptActivity search = openFlexiClaims();
        // Amy's two claims, newest first; Ben's isn't listed.
        assertEquals(2, claims(search).getAdapter().getItemCount());
        ((EditText) search.findViewById(R.id.etReceiptSearch)).setText("optical");
        // Typing filters the list, and only one of the two claims matches "optical". Cancel then
        // restores both.
        assertEquals(1, claims(search).getAdapter().getItemCount());
        search.findViewById(R.id.btnSearchCancel).performClick();
        assertEquals(2, claims(search).getAdapter().getItemCount());
        frames();

        // An approved claim opens its read-only view.
        claims(search).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Position 1, the older approved claim, opens FBEditViewReceiptUploadActivity read-only.
        // Its fields and its single document are checked.
        Intent view = shadowOf(search).getNextStartedActivity();
        assertEquals(FBEditViewReceiptUploadActivity.class.getName(), view.getComponent().getClassName());
        FBEditViewReceiptUploadActivity details = Robolectric.buildActivity(FBEditViewReceiptUploadActivity.class, view).setup().get();
        assertEquals("MC-1001", text(details, R.id.edReceiptNumber));
        assertEquals("Medical", text(details, R.id.edBenefitCategory));
        assertEquals("Clinic visit", text(details, R.id.edBenefitType));
        assertEquals("Outpatient care", text(details, R.id.edSelectedBenefitPlan));
        // The amount shows as a double's text, so 80 reads 80.0.
        assertEquals("80.0", text(details, R.id.edAmount));
        assertEquals("Approved in full", text(details, R.id.edApproveComments));
        assertEquals("APPROVED", text(details, R.id.tvReceiptStatus));
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.rvAddedDocumentItemsUMW)).getAdapter().getItemCount());

        // A claim whose approver asked for more opens the upload screen to edit it.
        claims(search).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent edit = shadowOf(search).getNextStartedActivity();
        assertEquals(FlexiBenefitUploadReceiptActivity.class.getName(), edit.getComponent().getClassName());
        // The claim awaiting more information opens the upload screen in edit mode, carrying its
        // pk 2.
        assertEquals(2, edit.getIntExtra("pk", -1));
    }

    /**
     * Filled by onEvent only while runUpload has this test registered. Each test instance starts
     * with an empty list.
     */
    private final ArrayList<UploadReceiptEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(UploadReceiptEvent event) {
        // Collects every UploadReceiptEvent, so events.get(0) is the first answer the service
        // reported.
        events.add(event);
    }

    /** A small JPEG in the app's cache, as the picker returns it. */
    private static Image pickedImage() throws Exception {
        // A 40 by 30 bitmap written as JPEG at quality 90 gives a real file that the upload can
        // read.
        File file = new File(utils.AppController.getInstance().getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The Image carries id 1, the file name and its path, as the picker's result would.
        return new Image(1, file.getName(), file.getPath());
    }

    /** Picks the dialog item at position in the latest single-choice list. */
    private static void pick(int position) {
        // Only the latest alert dialog is used, which is why callers reset ShadowAlertDialog
        // before opening a list.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(position);
    }

    /**
     * Starts a new claim from the Flexi portal with one picked image, fills its page (Medical, the
     * given plan, 30 Nov 2026) and submits it; returns the screen.
     */
    private static FlexiBenefitUploadReceiptActivity submitNewClaim(FlexiBenefitActivity flexi, int plan, String amount) throws Exception {
        ArrayList<Image> images = new ArrayList<>();
        images.add(pickedImage());
        flexi.findViewById(R.id.btnNewClaim).performClick();
        Intent picker = shadowOf(flexi).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        // The images arrive under the extra ImagePickerImages, and the portal then starts the
        // upload screen with them.
        shadowOf(flexi).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("ImagePickerImages", images));
        Intent upload = shadowOf(flexi).getNextStartedActivity();
        assertEquals(FlexiBenefitUploadReceiptActivity.class.getName(), upload.getComponent().getClassName());

        FlexiBenefitUploadReceiptActivity screen = Robolectric.buildActivity(FlexiBenefitUploadReceiptActivity.class, upload).setup().get();
        // The page is a fragment added after setup, and it loads the two benefit categories
        // afterwards.
        waitFor(() -> !screen.getSupportFragmentManager().getFragments().isEmpty());
        FlexiReceiptUploadFragment page = (FlexiReceiptUploadFragment) screen.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> page.benefitCategories.size() == 2);
        // Reset so that pick reads the category list and not an older dialog.
        ShadowAlertDialog.reset();
        page.getCachedView(R.id.spBenefitCategory).performClick();
        pick(0);
        assertEquals("Medical", ((TextView) page.getCachedView(R.id.spBenefitCategory)).getText().toString());
        page.getCachedView(R.id.tvDateOfReceipt).performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 10 is the eleventh month, which getReceiptDate
        // shows as 11.
        date.updateDate(2026, 10, 30);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2026-11-30", page.getReceiptDate());
        // The benefit types load after the category and date are chosen, and both must be present
        // before pick(plan).
        waitFor(() -> page.benefitTypeList.size() == 2);
        page.getCachedView(R.id.spBenefitType).performClick();
        pick(plan);
        ((EditText) page.getCachedView(R.id.edReceiptNumber)).setText("MC-4004");
        ((EditText) page.getCachedView(R.id.edDescription)).setText("Eye test");
        ((EditText) page.getCachedView(R.id.edRemarks)).setText("Walk-in");
        ((EditText) page.getCachedView(R.id.edAmount)).setText(amount);
        // The upload tap either shows an error dialog or starts the upload service and finishes
        // the screen.
        screen.findViewById(R.id.tvUpload).performClick();
        return screen;
    }

    @Test
    public void newFlexiClaimIsUploadedAndListed() throws Exception {
        // More than the Outpatient plan's 500 is refused on the screen.
        FlexiBenefitActivity flexi = openRow(main(), R.id.flexi_benefit, FlexiBenefitActivity.class);
        // Plan 0 at 600 exceeds that plan's limit, so a dialog shows and no service is started.
        FlexiBenefitUploadReceiptActivity refused = submitNewClaim(flexi, 0, "600");
        assertEquals(refused.getString(R.string.enter_amount_less_than_selected_plan_amount), message(waitForDialog()));
        assertEquals(null, shadowOf(refused).getNextStartedService());

        // The same portal with 150 passes the screen's check.
        FlexiBenefitUploadReceiptActivity screen = submitNewClaim(flexi, 0, "150");
        Intent send = shadowOf(screen).getNextStartedService();
        assertEquals(FBUploadReceiptIntentService.class.getName(), send.getComponent().getClassName());
        // The screen finishes as soon as the service starts, so the outcome is seen only through
        // the event and the notification.
        assertEquals(true, screen.isFinishing());
        runUpload(send);
        assertEquals(200, events.get(0).status);

        FBSearchReceiptActivity search = reopenFlexiClaims();
        // The new claim lists first of three, showing its description, plan and amount.
        assertEquals(3, claims(search).getAdapter().getItemCount());
        View row = claims(search).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Eye test", ((TextView) row.findViewById(R.id.tvBrandModel)).getText().toString());
        assertEquals("Outpatient care", ((TextView) row.findViewById(R.id.tvBrandName)).getText().toString());
        assertEquals("150.0", ((TextView) row.findViewById(R.id.tvAmount)).getText().toString());
    }

    @Test
    public void flexiClaimOverTheCreditIsRefused() throws Exception {
        // The Specialist plan allows 1500, but Amy's Medical credit is 800.
        FlexiBenefitActivity flexi = openRow(main(), R.id.flexi_benefit, FlexiBenefitActivity.class);
        // Plan 1 at 900 passes the screen's plan check, so the refusal comes from the backend's
        // credit rule.
        Intent send = shadowOf(submitNewClaim(flexi, 1, "900")).getNextStartedService();
        runUpload(send);
        assertEquals(400, events.get(0).status);
        // The backend's field error arrives as raw JSON text in errorMessage.
        assertEquals("{\"amount\":[\"The amount is more than the available credit of 800.0.\"]}", events.get(0).errorMessage);
        // The screen has closed: the receipt's notification tells of the failure.
        Notification failure = shadowOf((NotificationManager) flexi.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        // The failure notification's title is the receipt_upload_failed string.
        assertEquals(flexi.getString(R.string.receipt_upload_failed), failure.extras.getString(Notification.EXTRA_TITLE));
        // Nothing was stored.
        assertEquals(2, claims(reopenFlexiClaims()).getAdapter().getItemCount());
    }

    /** Runs the upload service on the Intent the screen started, as the system would. */
    private void runUpload(Intent send) {
        // Registering on the default EventBus lets onEvent collect the service's events. The
        // finally block unregisters so no later test receives them.
        EventBus.getDefault().register(this);
        try {
            FBUploadReceiptIntentService service = Robolectric.buildService(FBUploadReceiptIntentService.class, send).create().get();
            // onHandleIntent is called directly on the test thread instead of through
            // startService, and waitFor holds until an event arrives.
            service.onHandleIntent(send);
            waitFor(() -> !events.isEmpty());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void flexiClaimAskedForInfoIsEdited() throws Exception {
        FBSearchReceiptActivity search = openFlexiClaims();
        claims(search).findViewHolderForAdapterPosition(0).itemView.performClick();
        FlexiBenefitUploadReceiptActivity screen = Robolectric.buildActivity(FlexiBenefitUploadReceiptActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        waitFor(() -> !screen.getSupportFragmentManager().getFragments().isEmpty());
        FlexiReceiptUploadFragment page = (FlexiReceiptUploadFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // The edit screen's title and fields are filled from the claim with pk 2 as the backend
        // returns it.
        assertEquals("Edit receipt", text(screen, R.id.toolbar_title));
        assertEquals("OP-2002", ((EditText) page.getCachedView(R.id.edReceiptNumber)).getText().toString());
        assertEquals("Optical", ((TextView) page.getCachedView(R.id.spBenefitCategory)).getText().toString());
        assertEquals("2026-11-20", page.getReceiptDate());
        assertEquals(1, ((RecyclerView) page.getCachedView(R.id.rvDocuments)).getAdapter().getItemCount());
        page.getCachedView(R.id.ivReceiptPic).performClick();
        String picture = shadowOf(screen).getNextStartedActivity().getStringExtra("imageUrl");
        assertEquals(backend.baseUrl() + "media/benefit_receipts/2/glasses.jpg", picture);
        // Opening the URL checks that the backend serves the picture at the address the page links
        // to, since openStream throws otherwise.
        new java.net.URL(picture).openStream().close();

        ((EditText) page.getCachedView(R.id.edAmount)).setText("140");
        ((EditText) page.getCachedView(R.id.edRemarks)).setText("Prescription attached");
        screen.findViewById(R.id.tvUpload).performClick();
        Intent send = shadowOf(screen).getNextStartedService();
        runUpload(send);
        assertEquals(200, events.get(0).status);

        FBSearchReceiptActivity again = reopenFlexiClaims();
        View row = claims(again).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("140.0", ((TextView) row.findViewById(R.id.tvAmount)).getText().toString());
        // After the edit, the claim shows the new amount and is back in processing.
        assertEquals("Processing…", ((TextView) row.findViewById(R.id.tvReceiptStatus)).getText().toString());
    }

    @Test
    public void failedFlexiUploadIsRetriedFromItsNotification() throws Exception {
        main();
        Image image = pickedImage();
        ReceiptModel entered = new ReceiptModel(11, 1, "Eye test", "MC-5005", "2026-11-30", "150", image.path, "Walk-in",
                -1, new ArrayList<>(), new ArrayList<DocumentItem>());
        FBUploadReceiptIntentService service = Robolectric.buildService(FBUploadReceiptIntentService.class).create().get();
        // showUploadError posts notification 7 for the failed claim, and its content intent is
        // inspected instead of being tapped.
        service.showUploadError(7, "MC-5005", image, entered);
        Notification failure = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        // getSavedIntent returns the Intent wrapped in the PendingIntent, the one a tap would
        // start.
        Intent retry = shadowOf(failure.contentIntent).getSavedIntent();
        assertEquals(FlexiBenefitUploadReceiptActivity.class.getName(), retry.getComponent().getClassName());

        FlexiBenefitUploadReceiptActivity screen = Robolectric.buildActivity(FlexiBenefitUploadReceiptActivity.class, retry).setup().get();
        waitFor(() -> !screen.getSupportFragmentManager().getFragments().isEmpty());
        FlexiReceiptUploadFragment page = (FlexiReceiptUploadFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // Every value put into the ReceiptModel comes back on the page, so a retry starts from
        // what was entered.
        assertEquals(image.path, page.getReceiptImage());
        assertEquals("MC-5005", page.getReceiptNumber());
        assertEquals("Eye test", page.getDescription());
        assertEquals("2026-11-30", page.getReceiptDate());
        assertEquals("150", page.getAmount());
        assertEquals("Walk-in", page.getRemarks());
    }
}
