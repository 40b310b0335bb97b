/*
 * Passes touch events to a GestureDetector only while the touched view is checked. For an
 * unchecked view it returns false, so the touch is not consumed here.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

import com.google.android.material.timepicker.TimePickerView;

public class GestureTouchListener implements View.OnTouchListener {

    public final GestureDetector detector;

    public GestureTouchListener(TimePickerView timePickerView, GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The view must implement Checkable, or this cast throws ClassCastException.
        if (((Checkable) v).isChecked()) {
            // only an already checked view hands its touches to the gesture detector
            return detector.onTouchEvent(event);
        }
        return false;
    }
}
