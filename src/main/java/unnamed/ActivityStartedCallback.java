/*
 * When run, hands the stored activity, wrapped in an ObjectWrapper, and the inherited timestamp to
 * the host client's listener as an activity-started event. The listener is checked through
 * Preconditions.j first. The client and the true flag go to the ActivityCallback constructor.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityStartedCallback extends ActivityCallback {
    public final ActivityHost host;
    public final Activity activity;

    @Override
    public final void runOnStart() throws RemoteException {
        ActivityListener listener = this.host.client.listener;
        Preconditions.j(listener);
        ObjectWrapper wrappedActivity = new ObjectWrapper(this.activity);
        listener.onActivityStarted(wrappedActivity, this.timestamp);
    }

    public ActivityStartedCallback(ActivityHost activityHost, Activity activity) {
        super(activityHost.client, true);
        this.host = activityHost;
        this.activity = activity;
    }
}
