package unnamed;

import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the user's ideas. A row's observers run while it is on screen.
 */
public class MyNominationsAdapter extends RecyclerView.Adapter<IdeasNominationViewHolder> {
    private final Lifecycle lifecycle;
    private final List<NominationItem> items;

    public MyNominationsAdapter(Lifecycle lifecycle, List<NominationItem> items) {
        this.lifecycle = lifecycle;
        // Copies the given list, so later changes to the caller's list do not reach the adapter.
        this.items = new ArrayList<>(items);
    }

    /**
     * Adds the items after the current ones; with clear, in place of them.
     */
    public void appendItems(List<NominationItem> list, boolean clear) {
        if (clear) {
            items.clear();
        }
        items.addAll(list);
        // Every change rebinds all rows, because no per-item notify is used.
        notifyDataSetChanged();
    }

    /**
     * Shows these items in place of the current ones.
     */
    public void replaceItems(List<NominationItem> list) {
        appendItems(list, true);
    }

    @Override
    public IdeasNominationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IdeasNominationViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(IdeasNominationViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewAttachedToWindow(IdeasNominationViewHolder holder) {
        // Rows of a screen that has gone stay stopped.
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            holder.startLifecycle();
        }
    }

    @Override
    public void onViewDetachedFromWindow(IdeasNominationViewHolder holder) {
        // Detaching always stops the row, so a row scrolled off stops even while the screen is
        // still started.
        holder.stopLifecycle();
    }
}
