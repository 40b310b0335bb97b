/*
 * Sets the clock face radius once, on the first pre-draw pass after the face is shown, and pushes
 * the same value to its hand view.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.google.android.material.timepicker.ClockFaceView;
import com.google.android.material.timepicker.ClockHandView;

public class ClockFaceLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    public final ClockFaceView clockFace;

    public ClockFaceLayoutListener(ClockFaceView clockFaceView) {
        this.clockFace = clockFaceView;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public boolean onPreDraw() {
        // Until the face is shown the listener stays registered, so it tries again on the next
        // pass.
        if (!this.clockFace.isShown()) {
            return true;
        }
        // Removing itself first means the measurement runs only once.
        this.clockFace.getViewTreeObserver().removeOnPreDrawListener(this);
        int height = (this.clockFace.getHeight() / 2) - this.clockFace.C.m;
        ClockFaceView clockFaceView = this.clockFace;
        // For example, a height of 600 with C.m of 20 and N of 30 gives 300 - 20 - 30 = 250.
        int i = height - clockFaceView.N;

        // Layout and redraw happen only when the radius really changed.
        if (i != clockFaceView.A) {
            clockFaceView.A = i;
            clockFaceView.m();
            ClockHandView clockHandView = clockFaceView.C;
            clockHandView.u = clockFaceView.A;
            clockHandView.invalidate();
        }
        // True lets the current draw go ahead.
        return true;
    }
}
