package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.root.luxottica.R;

import java.util.List;

/**
 * The strengths of a profile, each with the number of appreciations received for it; a tap opens
 * that strength's appreciation messages, unless they are another user's hidden ones.
 */
public class StrengthsAdapter extends RecyclerView.Adapter<StrengthsAdapter.ViewHolder> {

    public List<UserStrengths.Strength> strengthsList;
    public Listener listener;
    public String themeColor;
    public boolean clickable;

    public StrengthsAdapter(Listener listener, List<UserStrengths.Strength> strengths, String themeColor,
                            boolean hideAppreciation, boolean showOtherUser) {
        this.listener = listener;
        this.strengthsList = strengths;
        this.themeColor = themeColor;
        // Rows are tappable unless both flags are set, as for another user's profile with hidden
        // appreciations.
        this.clickable = !(hideAppreciation && showOtherUser);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_profile_strength, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserStrengths.Strength strength = strengthsList.get(position);
        holder.nameText.setText(strength.name);
        holder.countText.setText(String.valueOf(strength.count));
        // A null or blank colour keeps the layout's colour. Any other value must parse with
        // Color.parseColor, or it throws.
        if (themeColor != null && !themeColor.trim().equals("")) {
            holder.countText.setTextColor(Color.parseColor(themeColor));
        }
        if (clickable) {
            holder.itemView.setOnClickListener(v -> listener.onStrengthClicked(strength.pk, strength.name));
        } else {
            // Recycled rows may carry an earlier listener. setOnClickListener(null) still marks
            // the view clickable, so clickability is turned off after it.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return strengthsList == null ? 0 : strengthsList.size();
    }

    /**
     * Told which strength was tapped.
     */
    public interface Listener {

        void onStrengthClicked(int strengthPk, String strengthName);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameText;
        public final TextView countText;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_strength_name);
            countText = itemView.findViewById(R.id.tv_strength_count);
        }
    }

    /**
     * Told which strength was picked, when the adapter offers strengths to pick one from.
     */
    public StrengthClickListener strengthClickListener;
    /**
     * The picked row, or -1; only used when picking.
     */
    public int selectedPosition = -1;
    public boolean selectable;

    /**
     * Strengths to pick one from, as on the appreciate screen: a tap marks the row in the primary
     * colour and tells strengthClickListener; the counts are hidden.
     */
    public StrengthsAdapter(Context context, List<UserStrengths.Strength> strengths) {
        this.strengthsList = strengths;
        // getPrimaryColor never returns a blank value, so parseColor below always gets a colour
        // ("#1565C0" by default).
        this.themeColor = SharedDatabase.getInstance(context).getPrimaryColor();
        this.clickable = true;
        this.selectable = true;
        // Reads strengthClickListener at tap time, so it may be assigned after construction.
        this.listener = (strengthPk, strengthName) -> {
            // The last row with the pk wins. notifyDataSetChanged then redraws every row, which
            // clears the previous mark.
            for (int i = 0; i < strengthsList.size(); i++) {
                if (strengthsList.get(i).pk == strengthPk) {
                    selectedPosition = i;
                }
            }
            notifyDataSetChanged();
            if (strengthClickListener != null) {
                strengthClickListener.onStrengthClicked(strengthPk, strengthName);
            }
        };
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (selectable) {
            boolean selected = position == selectedPosition;
            holder.countText.setVisibility(View.GONE);
            holder.itemView.setSelected(selected);
            holder.itemView.setBackgroundColor(selected ? Color.parseColor(themeColor) : Color.TRANSPARENT);
            holder.nameText.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        }
    }
}
