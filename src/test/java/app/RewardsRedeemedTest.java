/*
 * Builds the redeemed-voucher screen straight from the intent its factory makes, after a sign-in,
 * and checks what it shows and where its buttons lead. The open helper fixes every argument except
 * the redemption status and one coordinate value, so each test varies only those two. Each tap is
 * checked by taking the next started intent from the Robolectric shadow, which removes it from the
 * queue once read.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import activity.rewardz.RedeemedRewardActivity;
import activity.rewardz.SeeAllRewardsActivity;
import activity.userprofile.MainActivity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.root.luxottica.R;
import unnamed.RedemptionStatus;

/** J6: the redeemed voucher screen, opened with the intent its createIntent builds. */
@RunWith(RobolectricTestRunner.class)
public class RewardsRedeemedTest extends AppTestBase {

    /**
     * Signs in first and discards the returned intent, so the screen opens for a signed-in user.
     * The one latitude argument is passed twice, in both coordinate places after the contact
     * email. setup() runs create, start and resume, so the views are filled before this returns.
     */
    private static RedeemedRewardActivity open(int status, double latitude) {
        DrawerTest.signIn("amy@example.com", "secret12", "123456");
        Intent intent = RedeemedRewardActivity.IntentFactory.createIntent(RuntimeEnvironment.getApplication(),
                "e_voucher", "https://example.com/img/coffee.png", "https://example.com/img/coffee-thumb.png",
                "Coffee voucher", "150", "2027-06-30", "One large coffee.", "", "Show the code at the counter.",
                "", "https://example.com/bean", "+6500000001", "bean@example.com", latitude, latitude,
                "CV-1234", "https://example.com/codes/CV-1234.png", "REF-1", "", "Food & Drinks", "food-drinks",
                status, 0, false, true, new ArrayList<>(List.of("coffee")), "az", false, "4321", "");
        return Robolectric.buildActivity(RedeemedRewardActivity.class, intent).setup().get();
    }

    private static String text(RedeemedRewardActivity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // layout lacks it.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void usedVoucherShowsCodeAndBackReturnsToTheSameList() {
        // With USE_NOW the code is shown: the barcode text gets a "Code: " prefix, the pin row is
        // visible with the given pin, and the card number row stays hidden.
        RedeemedRewardActivity screen = open(RedemptionStatus.USE_NOW.code, 1.3);
        assertEquals("Coffee voucher", text(screen, R.id.tvRewardName));
        assertEquals("Code: CV-1234", text(screen, R.id.tvBarcode));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvPinCode).getVisibility());
        assertEquals("4321", text(screen, R.id.tvPinCode));
        assertEquals(View.GONE, screen.findViewById(R.id.tvCardNumber).getVisibility());

        // Back must start the rewards list with the same category slug, sub-category list and sort
        // order given at creation, so the user returns to the list they came from.
        screen.findViewById(R.id.back).performClick();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(SeeAllRewardsActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("food-drinks", back.getStringExtra("category_slug"));
        assertEquals(List.of("coffee"), back.getStringArrayListExtra("selected_sub_categories_list"));
        assertEquals("az", back.getStringExtra("sort_by"));
    }

    @Test
    public void useLaterHidesCodeAndOpensWallet() {
        // With USE_LATER the copy row is gone and the info line holds the use-later message
        // resource.
        RedeemedRewardActivity screen = open(RedemptionStatus.USE_LATER.code, 1.3);
        assertEquals(View.GONE, screen.findViewById(R.id.llCopy).getVisibility());
        assertEquals(screen.getString(R.string.evoucher_use_later_message), text(screen, R.id.tvUseLaterInfo));

        // The wallet button is expected to go to MainActivity carrying an action extra, not to a
        // separate wallet activity.
        screen.findViewById(R.id.btnViewInMyActivity).performClick();
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("open_my_activity", main.getStringExtra("action"));
    }

    @Test
    public void withoutLocationTheMapShowsAnError() {
        // -999.0 goes in for both coordinates, and the test expects the location row to raise an
        // error dialog and start no activity, so getNextStartedActivity gives null.
        RedeemedRewardActivity screen = open(RedemptionStatus.USE_NOW.code, -999.0);
        screen.findViewById(R.id.llLocation).performClick();
        AlertDialog dialog = waitForDialog();
        assertEquals("No location found.", message(dialog));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
