package utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.constraintlayout.motion.widget.MotionLayout;

/**
 * A MotionLayout whose children stay clickable: a tap goes to the view under the finger, and only
 * a drag longer than the touch slop is taken over for the layout's transition.
 */
public class ClickableMotionLayout extends MotionLayout {

    private final int touchSlop;
    private float downX;
    private float downY;

    public ClickableMotionLayout(Context context) {
        this(context, null);
    }

    public ClickableMotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaled for screen density, so the same finger movement counts the same on every device.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // The transition sees the start of every gesture, the children still get it.
                super.onInterceptTouchEvent(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Distance in both axes from the down point. Below the slop the move stays with
                // the child.
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    // Once the layout takes the gesture, the child gets ACTION_CANCEL and the
                    // layout handles the rest of the drag.
                    return super.onInterceptTouchEvent(event);
                }
                return false;
            // Up and cancel are never intercepted, so a tap's release reaches the child and
            // completes its click.
            default:
                return false;
        }
    }
}
