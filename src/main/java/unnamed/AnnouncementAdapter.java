/*
 * Binds a list of announcements to dashboard cards in a RecyclerView. Each holder looks up its
 * three views once, and onBindViewHolder fills them from the announcement at that position,
 * loading the thumbnail with Glide behind a placeholder.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.root.luxottica.R;

import java.util.List;

/**
 * The dashboard's announcement cards: picture, name and description of each announcement.
 */
public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.AnnouncementHolder> {

    public final Context context;
    /**
     * The list is kept, not copied; changes to it later need a notify call before the rows update.
     */
    public final List<RewardsProfile.Announcement> announcements;

    public AnnouncementAdapter(Context context, List<RewardsProfile.Announcement> announcements) {
        this.context = context;
        this.announcements = announcements;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return announcements != null ? announcements.size() : 0;
    }

    @Override
    public AnnouncementHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // the layout params.
        return new AnnouncementHolder(LayoutInflater.from(context).inflate(R.layout.item_dashboard_announcement, parent, false));
    }

    @Override
    public void onBindViewHolder(AnnouncementHolder holder, int position) {
        RewardsProfile.Announcement announcement = announcements.get(position);
        holder.nameText.setText(announcement.name);
        holder.descriptionText.setText(announcement.description);
        // Loading into the holder's view replaces any load still pending from an earlier bind of
        // this recycled row, and the placeholder stays until the picture arrives.
        Glide.with(context).load(announcement.thumbnail).placeholder(R.drawable.ic_dashboard_placeholder).into(holder.image);
    }

    public static class AnnouncementHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final TextView nameText;
        public final TextView descriptionText;

        public AnnouncementHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_announcement);
            nameText = itemView.findViewById(R.id.tv_announcement_name);
            descriptionText = itemView.findViewById(R.id.tv_announcement_description);
        }
    }
}
