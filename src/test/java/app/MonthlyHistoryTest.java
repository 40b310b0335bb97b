/*
 * Puts a MonthlyHistoryFragment into the main activity's container with chosen arguments, then
 * checks what it renders from the backend. It checks the month's points total, the rows in its
 * HistoryAdapter, the code dialog opened from a row, and the view after stepping back to a month
 * with no rows. showMonth builds the signed-in activity and commits the fragment synchronously.
 * Each test then waits for the list adapter to appear before reading any text.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import activity.userprofile.MainActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.root.luxottica.R;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import unnamed.BarcodeDialogFragment;
import unnamed.HistoryAdapter;
import unnamed.MonthlyHistoryFragment;

/**
 * The monthly history in the main screen (no screen in this build opens it yet): one month's
 * transactions, their total, a redemption's code, and a month without transactions.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthlyHistoryTest extends AppTestBase {

    /**
     * The arguments are set before the transaction, and commitNow runs it at once, so the
     * fragment's views can be found as soon as this returns.
     */
    private static MainActivity showMonth(String date, String slug) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, DrawerTest.signIn("amy@example.com", "secret12", "123456")).setup().get();
        Bundle args = new Bundle();
        args.putString("selected_date", date);
        args.putString("slug", slug);
        args.putString("background_color", "");
        MonthlyHistoryFragment month = new MonthlyHistoryFragment();
        month.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, month).commitNow();
        return main;
    }

    /**
     * Fails with a ClassCastException if the id names anything but a TextView.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMonthsTransactionsAndARedemptionsCode() {
        MainActivity main = showMonth("2026-07-15", "");
        RecyclerView list = main.findViewById(R.id.rv_monthly);
        // The adapter's arrival is taken as the end of loading; the total is read only after it.
        waitFor(() -> list.getAdapter() != null);
        // The total keeps its sign: one redemption of 150 points reads "-150 pts", while a
        // positive month reads "250 pts" with no plus.
        assertEquals("-150 pts", text(main, R.id.tv_week_points));
        HistoryAdapter adapter = (HistoryAdapter) list.getAdapter();
        assertEquals(1, adapter.getItemCount());
        assertEquals("Reward Redemption", adapter.items.get(0).name);
        assertEquals("-150", adapter.items.get(0).points);
        assertEquals("01 Jul 2026", adapter.items.get(0).date);

        // Five 20 ms idles move the main looper on by 100 ms so row 0 gets bound.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // click would then throw.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_history_code).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog is found by its "barcode" tag; if the tap opened none, assertNotNull fails
        // before the view reads.
        BarcodeDialogFragment dialog = (BarcodeDialogFragment) main.getSupportFragmentManager().findFragmentByTag("barcode");
        assertNotNull(dialog);
        assertEquals("R1-1", ((TextView) dialog.getView().findViewById(R.id.tv_barcode)).getText().toString());
        assertEquals("voucher", ((TextView) dialog.getView().findViewById(R.id.tv_barcode_type)).getText().toString());
    }

    @Test
    public void categoryOfTheMonthAndAnEmptyMonth() {
        MainActivity main = showMonth("2026-06-03", "wellness");
        RecyclerView list = main.findViewById(R.id.rv_monthly);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("250 pts", text(main, R.id.tv_week_points));
        assertEquals("Step challenge", ((HistoryAdapter) list.getAdapter()).items.get(0).name);

        // The month before the current one holds no seeded transactions.
        main.findViewById(R.id.ll_pre_week).performClick();
        // The error view becoming visible marks the empty month. The list is then hidden, the
        // total reads "0 pts" and relative_goto is shown.
        waitFor(() -> main.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("0 pts", text(main, R.id.tv_week_points));
        assertEquals(View.VISIBLE, main.findViewById(R.id.relative_goto).getVisibility());
    }
}
