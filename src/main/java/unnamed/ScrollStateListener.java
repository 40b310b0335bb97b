package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import utils.OrientationAwareRecyclerView;

/**
 * Tells an OrientationAwareRecyclerView whether its list is still coasting after a fling. While it
 * is, a new touch only stops the list and its down event is not claimed, so the tap still reaches
 * the item under the finger.
 */
public class ScrollStateListener extends RecyclerView.OnScrollListener {

    private final OrientationAwareRecyclerView recyclerView;

    public ScrollStateListener(OrientationAwareRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        // True only while SETTLING; idle or dragging clears it, so only a touch during a fling
        // skips the down event.
        recyclerView.sendCancelOnDown = newState == RecyclerView.SCROLL_STATE_SETTLING;
    }
}
