// Stand-in for Google Play services' location-settings check (SettingsApi / SettingsClient), a
// device service that doesn't answer without Play services (as under Robolectric). It answers
// from the device's own location providers: success when one is on, else "resolution required"
// with the system's location settings as the resolution.
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

public class DeviceLocationSettings {

    private final Context context;

    public DeviceLocationSettings(Context context) {
        this.context = context;
    }

    /** Hands the result to the callback on the main thread, as Play services does. */
    public void checkLocationSettings(LocationSettingsRequest request, ResultCallback<LocationSettingsResult> callback) {
        // The request is ignored: any enabled GPS or network provider passes, unlike Play
        // services, which checks what the request asks.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean on = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Status status = on ? Status.RESULT_SUCCESS : new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, null,
                PendingIntent.getActivity(context, 0, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE));
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(new LocationSettingsResult(status, null)));
    }
}
