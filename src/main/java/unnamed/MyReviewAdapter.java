package unnamed;

import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the nominations waiting for the user's review. A row's observers run while it is
 * on screen.
 */
public class MyReviewAdapter extends RecyclerView.Adapter<IdeasReviewViewHolder> {
    private final Lifecycle lifecycle;
    private final List<NominationItem> items;

    public MyReviewAdapter(Lifecycle lifecycle, List<NominationItem> items) {
        this.lifecycle = lifecycle;
        // Copies the given list, so the caller's list and the rows stay separate.
        this.items = new ArrayList<>(items);
    }

    /**
     * Shows these items; with clear, in place of the current ones.
     */
    public void setItems(List<NominationItem> list, boolean clear) {
        if (clear) {
            items.clear();
        }
        items.addAll(list);
        // Every change rebinds all rows, because no per-item notify is used.
        notifyDataSetChanged();
    }

    /**
     * Adds the items after the current ones.
     */
    public void addItems(List<NominationItem> list) {
        setItems(list, false);
    }

    @Override
    public IdeasReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IdeasReviewViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(IdeasReviewViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewAttachedToWindow(IdeasReviewViewHolder holder) {
        // A row attached while the screen is below STARTED stays stopped, and starts only on a
        // later attach.
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            holder.startLifecycle();
        }
    }

    @Override
    public void onViewDetachedFromWindow(IdeasReviewViewHolder holder) {
        // Detaching always stops the row, whatever the screen's state.
        holder.stopLifecycle();
    }
}
