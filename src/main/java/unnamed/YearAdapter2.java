/*
 * RecyclerView adapter for a year picker with one TextView row per year, showing
 * host.state.yearCount rows from the constraints' startYear. Binding sets the year text and a
 * spoken description, then picks a style. The style is today's style for the current year,
 * replaced by the selected style if any selected day falls in that year. Binding then applies the
 * style and attaches a DayClickListener carrying the year.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

public class YearAdapter2 extends RecyclerView.Adapter {
    public final CalendarFragment<?> host;

    @NonNull
    @Override
    public OnClickCancel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent for layout params but not attached; the RecyclerView adds the
        // row itself.
        TextView item = (TextView) LayoutInflater.from(parent.getContext()).inflate(MaterialLayouts.mtrl_calendar_year, parent, false);
        return new OnClickCancel(item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OnClickCancel holder2 = (OnClickCancel) holder;
        // The row position is an offset from startYear, so position 0 is startYear itself.
        int year = host.state.constraints.startYear + position;
        holder2.yearTxt.setText(String.format(Locale.getDefault(), "%d", year));
        TextView txtView = holder2.yearTxt;
        Context ctx = txtView.getContext();
        String descFormat = ctx.getString(MaterialStrings.mtrl_picker_navigate_to_year_description);
        txtView.setContentDescription(String.format(descFormat, year));
        ItemTextStyle style;
        Calendar today = CalendarUtils.getTodayCalendar();
        if (today.get(Calendar.YEAR) == year) {
            style = host.styles.yearTodayStyle;
        } else {
            style = host.styles.yearStyle;
        }

        // Selected days come as millisecond timestamps, and each one is read through the same
        // Calendar.
        Iterable<Long> selectedTimestamps = host.dateSelector.getSelectedDays();

        Iterator<Long> timestampIterator = selectedTimestamps.iterator();

        while (true) {
            while (timestampIterator.hasNext()) {
                long timestamp = (Long) timestampIterator.next();
                // Reusing today's Calendar is safe, because its year was already compared above.
                today.setTimeInMillis(timestamp);
                if (today.get(Calendar.YEAR) == year) {
                    // The selected style wins over today's style; more matching days change
                    // nothing further.
                    style = host.styles.yearSelectedStyle;

                }
            }

            style.apply(holder2.yearTxt);
            holder2.yearTxt.setOnClickListener(new DayClickListener(this, year));
            return;
        }
    }

    /**
     * Inverse of the mapping in onBindViewHolder: subtracts startYear from the given value.
     */
    public int getYearOffset(int position) {
        return position - host.state.constraints.startYear;
    }

    @Override
    public int getItemCount() {
        return host.state.yearCount;
    }

    public static class OnClickCancel extends RecyclerView.ViewHolder {
        public final TextView yearTxt;

        public OnClickCancel(@NonNull TextView holder2) {
            super(holder2);
            yearTxt = holder2;
        }
    }

    public YearAdapter2(CalendarFragment<?> host) {
        this.host = host;
    }
}
