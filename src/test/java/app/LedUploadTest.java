/*
 * Tests the LED receipt flow. The drawer's upload row opens the image picker, and the picked
 * images open the upload screen, with one pager page per image. On a page, bottom sheets add or
 * edit items, and the upload button hands the work to an intent service. The test runs that
 * service by hand and reads the notification it posts. It then checks what the server stored with
 * its own HTTP request, using the token the app saved. Covered rules: a receipt holds at most 8
 * units and 4 items, a refused edit keeps the old item, each page keeps its own date, and a bad
 * token ends in a failure notification.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.ledvance.LedUploadReceiptIntentService;
import activity.ledvance.LedvanceUploadReceiptActivity;
import activity.userprofile.MainActivity;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.root.luxottica.R;
import com.zhihu.matisse.internal.MatissePickerActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import unnamed.ItemDetailsBottomSheet;
import unnamed.ReceiptPagerAdapter;
import unnamed.SharedDatabase;
import utils.AppController;

/** LED receipts: a new upload from the drawer row, its item rules, and an edit that deletes an item. */
@RunWith(RobolectricTestRunner.class)
public class LedUploadTest extends AppTestBase {

    /**
     * Five 20 ms idles give chained callbacks, such as a click that posts work which posts more
     * work, time to run.
     */
    private static void frames() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Signs in a second user and returns a main screen that is already resumed.
     */
    private static MainActivity signedInMain() {
        Intent signedIn = DrawerTest.signIn("ben@example.com", "hunter22", "654321");
        return Robolectric.buildActivity(MainActivity.class, signedIn).setup().get();
    }

    /** Taps the upload row, picks the images (one page each) through the picker and returns the upload screen. */
    private static LedvanceUploadReceiptActivity startUpload(int images) throws Exception {
        MainActivity main = signedInMain();
        tapDrawerRow(main, R.id.llUploadReceipt);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(MatissePickerActivity.class.getName(), pick.getComponent().getClassName());
        MatissePickerActivity picker = Robolectric.buildActivity(MatissePickerActivity.class, pick).setup().get();
        // A real four-byte file in the cache directory gives the picked Uri an existing file
        // behind it.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {1, 2, 3, 4});
        }
        // The picker itself starts a system chooser; the test answers that recorded intent instead
        // of choosing in a real UI.
        Intent system = shadowOf(picker).getNextStartedActivity();
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(photo));
        // The ClipData starts with one Uri and gets images minus one more, so images = 2 yields
        // two entries of the same file.
        for (int i = 1; i < images; i++) picked.addItem(new ClipData.Item(Uri.fromFile(photo)));
        Intent result = new Intent();
        result.setClipData(picked);
        // The picker receives the chooser's result, then passes its own result code and intent on
        // to the main screen, which started it.
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, result);
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // With the picked images in hand, the main screen starts the upload activity.
        Intent upload = shadowOf(main).getNextStartedActivity();
        assertEquals(LedvanceUploadReceiptActivity.class.getName(), upload.getComponent().getClassName());
        LedvanceUploadReceiptActivity activity = Robolectric.buildActivity(LedvanceUploadReceiptActivity.class, upload).setup().get();
        frames();
        return activity;
    }

    private static Fragment page(FragmentActivity activity) {
        // The first fragment in the activity's manager serves as the receipt page; this relies on
        // the page being added before any sheet.
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** Fills the item sheet opened by the page's add row and submits it. */
    private static void addItem(FragmentActivity activity, int category, String model, String units) {
        page(activity).requireView().findViewById(R.id.llAddItemView).performClick();
        frames();
        // The add row opens the sheet under the tag "add"; the refused-item case in the upload
        // test finds the same sheet again by that tag.
        ItemDetailsBottomSheet sheet = (ItemDetailsBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("add");
        Spinner brand = sheet.requireView().findViewById(R.id.spBrand);
        // The brand list loads asynchronously, so the wait ends once it holds more than one entry.
        waitFor(() -> brand.getAdapter().getCount() > 1);
        brand.setSelection(category);
        // setSelection alone only reports the change on a later layout pass, so the listener is
        // called directly to load the product groups for the chosen brand category at once.
        brand.getOnItemSelectedListener().onItemSelected(brand, null, category, 0);
        Spinner group = sheet.requireView().findViewById(R.id.spProductGroup);
        waitFor(() -> group.getAdapter().getCount() > 1);
        group.setSelection(1);
        ((EditText) sheet.requireView().findViewById(R.id.etBrandModel)).setText(model);
        ((EditText) sheet.requireView().findViewById(R.id.etUnitsSold)).setText(units);
        ((EditText) sheet.requireView().findViewById(R.id.etAmount)).setText("12.5");
        sheet.requireView().findViewById(R.id.btnUpdate).performClick();
        frames();
    }

    /** Taps the edit icon of an item row and returns the sheet it opens, with the item's product picked. */
    private static ItemDetailsBottomSheet editItem(FragmentActivity activity, int row) {
        RecyclerView items = page(activity).requireView().findViewById(R.id.rvAddedItems);
        // findViewHolderForAdapterPosition only finds attached rows, so the row's item must be on
        // screen.
        items.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ivEdit).performClick();
        frames();
        // The edit icon opens the sheet under the tag "update", apart from the add sheet.
        ItemDetailsBottomSheet sheet = (ItemDetailsBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("update");
        Spinner group = sheet.requireView().findViewById(R.id.spProductGroup);
        waitFor(() -> group.getAdapter().getCount() > 1);
        // The products may load again once the category is reported twice: pick until it holds.
        waitFor(() -> {
            // The selection is read before it is set again, so the wait ends only when a check
            // finds position 1 still held from the round before.
            boolean held = group.getSelectedItemPosition() == 1;
            group.setSelection(1);
            return held;
        });
        return sheet;
    }

    /** Taps the page's date field, picks the day so many days back and returns it as the page shows it. */
    private static String pickDate(Fragment page, int daysBack) {
        page.requireView().findViewById(R.id.tvDateOfReceipt).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // A negative offset moves the calendar back; with daysBack = 3 the picked day is three
        // days before today.
        day.add(Calendar.DAY_OF_YEAR, -daysBack);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        frames();
        // The same day, formatted as yyyy-MM-dd in the US locale, is the text the test expects the
        // page to show.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    /** Runs the upload service on what the screen handed it; returns the notification it left. */
    private static Notification runService() {
        // The upload button starts the service rather than uploading directly, so the recorded
        // service intent carries the receipt data.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LedUploadReceiptIntentService.class.getName(), sent.getComponent().getClassName());
        // handleIntent runs the service's work on the test thread, so the upload has finished when
        // the call returns.
        Robolectric.buildIntentService(LedUploadReceiptIntentService.class, sent).create().handleIntent();
        frames();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first notification is read, so the service is expected to post a single one.
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private JsonArray details(int pk) throws Exception {
        // The request asks for the items whose parent is receipt pk and sends the same token the
        // app saved at sign-in.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + "profiles/api/receipts/?parent=" + pk).openConnection();
        connection.setRequestProperty("Authorization", "Token " + SharedDatabase.getInstance(AppController.getInstance()).getToken());
        // Only the "results" array of the response body is returned.
        return new JsonParser().parse(new java.io.InputStreamReader(connection.getInputStream())).getAsJsonObject().getAsJsonArray("results");
    }

    @Test
    public void uploadsANewReceiptWithItsItems() throws Exception {
        LedvanceUploadReceiptActivity activity = startUpload(1);
        Fragment page = page(activity);
        ((EditText) page.requireView().findViewById(R.id.etReceiptNumber)).setText("INV-3001");
        page.requireView().findViewById(R.id.tvDateOfReceipt).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        frames();

        // The first item holds 3 units.
        addItem(activity, 3, "T8-120", "3");
        // 3 units are in; 6 more would pass the limit of 8, so that item is refused.
        ShadowAlertDialog.reset();
        addItem(activity, 4, "PL-600", "6");
        assertEquals("A receipt can hold at most 8 units", message(ShadowAlertDialog.getLatestAlertDialog()));
        ((ItemDetailsBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("add")).dismiss();
        frames();
        // With 3 + 1 + 1 + 1 = 6 units the four items stay under the 8-unit limit, so each add is
        // accepted.
        addItem(activity, 4, "PL-600", "1");
        addItem(activity, 3, "T5-60", "1");
        addItem(activity, 3, "T5-90", "1");
        // Four items are the most a receipt holds: the add row opens no fifth sheet.
        page.requireView().findViewById(R.id.llAddItemView).performClick();
        frames();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("add"));
        assertEquals(4, ((RecyclerView) page.requireView().findViewById(R.id.rvAddedItems)).getAdapter().getItemCount());

        // Tapping upload starts the service; runService then runs it and returns its notification.
        activity.findViewById(R.id.tvUpload).performClick();
        Notification done = runService();
        assertEquals("Receipt uploaded", done.extras.getString(Notification.EXTRA_TITLE));
        // The new receipt is stored under pk 6; its four items come back in the order they were
        // added.
        JsonArray items = details(6);
        assertEquals(4, items.size());
        JsonObject first = items.get(0).getAsJsonObject();
        assertEquals("INV-3001", first.get("receipt_number").getAsString());
        assertEquals("Lamps", first.get("brand_category_name").getAsString());
        assertEquals("LED tube", first.get("brand").getAsString());
        assertEquals(3, first.get("units").getAsInt());
        // The stored image address starts with the server's media path for receipt 6.
        assertTrue(first.get("img").getAsString().startsWith(backend.baseUrl() + "media/receipts/6/IMG_"));
    }

    @Test
    public void aRefusedUploadShowsTheServerError() throws Exception {
        LedvanceUploadReceiptActivity activity = startUpload(1);
        Fragment page = page(activity);
        ((EditText) page.requireView().findViewById(R.id.etReceiptNumber)).setText("INV-3002");
        page.requireView().findViewById(R.id.tvDateOfReceipt).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        frames();
        addItem(activity, 3, "T8-120", "2");
        activity.findViewById(R.id.tvUpload).performClick();
        // The token is replaced after the tap but before the service runs, so the upload goes out
        // with a token the server refuses.
        SharedDatabase.getInstance(AppController.getInstance()).setToken("0000000000");
        Notification failed = runService();
        assertEquals("Receipt upload failed", failed.extras.getString(Notification.EXTRA_TITLE));
        // The notification text is the server's error body as received.
        assertEquals("{\"detail\":\"Invalid token.\"}", failed.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void anEditDeletesAnItem() throws Exception {
        MainActivity main = signedInMain();
        Intent list = new Intent(main, activity.ledvance.LedSearchReceiptActivity.class);
        activity.ledvance.LedSearchReceiptActivity search = Robolectric.buildActivity(activity.ledvance.LedSearchReceiptActivity.class, list).setup().get();
        RecyclerView rows = search.findViewById(R.id.rvSearchReceipt);
        // Receipts load asynchronously; the adapter is set once they arrive.
        waitFor(() -> rows.getAdapter() != null);
        frames();
        // Receipt 5 (newest first) asks for more details, so it opens for editing.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent edit = shadowOf(search).getNextStartedActivity();
        assertEquals(LedvanceUploadReceiptActivity.class.getName(), edit.getComponent().getClassName());
        LedvanceUploadReceiptActivity activity = Robolectric.buildActivity(LedvanceUploadReceiptActivity.class, edit).setup().get();
        // When editing, the page fragment appears only after the receipt loads, so the wait covers
        // both the fragment and its view.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().size() > 0 && page(activity).getView() != null);
        frames();
        Fragment page = page(activity);
        RecyclerView items = page.requireView().findViewById(R.id.rvAddedItems);
        assertEquals(2, items.getAdapter().getItemCount());
        // The cancel icon of the first item asks for confirmation in a dialog tagged "delete"
        // before removing anything.
        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivCancel).performClick();
        frames();
        androidx.fragment.app.DialogFragment confirm = (androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("delete");
        confirm.requireView().findViewById(R.id.btnConfirm).performClick();
        frames();
        assertEquals(1, items.getAdapter().getItemCount());

        activity.findViewById(R.id.tvUpload).performClick();
        runService();
        // After the edit the server holds one item under receipt 5, and the remaining one is
        // PL-300.
        JsonArray stored = details(5);
        assertEquals(1, stored.size());
        assertEquals("PL-300", stored.get(0).getAsJsonObject().get("brand_model").getAsString());
    }

    @Test
    public void eachPageKeepsTheDatePickedOnIt() throws Exception {
        // Two images give two pager pages.
        LedvanceUploadReceiptActivity activity = startUpload(2);
        ViewPager pager = activity.findViewById(R.id.pager);
        // Both page fragments come from the pager's adapter, so each page can be addressed even
        // when it is not the current item.
        Fragment first = ((ReceiptPagerAdapter) pager.getAdapter()).getItem(0);
        Fragment second = ((ReceiptPagerAdapter) pager.getAdapter()).getItem(1);
        String firstDate = pickDate(first, 3);
        // Switching pages before the second pick checks that the first page does not take on the
        // second date.
        pager.setCurrentItem(1);
        frames();
        String secondDate = pickDate(second, 1);
        assertEquals(firstDate, ((TextView) first.requireView().findViewById(R.id.tvDateOfReceipt)).getText().toString());
        assertEquals(secondDate, ((TextView) second.requireView().findViewById(R.id.tvDateOfReceipt)).getText().toString());
    }

    @Test
    public void aRefusedItemEditLeavesTheItemAsItWas() throws Exception {
        LedvanceUploadReceiptActivity activity = startUpload(1);
        // 2 + 3 = 5 units are in before the edit.
        addItem(activity, 3, "T8-120", "2");
        addItem(activity, 4, "PL-600", "3");
        ItemDetailsBottomSheet sheet = editItem(activity, 1);
        ((EditText) sheet.requireView().findViewById(R.id.etUnitsSold)).setText("7");
        ShadowAlertDialog.reset();
        sheet.requireView().findViewById(R.id.btnUpdate).performClick();
        assertEquals("A receipt can hold at most 8 units", message(ShadowAlertDialog.getLatestAlertDialog()));
        sheet.dismiss();
        frames();
        // A fresh edit sheet shows the stored units of the second item, still 3.
        assertEquals("3", ((EditText) editItem(activity, 1).requireView().findViewById(R.id.etUnitsSold)).getText().toString());
    }
}
