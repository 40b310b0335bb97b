package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import utils.base.BaseAdapter;

/**
 * The users who clapped a post, one name a row.
 */
public class ClapsAdapter extends BaseAdapter<AppreciatorUser, ClapsAdapter.Holder> {

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView name = new TextView(parent.getContext());
        name.setPadding(24, 24, 24, 24);
        return new Holder(name);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AppreciatorUser user = items.get(position);
        ((TextView) holder.itemView).setText(user.firstName + " " + user.lastName);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView itemView) {
            super(itemView);
        }
    }
}
