/*
 * Tests the points history screen opened from the main screen's drawer. It uses a year tab list
 * (YearAdapter), a transaction list (HistoryAdapter) and an available-points label. The tests read
 * rows from the adapter's items and bound row views only after advancing the looper clock with
 * frames. Selecting a year swaps the list to that year's transactions, and a year with none shows
 * the no-data layout. A token the server refuses brings up an error dialog and leaves the list and
 * points empty.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.userprofile.MainActivity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.root.luxottica.R;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import unnamed.HistoryAdapter;
import unnamed.HistoryItem;
import unnamed.SharedDatabase;
import unnamed.YearAdapter;

/** The points history, drawer position 9: year tabs, the year's transactions, available points. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends AppTestBase {

    /** Signs in, opens the main screen and picks History in its drawer. */
    private static MainActivity openHistory(String email, String password, String code) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, DrawerTest.signIn(email, password, code)).setup().get();
        tapDrawerRow(main, R.id.history);
        waitFor(() -> main.findViewById(R.id.rvHistory) != null);
        return main;
    }

    private static List<HistoryItem> rows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rvHistory);
        // Rows are read from the adapter's items, so they need not be laid out yet.
        return ((HistoryAdapter) list.getAdapter()).items;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Lets the lists lay out their rows (frames come with the clock). */
    private static void frames() {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /** Taps the year tab showing the year. */
    private static void selectYear(MainActivity main, String year) {
        RecyclerView tabs = main.findViewById(R.id.rvYear);
        frames();
        // If the year isn't a tab, indexOf gives -1, the holder lookup returns null and the click
        // throws, failing the test.
        int position = ((YearAdapter) tabs.getAdapter()).years.indexOf(year);
        tabs.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void showsTheYearsTransactionsAndAvailablePoints() {
        MainActivity main = openHistory("amy@example.com", "secret12", "123456");
        waitFor(() -> text(main, R.id.tvAvailablePoints).length() > 0);
        // The points label arrives apart from the rows, so it gets its own wait.
        assertEquals("1050 Points", text(main, R.id.tvAvailablePoints));

        selectYear(main, "2026");
        // The chosen year's list holds four transactions, the most recent first.
        waitFor(() -> rows(main).size() == 4);
        List<HistoryItem> rows = rows(main);
        assertEquals("Referred a friend", rows.get(0).name);
        assertEquals("+150 Points", rows.get(0).points);
        assertEquals("15 Sep", rows.get(0).date);
        // The redemption: the reward's name and category, the points taken.
        assertEquals("Coffee voucher", rows.get(1).name);
        assertEquals("Coffee bar", rows.get(1).series);
        assertEquals("-150 Points", rows.get(1).points);
        assertEquals("Wellness", rows.get(2).series);
        assertEquals("Launch team bonus", rows.get(3).name);
        // Frames are needed before reading a bound row view; the items alone were checked above.
        frames();
        View first = ((RecyclerView) main.findViewById(R.id.rvHistory)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Referred a friend", ((TextView) first.findViewById(R.id.tv_history_name)).getText().toString());
        assertEquals("+150 Points", ((TextView) first.findViewById(R.id.tv_history_points)).getText().toString());

        selectYear(main, "2025");
        waitFor(() -> rows(main).size() == 1);
        assertEquals("Quarterly sales award", rows(main).get(0).name);
        assertEquals("+300 Points", rows(main).get(0).points);
        // A year with transactions keeps the no-data layout hidden.
        assertEquals(View.GONE, main.findViewById(R.id.noDataLayout).getVisibility());
    }

    @Test
    public void yearWithoutTransactionsShowsNoData() {
        MainActivity main = openHistory("ben@example.com", "hunter22", "654321");
        RecyclerView tabs = main.findViewById(R.id.rvYear);
        List<String> years = ((YearAdapter) tabs.getAdapter()).years;
        String empty = null;
        // Keeps the last year in the list other than 2026. Example: tabs 2026 and 2025 give 2025;
        // a list with only 2026, or an empty list, leaves null, and the assumption below skips the
        // test.
        for (String year : years) {
            empty = year.equals("2026") ? empty : year;
        }
        Assume.assumeNotNull(empty);
        // An effectively final copy is needed for use inside the lambdas.
        String emptyYear = empty;
        // The first year's load must settle first, so the later no-data view can't come from the
        // screen's starting state.
        waitFor(() -> !rows(main).isEmpty() || main.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE);
        selectYear(main, emptyYear);
        waitFor(() -> main.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.rvHistory).getVisibility());
        assertEquals("No data to display", text(main, R.id.tvNoData));
        assertTrue(rows(main).isEmpty());
    }

    @Test
    public void rejectedSessionShowsTheServerError() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, DrawerTest.signIn("amy@example.com", "secret12", "123456")).setup().get();
        // The token is no longer one the server issued.
        SharedDatabase.getInstance(main).setToken("0000000000");
        // Clears Robolectric's record of earlier dialogs, so the dialog read next comes from this
        // tap.
        ShadowAlertDialog.reset();
        tapDrawerRow(main, R.id.history);
        AlertDialog dialog = waitForDialog();
        assertEquals("Error", String.valueOf(shadowOf(dialog).getTitle()));
        // The message is also passed as the failure text, so a mismatch shows what the server
        // said.
        assertTrue(message(dialog), message(dialog).contains("Invalid token."));
        assertTrue(rows(main).isEmpty());
        // The refused load leaves the points label empty as well as the rows.
        assertEquals("", text(main, R.id.tvAvailablePoints));
    }
}
