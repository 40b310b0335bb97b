/*
 * Flattens the greetings into one list of header keys and colleagues, in the order of the headers
 * passed in, so the RecyclerView can show both kinds of tile in one row. getItemViewType tells the
 * kinds apart by whether a row is a String, and onBindViewHolder fills the tile that goes with
 * each kind. A header tile shows its wish line only when the matching hasBirthday or
 * hasAnniversary flag is set. A person tile shows the name, the day and month, and a round
 * thumbnail loaded with Glide.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The dashboard's greetings row: for each header ("Birthday", "Anniversary") a header tile, then
 * a tile for each colleague celebrating it this month. The header tile also wishes the user when
 * the user is among them.
 */
public class GreetingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two view types are chosen in getItemViewType and read back in onCreateViewHolder to pick
     * the layout.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PERSON = 1;

    public final Context context;
    public final RewardsProfile.Greetings greetings;
    /**
     * Whether the user is among this month's birthdays; together with hasAnniversary it decides
     * whether a header shows its wish line.
     */
    public final boolean hasBirthday;
    public final boolean hasAnniversary;
    /**
     * Header keys (String) and people (Birthday or Anniversary) in display order.
     */
    public final List<Object> rows = new ArrayList<>();

    /**
     * Each header is followed by its people. For example, headers ["Birthday", "Anniversary"] with
     * two birthdays and one anniversary give five rows: "Birthday", b1, b2, "Anniversary", a1. A
     * header other than these two adds only itself, and a repeated header repeats its people.
     */
    public GreetingsAdapter(Context context, RewardsProfile.Greetings greetings, ArrayList<String> headers, boolean hasBirthday, boolean hasAnniversary) {
        this.context = context;
        this.greetings = greetings;
        this.hasBirthday = hasBirthday;
        this.hasAnniversary = hasAnniversary;
        for (String header : headers) {
            rows.add(header);
            if ("Birthday".equals(header)) {
                rows.addAll(greetings.eventBirthday);
            } else if ("Anniversary".equals(header)) {
                rows.addAll(greetings.eventAnniversary);
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are the only String rows, so any other object is bound as a person.
        return rows.get(position) instanceof String ? TYPE_HEADER : TYPE_PERSON;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_dashboard_greeting_header, parent, false));
        }
        return new PersonHolder(inflater.inflate(R.layout.item_dashboard_greeting, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        // The holder's class matches the row's kind because both come from the same row through
        // getItemViewType.
        if (holder instanceof HeaderHolder) {
            // Any header that is not "Birthday" is bound with the anniversary title, wish and
            // flag.
            boolean birthday = "Birthday".equals(row);
            TextView title = ((HeaderHolder) holder).titleText;
            TextView wish = ((HeaderHolder) holder).wishText;
            title.setText(birthday ? R.string.birthdays : R.string.work_anniversaries);
            boolean own = birthday ? hasBirthday : hasAnniversary;
            wish.setText(birthday ? R.string.happy_birthday_to_you : R.string.happy_anniversary_to_you);
            wish.setVisibility(own ? View.VISIBLE : View.GONE);
        } else {
            PersonHolder personHolder = (PersonHolder) holder;
            String firstName;
            String lastName;
            String thumbnail;
            String date;
            // A person row that is not a Birthday is cast as an Anniversary, because the
            // constructor adds only these two kinds.
            if (row instanceof RewardsProfile.Greetings.Birthday) {
                RewardsProfile.Greetings.Birthday birthday = (RewardsProfile.Greetings.Birthday) row;
                firstName = birthday.userFirstName;
                lastName = birthday.userLastName;
                thumbnail = birthday.thumbnail;
                date = birthday.date;
            } else {
                RewardsProfile.Greetings.Anniversary anniversary = (RewardsProfile.Greetings.Anniversary) row;
                firstName = anniversary.userFirstName;
                lastName = anniversary.userLastName;
                thumbnail = anniversary.thumbnail;
                date = anniversary.date;
            }
            // Missing name parts become empty, and trim drops the spare space, so "Asha" with a
            // null last name shows "Asha".
            personHolder.nameText.setText(String.format("%s %s", firstName != null ? firstName : "", lastName != null ? lastName : "").trim());
            personHolder.dateText.setText(dayAndMonth(date));
            // The placeholder shows while the thumbnail loads.
            Glide.with(context).load(thumbnail).placeholder(R.drawable.ic_dashboard_placeholder).circleCrop().into(personHolder.image);
        }
    }

    /**
     * Shows a date such as "1990-12-03" as "03 Dec": the day being celebrated, without its year.
     */
    static String dayAndMonth(String date) {
        // The date is parsed with the English locale and formatted in the device's locale. A null
        // or unparseable date is caught and returned as it is, so the tile shows the raw text.
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date);
            return new SimpleDateFormat("dd MMM", Locale.getDefault()).format(parsed);
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * The views are looked up once per holder and reused on every bind.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {

        public final TextView titleText;
        public final TextView wishText;

        public HeaderHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_greeting_header);
            wishText = itemView.findViewById(R.id.tv_greeting_wish);
        }
    }

    public static class PersonHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final TextView nameText;
        public final TextView dateText;

        public PersonHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_greeting_user);
            nameText = itemView.findViewById(R.id.tv_greeting_name);
            dateText = itemView.findViewById(R.id.tv_greeting_date);
        }
    }
}
