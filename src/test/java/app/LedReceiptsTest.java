/*
 * Exercises the LED receipt screens under Robolectric, with each step building the next activity
 * from the intent the previous one recorded through shadowOf(...).getNextStartedActivity(). A
 * signed-in main screen carrying the upload-notification extras starts the receipt search screen.
 * The first test filters that list and follows a row to its detail screen and image zoom. The
 * second compares the main screen's own receipt list with the search list. The third delivers the
 * same extras to an already running main screen and then uses the drawer's upload row; frames()
 * drains the main looper before each read.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import activity.ledvance.LedEditViewReceiptUploadActivity;
import activity.ledvance.LedSearchReceiptActivity;
import activity.luxottica.ReceiptZoomActivity;
import activity.userprofile.MainActivity;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.root.luxottica.R;
import com.zhihu.matisse.internal.MatissePickerActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import unnamed.ReceiptsAdapter;

/** LED receipts: the list that an upload notification opens, its filter, and one receipt's view. */
@RunWith(RobolectricTestRunner.class)
public class LedReceiptsTest extends AppTestBase {

    /** Signs in as Ben and opens the main screen the way the upload notification does. */
    private static LedSearchReceiptActivity openFromNotification() {
        // The intent from DrawerTest.signIn is reused as the main screen's launch intent; the two
        // extras added next are what make MainActivity forward to the search screen, as the
        // assertion below checks.
        Intent main = DrawerTest.signIn("ben@example.com", "hunter22", "654321");
        main.putExtra("fromReceiptUploadNotification", true);
        main.putExtra("action", "upload_receipt");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Robolectric records activity starts instead of running them; this takes the recorded
        // start of the search screen so it can be built by hand.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LedSearchReceiptActivity.class.getName(), next.getComponent().getClassName());
        LedSearchReceiptActivity search = Robolectric.buildActivity(LedSearchReceiptActivity.class, next).setup().get();
        // The search list's adapter is set after setup, so adapter() returns null until then;
        // frames() afterwards lets its rows bind.
        waitFor(() -> adapter(search) != null);
        frames();
        return search;
    }

    /**
     * Returns whatever adapter rvSearchReceipt holds, cast to ReceiptsAdapter; its receipts field
     * is read directly by the tests.
     */
    private static ReceiptsAdapter adapter(LedSearchReceiptActivity search) {
        return (ReceiptsAdapter) ((RecyclerView) search.findViewById(R.id.rvSearchReceipt)).getAdapter();
    }

    /**
     * Five steps of 20 ms advance the main looper by 100 ms in all, so posted callbacks and short
     * delays due in that window run before the caller's assertions.
     */
    private static void frames() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void filtersTheReceiptsAndShowsOne() throws Exception {
        LedSearchReceiptActivity search = openFromNotification();
        // Three receipts load unfiltered; after typing "t8-" and idling, one remains, so the
        // filter reacts to the text change and needs the looper run at 64.
        assertEquals(3, adapter(search).receipts.size());
        ((EditText) search.findViewById(R.id.etReceiptSearch)).setText("t8-");
        frames();
        assertEquals(1, adapter(search).receipts.size());
        ((RecyclerView) search.findViewById(R.id.rvSearchReceipt)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent view = shadowOf(search).getNextStartedActivity();
        assertEquals(LedEditViewReceiptUploadActivity.class.getName(), view.getComponent().getClassName());
        LedEditViewReceiptUploadActivity details = Robolectric.buildActivity(LedEditViewReceiptUploadActivity.class, view).setup().get();
        RecyclerView items = details.findViewById(R.id.rvAddedItems);
        // The item list fills after setup; both rows must be bound because the assertion at 80
        // reads the row at position 1.
        waitFor(() -> items.getAdapter().getItemCount() == 2);
        frames();
        assertEquals("INV-2041", text(details, R.id.edReceiptNumber));
        assertEquals("2026-11-18", text(details, R.id.edDateOfReceipt));
        assertEquals("Checked against the invoice", text(details, R.id.edApproverRemarks));
        assertEquals("14", text(details, R.id.tvQty));
        assertEquals("150.5", text(details, R.id.tvPointsAmount));
        assertEquals("APPROVED", text(details, R.id.tvReceiptStatus));
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.rvAddedDocumentItems)).getAdapter().getItemCount());
        assertEquals("Panel", ((TextView) items.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvSubTitle)).getText().toString());

        details.findViewById(R.id.ivReceiptPic).performClick();
        Intent zoom = shadowOf(details).getNextStartedActivity();
        assertEquals(ReceiptZoomActivity.class.getName(), zoom.getComponent().getClassName());
        // The zoom screen receives an absolute URL built from the test backend's base URL and the
        // receipt's media path; opening a stream on it next fails the test with an exception if
        // the server does not serve that file.
        assertEquals(backend.baseUrl() + "media/receipts/4/invoice.jpg", zoom.getStringExtra("imageUrl"));
        new java.net.URL(zoom.getStringExtra("imageUrl")).openStream().close();
    }

    @Test
    public void theUploadNotificationLeavesTheUploadedListBehind() {
        LedSearchReceiptActivity search = openFromNotification();
        // openFromNotification does not return the main screen, so the test reaches it through the
        // static MainActivity.instance.
        MainActivity main = MainActivity.instance;
        // The fragment left in R.id.container behind the search screen holds the uploaded-receipts
        // list.
        unnamed.ReceiptStatusListFragment uploaded = (unnamed.ReceiptStatusListFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView rows = uploaded.requireView().findViewById(R.id.rvReceipt);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        frames();
        // Both lists must hold the same number of receipts, three here, and the empty-state layout
        // must be hidden.
        assertEquals(adapter(search).receipts.size(), rows.getAdapter().getItemCount());
        assertEquals(android.view.View.GONE, uploaded.requireView().findViewById(R.id.noDataLayout).getVisibility());
    }

    /**
     * A notification that comes while the main screen is open leads to the uploaded receipts too,
     * and the drawer's upload row afterwards starts a new upload with the picker.
     */
    @Test
    public void aNotificationWhileOpenShowsTheUploadedReceiptsAndTheUploadRowStillPicks() {
        // Built without the notification extras, so the main screen opens normally first.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                DrawerTest.signIn("ben@example.com", "hunter22", "654321")).setup();
        // Waits until the drawer's upload row is visible before sending the notification, so the
        // newIntent call below reaches a fully started screen.
        waitFor(() -> main.get().findViewById(R.id.llUploadReceipt).getVisibility() == android.view.View.VISIBLE);
        // newIntent hands the extras to the running activity instead of building a new one.
        main.newIntent(new Intent(main.get(), MainActivity.class).putExtra("fromReceiptUploadNotification", true)
                .putExtra("action", "upload_receipt"));
        assertEquals(LedSearchReceiptActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // After the notification has been handled, the upload row still starts the image picker
        // rather than the search screen.
        tapDrawerRow(main.get(), R.id.llUploadReceipt);
        assertEquals(MatissePickerActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
