/*
 * Lists the photos picked for cropping as text rows, one per FeedsCropModel in items, highlighting
 * the selected row and labelling cropped ones. addItems appends, refreshItem moves the selection
 * and removeCrop undoes a crop; each changes the shared models in place and then notifies the
 * RecyclerView. Taps are published on clicks as (position, model) pairs for the screen to observe.
 */
package unnamed;

import android.graphics.Color;
import com.root.luxottica.R;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.subjects.PublishSubject;
import kotlin.Pair;

/**
 * The photos being cropped, one a row; a tap on a row goes out through clicks with its position.
 */
public class CropImageAdapter extends RecyclerView.Adapter<CropImageAdapter.Holder> {
    public final ArrayList<FeedsCropModel> items = new ArrayList<>();
    public final PublishSubject<Pair<Integer, FeedsCropModel>> clicks = PublishSubject.create();

    public void addItems(List<FeedsCropModel> models) {
        items.addAll(models);
        notifyDataSetChanged();
    }

    /** Marks the photo at position as the one shown. */
    public void refreshItem(int position) {
        for (int i = 0; i < items.size(); i++) {
            // Clears the flag on every other photo, so at most one row is selected: for position 2
            // of four photos, only index 2 is true. An out-of-range position leaves none selected.
            items.get(i).isSelected = i == position;
        }
        notifyDataSetChanged();
    }

    /** Drops the crop of the photo at position, back to its source. */
    public void removeCrop(int position, android.net.Uri originalUri) {
        FeedsCropModel item = items.get(position);
        item.originalUri = originalUri;
        item.croppedUri = null;
        item.isCropped = false;
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(24, 24, 24, 24);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FeedsCropModel item = items.get(position);
        TextView row = (TextView) holder.itemView;
        // Labels count from one, so the photo at position 0 shows 1.
        row.setText(row.getContext().getString(item.isCropped ? R.string.crop_photo_cropped : R.string.crop_photo, position + 1));
        row.setBackgroundColor(item.isSelected ? Color.LTGRAY : Color.TRANSPARENT);
        // The position is read when the tap happens, not when the row is bound, so it follows
        // moved rows; it can be RecyclerView.NO_POSITION (-1) while an update is pending.
        row.setOnClickListener(v -> clicks.onNext(new Pair<>(holder.getAdapterPosition(), item)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView itemView) {
            super(itemView);
        }
    }
}
