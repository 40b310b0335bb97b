package utils;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that shares the list's width (or height, when vertical) evenly among its
 * items, so that a few tabs fill the row.
 */
public class SpanningLinearLayoutManager extends LinearLayoutManager {

    public SpanningLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return span(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, android.util.AttributeSet attrs) {
        return span(super.generateLayoutParams(c, attrs));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return span(super.generateLayoutParams(lp));
    }

    /**
     * Params made before the list knew its size (or its item count) are made again when a view is
     * laid out.
     */
    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        int size = share();
        int current = getOrientation() == HORIZONTAL ? lp.width : lp.height;
        // Returning false makes RecyclerView make the params again through generateLayoutParams,
        // which spans them anew.
        return super.checkLayoutParams(lp) && (size <= 0 || current == size);
    }

    private RecyclerView.LayoutParams span(RecyclerView.LayoutParams lp) {
        int size = share();
        // While the size is unknown, the params keep their own width and height.
        if (size > 0) {
            if (getOrientation() == HORIZONTAL) {
                lp.width = size;
            } else {
                lp.height = size;
            }
        }
        return lp;
    }

    /** Each item's share of the space, or 0 while the size or the item count is unknown. */
    private int share() {
        int count = getItemCount();
        // Padding is left out, so the items fill only the content area.
        int space = getOrientation() == HORIZONTAL ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        // Rounded: 1000 px over 3 items gives 333 each, and 1001 px over 2 gives 501. The shares
        // can miss or overrun the space by a pixel per item.
        return count == 0 || space <= 0 ? 0 : Math.round(space / (float) count);
    }
}
