/*
 * Handles the location settings check for the facility check-in view. Success marks location as
 * enabled and continues, and a resolvable status launches the resolution intent. Every outcome
 * dismisses the progress dialog.
 */
package unnamed;

import activity.facilitychecking.FacilityCheckinDetailView;

import android.app.PendingIntent;
import android.content.IntentSender;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;

import kotlin.jvm.internal.Intrinsics;

public class ResolutionResultHandler implements ResultCallback<LocationSettingsResult> {
    public final FacilityCheckinDetailView view;

    public ResolutionResultHandler(FacilityCheckinDetailView facilityCheckinDetailView) {
        this.view = facilityCheckinDetailView;
    }

    @Override
    public void onResult(LocationSettingsResult result) {
        Status status = result.getStatus();
        int i = status.getStatusCode();
        // Codes other than 0 and 6 only close the progress dialog.
        if (i != 0) {
            // Status code 6: the problem can be resolved by launching the attached intent.
            if (i == 6) {
                try {
                    FacilityCheckinDetailView facilityCheckinDetailView = this.view;
                    // With no resolution the launch is skipped, but handleResolution still runs.
                    if (status.getResolution() != null) {
                        PendingIntent pendingIntent = status.getResolution();
                        Intrinsics.checkNotNull(pendingIntent);
                        // Request code 2 identifies this launch when its result comes back to the
                        // view.
                        facilityCheckinDetailView.startIntentSenderForResult(pendingIntent.getIntentSender(), 2, null, 0, 0, 0);
                    }
                } catch (IntentSender.SendIntentException e) {
                    // A failed launch is only logged, and handleResolution and the dismissal below
                    // still run.
                    e.printStackTrace();
                }
                FacilityCheckinDetailView.handleResolution(this.view);
            }
            this.view.progressDialog.dismiss();
            return;
        }
        this.view.locationEnabled = true;
        this.view.onLocationSettingsSatisfied();
        this.view.progressDialog.dismiss();
    }
}
