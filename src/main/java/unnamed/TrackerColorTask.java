/*
 * Runs the tracker screen's background reveal with its header color, falling back to the fixed
 * "#00ff00" when that color is null, empty or only whitespace.
 */
package unnamed;

import activity.userprofile.SetupTracker;

public class TrackerColorTask implements Runnable {
    public final SetupTracker tracker;

    public TrackerColorTask(SetupTracker tracker2) {
        this.tracker = tracker2;
    }

    public void run() {
        String str = this.tracker.headerColor;
        if (str == null || str.trim().equals("")) {
            SetupTracker setupTracker = this.tracker;
            SetupTracker.revealBackground(setupTracker, setupTracker.myView, "#00ff00");
            return;
        }
        SetupTracker setupTracker2 = this.tracker;
        SetupTracker.revealBackground(setupTracker2, setupTracker2.myView, this.tracker.headerColor);
    }
}
