/*
 * Tests the delivery address screen as the reward detail screen opens it, with a delivery fee
 * extra, against the test backend. openAddresses signs in and builds the screen. waitForRows idles
 * the looper until the list shows exactly the expected address lines in order, and option opens a
 * row's popup and taps one entry. The tests cover making an address the default, deleting one,
 * returning the chosen one to the caller, adding a first address through the editor screen, and an
 * address deleted on the server while the screen still shows it. Robolectric only records started
 * activities and results, so the tests build the editor themselves and hand its result back.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.rewardz.NewAddressActivity;
import activity.rewardz.PhysicalProductAddressActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.root.luxottica.R;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import unnamed.AddressResponse;
import utils.AppController;

/** J5: choosing and managing the delivery address, as the reward detail screen opens it for a result. */
@RunWith(RobolectricTestRunner.class)
public class RewardsAddressTest extends AppTestBase {

    /** Signs in and opens the address screen the way the reward detail screen does (extra delivery_fees). */
    private static NewAddressActivity openAddresses(String email, String password, String code) {
        DrawerTest.signIn(email, password, code);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAddressActivity.class);
        // The 50 comes back in the fee text on this screen and in the editor's extras, and both
        // are checked below.
        intent.putExtra("delivery_fees", 50);
        return Robolectric.buildActivity(NewAddressActivity.class, intent).setup().get();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rvAddresses);
    }

    /** Waits, with time moving on so that rows are laid out, until the list shows the address lines. */
    private static void waitForRows(Activity activity, String... lines) {
        waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            RecyclerView rv = list(activity);
            // The count must match exactly, so a stale extra row, or a row not yet laid out, keeps
            // the wait going.
            if (rv.getChildCount() != lines.length) return false;
            for (int i = 0; i < lines.length; i++) {
                // Rows are compared by position, so the order of the lines is part of what is
                // awaited, as after making an address the default.
                if (!((TextView) rv.getChildAt(i).findViewById(R.id.tvAddress)).getText().toString().equals(lines[i])) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Opens the row's options popup and taps one of its entries. */
    private static void option(Activity activity, int row, int optionId) {
        list(activity).getChildAt(row).findViewById(R.id.ivAddressOptions).performClick();
        // The options popup is not part of the activity's views, so it is fetched as the latest
        // popup window recorded by the application shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(optionId).performClick();
        // Tapping an entry must also close the popup.
        assertFalse(popup.isShowing());
    }

    private static final String HOME = "1 Example Street, #05-01, Singapore 018956";
    /**
     * The expected lines must equal the row text exactly, including the double space where no
     * second address line is given, as the editor test shows for an address saved without one.
     */
    private static final String HARBOUR = "20 Harbour Road,  Singapore 098632";

    @Test
    public void makeDefaultDeleteAndProceedWithChosenAddress() {
        NewAddressActivity screen = openAddresses("amy@example.com", "secret12", "123456");
        waitForRows(screen, HOME, HARBOUR);
        assertEquals("A delivery fee of 50 points applies.",
                ((TextView) screen.findViewById(R.id.tvDeliveryFeeInfo)).getText().toString());
        // The first address starts out as the default and carries the badge; the second has none.
        assertEquals(View.VISIBLE, list(screen).getChildAt(0).findViewById(R.id.tvDefaultAddress).getVisibility());
        assertEquals(View.GONE, list(screen).getChildAt(1).findViewById(R.id.tvDefaultAddress).getVisibility());

        // The second address becomes the default one and moves to the top.
        option(screen, 1, R.id.tvOptionMakeDefault);
        // Making row 1 the default swaps the order: HARBOUR rises to the top and takes the badge.
        waitForRows(screen, HARBOUR, HOME);
        assertEquals(View.VISIBLE, list(screen).getChildAt(0).findViewById(R.id.tvDefaultAddress).getVisibility());
        assertEquals(View.GONE, list(screen).getChildAt(1).findViewById(R.id.tvDefaultAddress).getVisibility());

        // Delete the old one after confirming.
        option(screen, 1, R.id.tvOptionDelete);
        AlertDialog confirm = waitForDialog();
        assertEquals("Do you want to delete this address?", message(confirm));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForRows(screen, HARBOUR);
        // HOME was id 1 and HARBOUR id 2, so after HOME is deleted only 2 is left on the server.
        assertEquals(List.of(2), backend.addressIds("amy@example.com"));

        // Choose the remaining address and proceed: the caller gets it back.
        list(screen).getChildAt(0).findViewById(R.id.constraintLayout).performClick();
        screen.findViewById(R.id.btnProceed).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The chosen address comes back as a parcelable under user_address, carrying server id 2
        // and HARBOUR's first line.
        AddressResponse chosen = shadowOf(screen).getResultIntent().getParcelableExtra("user_address");
        assertEquals(2, chosen.pk);
        assertEquals("20 Harbour Road", chosen.address_line_1);
    }

    @Test
    public void firstAddressIsAddedThroughTheEditor() {
        NewAddressActivity screen = openAddresses("ben@example.com", "hunter22", "654321");
        // This account has no addresses, so the error view shows instead of the list and the
        // proceed button stays hidden.
        waitFor(() -> screen.findViewById(R.id.llErrorView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.btnProceed).getVisibility());

        screen.findViewById(R.id.tvAddFirst).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhysicalProductAddressActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(50, started.getIntExtra("delivery_fees", 0));
        // The default given is true, so this passes only if the extra is present and false, which
        // means the editor opens to add an address rather than edit one.
        assertFalse(started.getBooleanExtra("is_edit", true));

        PhysicalProductAddressActivity editor = Robolectric.buildActivity(PhysicalProductAddressActivity.class, started).setup().get();
        ((EditText) editor.findViewById(R.id.etFirstName)).setText("Ben");
        ((EditText) editor.findViewById(R.id.etLastName)).setText("Okafor");
        ((EditText) editor.findViewById(R.id.etAddressLine1)).setText("7 Hill Lane");
        ((EditText) editor.findViewById(R.id.etPincode)).setText("123456");
        ((EditText) editor.findViewById(R.id.etCountry)).setText("Singapore");
        editor.findViewById(R.id.btnSaveAddress).performClick();
        // The editor finishes only after the save is handled, so the wait checks isFinishing
        // before reading its result.
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(1, backend.addressIds("ben@example.com").size());

        // Robolectric does not pass results between activities, so the editor's result intent is
        // delivered to the address screen by hand, as the system would.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("The address was saved.", message(waitForDialog()));
        waitForRows(screen, "7 Hill Lane,  Singapore 123456");
        // Once an address exists, the proceed button shows again.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnProceed).getVisibility());
        // A user's first address is the default one.
        assertEquals(View.VISIBLE, list(screen).getChildAt(0).findViewById(R.id.tvDefaultAddress).getVisibility());
    }

    @Test
    public void addressDeletedElsewhereCannotBeMadeDefault() throws Exception {
        NewAddressActivity screen = openAddresses("amy@example.com", "secret12", "123456");
        waitForRows(screen, HOME, HARBOUR);
        // Another device of Amy's deletes the second address.
        HttpURLConnection other = (HttpURLConnection) new URL(backend.baseUrl() + "profiles/api/physical_address/2/delete/").openConnection();
        other.setRequestMethod("POST");
        // The app's own access token headers are copied so that the server treats this request as
        // coming from the same user.
        for (Map.Entry<String, String> header : AppController.getInstance().getAccessToken().entrySet()) {
            other.setRequestProperty(header.getKey(), header.getValue());
        }
        // A 200 confirms that the server removed address 2 before the screen, which still lists
        // it, tries to use it.
        assertEquals(200, other.getResponseCode());

        option(screen, 1, R.id.tvOptionMakeDefault);
        AlertDialog error = waitForDialog();
        assertEquals("Error", String.valueOf(shadowOf(error).getTitle()));
        // The message is passed as the assertion text, so a failure shows what the server actually
        // said.
        assertTrue(message(error), message(error).contains("Not found."));
        // The screen keeps both rows even though the server now holds only address 1.
        waitForRows(screen, HOME, HARBOUR);
        assertEquals(List.of(1), backend.addressIds("amy@example.com"));
    }
}
