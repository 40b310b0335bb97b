/*
 * Binds each year string to a row and moves the highlight when a row is tapped. The selected row
 * is drawn bold in the stored primary colour, and the others are grey and normal weight.
 * selectedPosition starts at -1, so no tab is highlighted until the first tap or until a caller
 * sets it. A tap rebinds every row and then reports the chosen year.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.root.luxottica.R;

import java.util.List;

/**
 * The year tabs of the points history. The tab at selectedPosition is drawn in the theme colour;
 * tapping another tab selects it and tells the listener its year.
 */
public class YearAdapter extends RecyclerView.Adapter<YearAdapter.YearHolder> {

    public final Context context;
    public final List<String> years;
    public final YearSelectListener listener;
    /**
     * -1 matches no position, so every row starts unselected.
     */
    public int selectedPosition = -1;

    public YearAdapter(Context context, List<String> years, YearSelectListener listener) {
        this.context = context;
        this.years = years;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return years.size();
    }

    @Override
    public YearHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new YearHolder(LayoutInflater.from(context).inflate(R.layout.row_year, parent, false));
    }

    @Override
    public void onBindViewHolder(YearHolder holder, int position) {
        holder.yearText.setText(years.get(position));
        boolean selected = position == selectedPosition;
        // The stored primary colour must be a string Color.parseColor accepts, such as "#1A2B3C";
        // otherwise it throws here.
        holder.yearText.setTextColor(selected ? Color.parseColor(SharedDatabase.getInstance(context).getPrimaryColor()) : Color.GRAY);
        holder.yearText.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind time, because rows
            // can shift after binding. NO_POSITION means the row is leaving the list.
            int clicked = holder.getAdapterPosition();
            // A tap on the tab that is already selected does nothing, so the listener hears about
            // a year only when the selection changes.
            if (clicked == RecyclerView.NO_POSITION || clicked == selectedPosition) {
                return;
            }
            selectedPosition = clicked;
            // A full refresh clears the old highlight and draws the new one in a single pass.
            notifyDataSetChanged();
            listener.onYearSelected(years.get(clicked));
        });
    }

    public static class YearHolder extends RecyclerView.ViewHolder {

        public final TextView yearText;

        public YearHolder(View itemView) {
            super(itemView);
            yearText = itemView.findViewById(R.id.tv_year);
        }
    }
}
