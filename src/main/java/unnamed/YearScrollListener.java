/*
 * Keeps a calendar's current month and its year-selector button text in step with the month list
 * while it scrolls, and announces the button text for accessibility once scrolling stops.
 */
package unnamed;

import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public class YearScrollListener extends RecyclerView.OnScrollListener {
    public final MonthsAdapter adapter;
    public final CalendarFragment calendar;
    public final MaterialButton yearSelector;

    public YearScrollListener(CalendarFragment calendarFragment, MonthsAdapter monthsAdapter, MaterialButton materialButton) {
        this.calendar = calendarFragment;
        this.adapter = monthsAdapter;
        this.yearSelector = materialButton;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE.
        if (newState == 0) {
            recyclerView.announceForAccessibility(this.yearSelector.getText());
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int position;
        // Backward scrolls read the first visible month and others, dx 0 included, the last.
        if (dx < 0) {
            position = this.calendar.getLayoutManager().findFirstVisibleItemPosition();
        } else {
            position = this.calendar.getLayoutManager().findLastVisibleItemPosition();
        }
        this.calendar.currentMonth = this.adapter.getMonth(position);
        Button button = this.yearSelector;
        MonthsAdapter monthsAdapter = this.adapter;
        // Position 14 from a March start month names May of the following year.
        button.setText(monthsAdapter.bounds.start.plusMonths(position).getLongName(monthsAdapter.context));
    }
}
