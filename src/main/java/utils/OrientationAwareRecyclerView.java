/*
 * RecyclerView that takes over a touch gesture only when the gesture runs along an axis its layout
 * manager can scroll. Otherwise the gesture stays with its child views. The point recorded on
 * ACTION_DOWN is compared with each later move to find the main axis of travel. A
 * ScrollStateListener is attached when the view is built.
 */
package utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.ScrollStateListener;

public class OrientationAwareRecyclerView extends RecyclerView {
    public OrientationAwareRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        addOnScrollListener(new ScrollStateListener(this));
    }

    /**
     * Position of the last down event in view pixels, read on each move to measure travel since
     * the gesture began.
     */
    public float downX = 0.0f;
    public float downY = 0.0f;

    /**
     * When true, the base class gets a copy of each down event with its action set to ACTION_UP,
     * and the axis check is skipped.
     */
    public boolean sendCancelOnDown = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        LayoutManager layoutManager = getLayoutManager();

        // Without a layout manager there is no scroll direction to test, so the default handling
        // applies.
        if (layoutManager == null) {
            return super.onInterceptTouchEvent(ev);
        }

        int action = ev.getActionMasked();

        // Starts true, so any action other than a move is passed to the base class.
        boolean intercept = true;

        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();

            if (sendCancelOnDown) {
                MotionEvent cancel = MotionEvent.obtain(ev);

                cancel.setAction(MotionEvent.ACTION_UP);

                return super.onInterceptTouchEvent(cancel);
            }
        }

        if (action == MotionEvent.ACTION_MOVE) {
            float x = ev.getX();
            float y = ev.getY();

            float xVector = Math.abs(x - downX);
            float yVector = Math.abs(y - downY);

            // Example: moving from (100,100) to (110,140) gives x travel 10 and y travel 40, so
            // the vertical check decides. Equal travel falls to the horizontal check.
            if (yVector > xVector) {
                intercept = layoutManager.canScrollVertically();
            } else {
                intercept = layoutManager.canScrollHorizontally();
            }
        }

        // Returning false leaves the gesture with the children.
        if (!intercept) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }
}
