package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the nomination category list. A row's observers run while it is on screen.
 */
public class NominationCategoryAdapter extends RecyclerView.Adapter<NominationCategoryViewHolder> {
    /**
     * The adapter owns this list. setItems copies into it, so later changes to the caller's list
     * do not reach the rows.
     */
    private final List<Category> categories = new ArrayList<>();

    /**
     * Shows these categories in place of the current ones.
     */
    public void setItems(List<Category> items) {
        categories.clear();
        // A null list empties the rows instead of failing.
        if (items != null) {
            categories.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public NominationCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NominationCategoryViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(NominationCategoryViewHolder holder, int position) {
        holder.bind(categories.get(position), position);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onViewAttachedToWindow(NominationCategoryViewHolder holder) {
        // Each attach starts the holder's lifecycle and each detach stops it, so a row's observers
        // run only while it is on screen.
        holder.startLifecycle();
    }

    @Override
    public void onViewDetachedFromWindow(NominationCategoryViewHolder holder) {
        holder.stopLifecycle();
    }
}
