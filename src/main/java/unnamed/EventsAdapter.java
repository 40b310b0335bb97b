/*
 * Binds each RewardsProfile.Event to a card showing its picture, name and formatted start date. A
 * tap starts EventDetailActivity with the event id. formatDate is static and does not depend on
 * the adapter, so other code can call it too.
 */
package unnamed;

import activity.event.EventDetailActivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.root.luxottica.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The dashboard's event cards: picture, name and start date of each event; a card opens the event.
 */
public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.EventHolder> {

    public final Context context;
    public final List<RewardsProfile.Event> events;

    public EventsAdapter(Context context, List<RewardsProfile.Event> events) {
        this.context = context;
        this.events = events;
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards instead of failing.
        return events != null ? events.size() : 0;
    }

    @Override
    public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the adapter's context, which also loads the images and starts the
        // detail screen.
        return new EventHolder(LayoutInflater.from(context).inflate(R.layout.item_dashboard_event, parent, false));
    }

    @Override
    public void onBindViewHolder(EventHolder holder, int position) {
        RewardsProfile.Event event = events.get(position);
        holder.nameText.setText(event.name);
        holder.dateText.setText(formatDate(event.start));
        Glide.with(context).load(event.thumbnail).placeholder(R.drawable.ic_dashboard_placeholder).into(holder.image);
        // The id is put as an int extra, so the detail screen must read it as an int.
        holder.itemView.setOnClickListener(view -> context.startActivity(
                new Intent(context, EventDetailActivity.class).putExtra("event_id", (int) event.id)));
    }

    /**
     * Shows the date part of an ISO time such as "2027-01-15T08:00:00Z" as "15 Jan 2027"; text
     * in any other form is shown as it came.
     */
    public static String formatDate(String isoTime) {
        // Text shorter than the ten characters of yyyy-MM-dd, or null, is returned unchanged.
        if (isoTime == null || isoTime.length() < 10) {
            return isoTime;
        }
        try {
            // Only the first ten characters are parsed, in English so the digits read the same
            // everywhere. For example, "2027-01-15T08:00:00Z" becomes "2027-01-15", and the month
            // name is then written in the device's language.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(isoTime.substring(0, 10));
            return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date);
        } catch (Exception e) {
            // Any parse failure, such as "not-a-date-x", falls back to showing the original text.
            return isoTime;
        }
    }

    public static class EventHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final TextView nameText;
        public final TextView dateText;

        public EventHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_event);
            nameText = itemView.findViewById(R.id.tv_event_name);
            dateText = itemView.findViewById(R.id.tv_event_date);
        }
    }
}
