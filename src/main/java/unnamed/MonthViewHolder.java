/*
 * Holds one month view in a RecyclerView and passes the month view's callbacks a, b and c
 * unchanged to an optional pager listener. With no listener, every callback is dropped. Only c
 * checks its arguments: it rejects a null pick mode or a null day list before forwarding.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.aminography.primedatepicker.monthview.PrimeMonthView;
import com.aminography.primedatepicker.monthview.SimpleMonthView;

import java.util.List;

public final class MonthViewHolder extends RecyclerView.ViewHolder implements DayPickListener, MonthViewListener, SimpleMonthView.h {

    public final PrimeMonthView monthView;
    public final MonthPagerListener listener;

    public MonthViewHolder(PrimeMonthView monthView, MonthPagerListener listener) {
        // The month view itself is the item's root view.
        super(monthView);

        this.monthView = monthView;
        this.listener = listener;
    }

    @Override
    public void a(float d) {
        if (listener != null) {
            listener.a(d);
        }
    }

    @Override
    public void b(ReceiptRecordData prime, int row, int column) {
        if (listener != null) {
            listener.b(prime, row, column);
        }
    }

    @Override
    public void c(DayPickMode pickType, ReceiptRecordData previousClickedDay, ReceiptRecordData previousStartSelectedDay, ReceiptRecordData previousEndSelectedDay, List<? extends ReceiptRecordData> list) {

        if (pickType == null) {
            NullChecks.throwParameterIsNull("pickType");
            throw null;
        }

        if (list == null) {
            NullChecks.throwParameterIsNull("multipleDays");
            throw null;
        }

        if (listener != null) {
            // The raw List cast drops the wildcard so a list of any ReceiptRecordData subtype can
            // be handed on.
            listener.c(pickType, previousClickedDay, previousStartSelectedDay, previousEndSelectedDay, (List) list);
        }
    }
}
