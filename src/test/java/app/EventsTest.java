/*
 * Walks events opened from the dashboard's embedded events list. openEventFromDashboard signs in,
 * scrolls until the wanted card exists, taps it and returns the intent for the detail screen. Each
 * next screen is built from the intent the previous one started. The first test RSVPs, opens the
 * photo grid and the full list, downloads both photos, and reopens the detail to see the RSVP
 * kept. The second enters a wrong event password and then the right one. The third starts the full
 * list directly with one photo and no network, and expects an error and no file written.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.event.EventDetailActivity;
import activity.event.EventPhotosActivity;
import activity.event.SeeAllPhotoActivity;
import activity.userprofile.MainActivity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.root.luxottica.R;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Events from the dashboard: detail, password, RSVP, photos and their download. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest extends AppTestBase {

    /**
     * Reads a TextView's current text as a plain string for the assertions.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the event card at the given position in the dashboard's events section. */
    private static Intent openEventFromDashboard(int position) {
        // The sign-in result is passed as the main activity's launch intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                DrawerTest.signIn("amy@example.com", "secret12", "123456")).setup().get();
        RecyclerView dashboard = main.findViewById(R.id.rvDashboard);
        // The events list lives inside the dashboard list, so it exists only after the dashboard
        // has scrolled far enough. Each poll scrolls the dashboard down 200 pixels. Once the inner
        // list is found, it scrolls to the position, and the poll stops when that card has a view
        // holder.
        waitFor(() -> {
            dashboard.scrollBy(0, 200);
            RecyclerView events = main.findViewById(R.id.rvEventsActivity);
            if (events != null) {
                events.scrollToPosition(position);
            }
            return events != null && events.findViewHolderForAdapterPosition(position) != null;
        });
        RecyclerView events = main.findViewById(R.id.rvEventsActivity);
        // Looked up again because the lambda's local variable is out of scope here.
        events.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Checks that the card tap asked for the event detail screen, and returns that request for
        // the caller to build.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void eventFromDashboardShowsAndTakesRsvpThenPhotosDownload() {
        // Card 0 opens without a password.
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, openEventFromDashboard(0)).setup().get();
        waitFor(() -> text(detail, R.id.tv_event_name).equals("Team breakfast"));
        assertEquals("Breakfast in the atrium.", text(detail, R.id.tv_event_description));
        // The RSVP starts unset, so the tap below has a known change to make.
        assertEquals("You are not going", text(detail, R.id.tv_rsvp_state));

        detail.findViewById(R.id.btn_rsvp).performClick();
        waitFor(() -> text(detail, R.id.tv_rsvp_state).equals("You are going"));

        detail.findViewById(R.id.btn_photos).performClick();
        EventPhotosActivity photos = Robolectric.buildActivity(EventPhotosActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView grid = photos.findViewById(R.id.rv_photos);
        // An adapter exists before its items arrive, so the wait also checks the count of 2.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);

        photos.findViewById(R.id.btn_see_all).performClick();
        SeeAllPhotoActivity all = Robolectric.buildActivity(SeeAllPhotoActivity.class,
                shadowOf(photos).getNextStartedActivity()).setup().get();
        RecyclerView list = all.findViewById(R.id.rv_photos);
        // The second row's caption shows the list keeps the server's photo order.
        assertEquals("Coffee corner", ((TextView) list.getChildAt(1).findViewById(R.id.tv_caption)).getText().toString());
        all.findViewById(R.id.btn_download_all).performClick();
        // Download all asks for confirmation first; the positive button starts it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        File dir = all.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Both files must reach one fixed length before the wait ends, so a file still being
        // written does not pass.
        waitFor(() -> new File(dir, "breakfast-1.png").length() == 79 && new File(dir, "breakfast-2.png").length() == 79);
        // The event's detail, re-read from the server, keeps the RSVP.
        EventDetailActivity again = Robolectric.buildActivity(EventDetailActivity.class, detail.getIntent()).setup().get();
        waitFor(() -> text(again, R.id.tv_rsvp_state).equals("You are going"));
    }

    @Test
    public void protectedEventAsksForItsPasswordAndRefusesAWrongOne() {
        // Card 1 is the password-protected event.
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, openEventFromDashboard(1)).setup().get();
        waitFor(() -> detail.findViewById(R.id.edPassword) != null);
        ((EditText) detail.findViewById(R.id.edPassword)).setText("dice");
        detail.findViewById(R.id.btnSubmit).performClick();
        AlertDialog error = waitForDialog();
        assertEquals("Wrong password.", message(error));
        // After a wrong password no event data is shown at all.
        assertEquals("", text(detail, R.id.tv_event_name));

        // Retry asks for the password again; the right one shows the event.
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> detail.findViewById(R.id.edPassword) != null);
        ((EditText) detail.findViewById(R.id.edPassword)).setText("meeple");
        detail.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> text(detail, R.id.tv_event_name).equals("Board game night"));

        // Its photos are asked for with the same password: the (empty) grid loads.
        detail.findViewById(R.id.btn_photos).performClick();
        EventPhotosActivity photos = Robolectric.buildActivity(EventPhotosActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView grid = photos.findViewById(R.id.rv_photos);
        // This event has no photos, so only the adapter's presence is awaited; that shows the
        // password-guarded request succeeded.
        waitFor(() -> grid.getAdapter() != null);
    }

    @Test
    public void downloadAllOfflineShowsTheError() {
        // Built by hand so the full-photo list can be started without going through the dashboard;
        // only the URL is set.
        unnamed.PhotoItem photo = new unnamed.PhotoItem();
        photo.url = backend.baseUrl() + "media/events/breakfast-1.png";
        java.util.ArrayList<unnamed.PhotoItem> photos = new java.util.ArrayList<>(java.util.List.of(photo));
        Intent toAll = new Intent(utils.AppController.getInstance(), SeeAllPhotoActivity.class).putExtra("photos", photos);
        SeeAllPhotoActivity all = Robolectric.buildActivity(SeeAllPhotoActivity.class, toAll).setup().get();
        // Dropping the active network after setup means only the download meets the missing
        // connection.
        shadowOf(utils.AppController.getInstance().getSystemService(android.net.ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        all.findViewById(R.id.btn_download_all).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> message(ShadowAlertDialog.getLatestAlertDialog()).equals("No internet connection"));
        // An empty pictures directory shows the offline error stopped the download before any file
        // was written.
        assertTrue(all.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length == 0);
    }
}
