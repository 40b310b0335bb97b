/*
 * Exercises facility check-in from the drawer. openAndPickGym signs in, opens the check-in screen
 * from the started intent, picks the first category and then the first facility from their
 * dialogs, and grants fine location permission. The tests then set the location providers through
 * the shadow LocationManager before tapping check in. One test checks in with GPS on and a
 * simulated fix, then expects a second check-in that day to be refused. The other turns both
 * providers off and expects a prompt to turn location on.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import activity.facilitychecking.FacilityCheckinDetailView;
import activity.userprofile.MainActivity;
import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;
import com.root.luxottica.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import utils.AppController;

/** Facility check-in from the drawer: category, facility, location settings, check-in. */
@RunWith(RobolectricTestRunner.class)
public class FacilityTest extends AppTestBase {

    /** Opens the check-in from the drawer and picks the Gym (Sports). */
    private static FacilityCheckinDetailView openAndPickGym() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                DrawerTest.signIn("amy@example.com", "secret12", "123456")).setup().get();
        main.findViewById(R.id.facilityCheck).performClick();
        FacilityCheckinDetailView view = Robolectric.buildActivity(FacilityCheckinDetailView.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The category dialog needs the categories loaded, so the wait holds until both have
        // arrived.
        waitFor(() -> view.categories.length() == 2);
        view.findViewById(R.id.tv_category).performClick();
        // performItemClick at position 0 chooses the first entry of the open dialog's list; the
        // facilities load only after this choice.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        waitFor(() -> view.facilities.length() == 2);
        view.findViewById(R.id.tv_facility).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        // The picked facility's name appears on the screen.
        assertEquals("Gym", ((TextView) view.findViewById(R.id.tv_facility)).getText().toString());
        // Permission is granted after the pick, so the tests decide only the provider state before
        // check-in.
        shadowOf(AppController.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return view;
    }

    /**
     * Reached through the application context's location service, the same one the screen would
     * get.
     */
    private static ShadowLocationManager locationManager() {
        return shadowOf((LocationManager) AppController.getInstance().getSystemService(android.content.Context.LOCATION_SERVICE));
    }

    @Test
    public void checksInOnceADay() {
        FacilityCheckinDetailView view = openAndPickGym();
        locationManager().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(1.2835);
        here.setLongitude(103.8608);
        // The simulated fix is delivered before the tap, so check-in finds a location ready.
        locationManager().simulateLocation(here);

        view.findViewById(R.id.btn_check_in).performClick();
        waitFor(() -> message(ShadowAlertDialog.getLatestAlertDialog()).equals("Checked in at Gym."));
        // Dismissed so the second tap's answer is read from a new dialog.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // A second check-in on the same day gets a refusal naming the facility.
        view.findViewById(R.id.btn_check_in).performClick();
        waitFor(() -> message(ShadowAlertDialog.getLatestAlertDialog()).equals("You have already checked in at Gym today."));
    }

    @Test
    public void locationOffAsksToTurnItOn() {
        FacilityCheckinDetailView view = openAndPickGym();
        locationManager().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Both providers are turned off; the screen must find no usable location source.
        locationManager().setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        view.findViewById(R.id.btn_check_in).performClick();
        // The null check is needed because no dialog may exist yet on the first polls.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message(ShadowAlertDialog.getLatestAlertDialog()).equals("Turn on location to check in."));
        // The screen's own flag records that location was found off.
        assertEquals(false, view.locationEnabled);
    }
}
