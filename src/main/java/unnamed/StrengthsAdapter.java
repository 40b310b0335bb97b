package unnamed;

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
        if (themeColor != null && !themeColor.trim().equals("")) {
            holder.countText.setTextColor(Color.parseColor(themeColor));
        }
        if (clickable) {
            holder.itemView.setOnClickListener(v -> listener.onStrengthClicked(strength.pk, strength.name));
        } else {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
    }

    @Override
    public int getItemCount() {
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
}
