/*
 * Tests redeeming rewards from their detail screens and reading the wallet tab of the main screen,
 * against the test backend. open builds a detail activity and waits until its title is filled in.
 * redeemVoucher clicks redeem and waits for the confirmation fragment, whose use now and use later
 * buttons decide which activity starts next. Each step builds the next activity from the intent
 * Robolectric recorded, and the tests then check its extras, the points left or the wallet rows.
 * The wallet test holds the backend's monitor so that two category requests overlap, then checks
 * that the older answer does not add to the list.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.rewardz.RedeemedRewardActivity;
import activity.rewardz.RewardDetailActivity;
import activity.rewardz.RewardzDetailActivity;
import activity.rewardz.SeeAllRewardsActivity;
import activity.userprofile.MainActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.tabs.TabLayout;
import com.root.luxottica.R;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import retrofit.RestService;
import unnamed.RedemptionConfirmationFragment;
import unnamed.RedemptionStatus;
import unnamed.VoucherResponse;
import utils.AppController;

/** J4: a reward's detail and its redemption; J8: the voucher kept for later in "My wallet". */
@RunWith(RobolectricTestRunner.class)
public class RewardsRedeemTest extends AppTestBase {

    /**
     * Idles 20 ms of main looper work before each check, so answers and layout passes can land
     * between checks.
     */
    private static void waitForLayout(BooleanSupplier condition) {
        waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /**
     * Returns null instead of throwing and accepts a null list, so it can serve as a wait
     * condition before the list exists or holds the row.
     */
    private static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // An empty title means the reward's detail has not loaded yet.
        waitForLayout(() -> !text(activity, R.id.tvRewardTitle).isEmpty());
        return activity;
    }

    /** Redeems on the detail screen; an e-voucher then asks: use now or use later. */
    private static RedemptionConfirmationFragment redeemVoucher(RewardzDetailActivity detail) {
        detail.findViewById(R.id.btnRedeem).performClick();
        // The fragment is looked up until it exists, because it appears in fragment_container only
        // after the redeem click is handled.
        waitForLayout(() -> detail.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        return (RedemptionConfirmationFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void voucherFromTheCategoryListIsRedeemedAndUsedNow() {
        Intent signedIn = DrawerTest.signIn("amy@example.com", "secret12", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signedIn).setup().get();
        main.onItemSelected(8, 0);
        waitForLayout(() -> rowWithText(main.findViewById(R.id.rvBrowseAllRewards), "Food & Drinks") != null);
        rowWithText(main.findViewById(R.id.rvBrowseAllRewards), "Food & Drinks").performClick();
        SeeAllRewardsActivity list = Robolectric.buildActivity(SeeAllRewardsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitForLayout(() -> rowWithText(list.findViewById(R.id.rvRewardsList), "Coffee voucher") != null);
        rowWithText(list.findViewById(R.id.rvRewardsList), "Coffee voucher").performClick();

        Intent toDetail = shadowOf(list).getNextStartedActivity();
        assertEquals(RewardzDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        RewardzDetailActivity detail = open(RewardzDetailActivity.class, toDetail);
        assertEquals("Coffee voucher", text(detail, R.id.tvRewardTitle));
        assertEquals("150 points", text(detail, R.id.tvRewardPoints));

        RedemptionConfirmationFragment confirmation = redeemVoucher(detail);
        // The confirmation writes the points as 150 Points, while the detail screen shows 150
        // points.
        assertEquals("150 Points", ((TextView) confirmation.requireView().findViewById(R.id.tvRewardPoints)).getText().toString());
        confirmation.requireView().findViewById(R.id.btnUseNow).performClick();
        // Peeking leaves the started intent queued for the next line to take.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent voucher = shadowOf(detail).getNextStartedActivity();
        assertEquals(RedeemedRewardActivity.class.getName(), voucher.getComponent().getClassName());
        assertEquals("Coffee voucher", voucher.getStringExtra("reward_name"));
        assertEquals("R1-2", voucher.getStringExtra("voucher_code"));
        // Using the voucher now opens the voucher screen with the USE_NOW code.
        assertEquals(RedemptionStatus.USE_NOW.code, voucher.getIntExtra("status_code", 0));

        // The server took the points: the dashboard shows 1050 - 150.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, signedIn).setup().get();
        waitForLayout(() -> again.findViewById(R.id.pieChart) != null
                && String.valueOf(((PieChart) again.findViewById(R.id.pieChart)).getCenterText()).startsWith("900\n"));
    }

    @Test
    public void rewardAboveTheUsersPointsIsRefused() {
        DrawerTest.signIn("amy@example.com", "secret12", "123456");
        RewardzDetailActivity detail = open(RewardzDetailActivity.class,
                RewardzDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 3, "physical_delivery"));
        detail.findViewById(R.id.btnRedeem).performClick();
        // Delivery or pickup: pickup redeems at once; 1500 points are more than Amy's 1050.
        AlertDialog modes = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout choices = (LinearLayout) shadowOf(modes).getView();
        ((CheckBox) choices.getChildAt(1)).setChecked(true);
        modes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until a new alert replaces the mode dialog; that new alert is then read as the
        // refusal.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != modes);
        assertEquals("You do not have enough points to redeem this reward.", message(ShadowAlertDialog.getLatestAlertDialog()));
        // No activity was started, so the refusal stopped the redemption on this screen.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void giftCardNeedsAnOutletAndAnAmount() {
        DrawerTest.signIn("amy@example.com", "secret12", "123456");
        Intent intent = RewardzDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 5, "qwikcilver");
        // For the type qwikcilver, createIntent targets RewardDetailActivity rather than
        // RewardzDetailActivity, so the factory picks the screen from the type.
        assertEquals(RewardDetailActivity.class.getName(), intent.getComponent().getClassName());
        RewardDetailActivity detail = open(RewardDetailActivity.class, intent);
        detail.findViewById(R.id.btnRedeem).performClick();
        // Redeeming before an outlet is picked shows this alert and goes no further.
        assertEquals("Select outlet", message(ShadowAlertDialog.getLatestAlertDialog()));

        detail.findViewById(R.id.tvSelectedOutlet).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView outlets = popup.getContentView().findViewById(R.id.lvOutlets);
        popup.getContentView().findViewById(R.id.btnSelectOutlet).performClick();
        // Confirming the popup with no outlet selected shows this alert.
        assertEquals("Please select an outlet.", message(ShadowAlertDialog.getLatestAlertDialog()));
        shadowOf(outlets).performItemClick(1);
        popup.getContentView().findViewById(R.id.btnSelectOutlet).performClick();
        // Entry 1 of the outlet list becomes the shown outlet once confirmed, and the popup
        // closes.
        assertEquals("Grand Table Marina, 8 Bayfront Avenue", text(detail, R.id.tvSelectedOutlet));
        assertEquals(false, popup.isShowing());

        ((RadioGroup) detail.findViewById(R.id.rgPoints)).getChildAt(0).performClick();
        detail.findViewById(R.id.btnRedeem).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent voucher = shadowOf(detail).getNextStartedActivity();
        assertEquals(RedeemedRewardActivity.class.getName(), voucher.getComponent().getClassName());
        assertEquals("Grand Table Marina", voucher.getStringExtra("outlet_name"));
        assertEquals("300", voucher.getStringExtra("reward_points"));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void walletDropsTheAnswerOfACategoryNoLongerShown() throws Exception {
        Intent signedIn = DrawerTest.signIn("amy@example.com", "secret12", "123456");
        // Ten ice cream cones and the seed's coffee: eleven redemptions, all Food & Drinks, ten a page.
        VoucherResponse iceCream = new VoucherResponse();
        iceCream.reward = "4";
        iceCream.quantity = "1";
        // The returned instance is not kept; this call comes before the static restInterface field
        // is read.
        RestService.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 10; i++) {
            // execute sends each redemption synchronously on the test thread, so all ten exist
            // before the main screen loads.
            RestService.restInterface.redeemReward(AppController.getInstance().getToken(), iceCream).execute();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signedIn).setup().get();
        main.onItemSelected(8, 0);
        waitForLayout(() -> main.findViewById(R.id.spWalletCategory) != null);
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Spinner categories = main.findViewById(R.id.spWalletCategory);
        RecyclerView wallet = main.findViewById(R.id.rvWallet);
        // Ten ice cream cones and the seeded coffee make eleven rows under All.
        waitForLayout(() -> wallet.getAdapter().getItemCount() == 11);
        categories.setSelection(2, false);
        // Index 2 gives an empty wallet, so the empty text marks that this choice has finished
        // loading.
        waitForLayout(() -> main.findViewById(R.id.tvWalletEmpty).getVisibility() == View.VISIBLE);

        // The server answers nothing while the test holds it. Food & Drinks is asked for, then All
        // is chosen; the Food & Drinks answer is read while All's request waits, and is dropped.
        synchronized (backend) {
            // Idling between the two selections lets the first request go out before the second
            // one is made.
            categories.setSelection(1, false);
            ShadowLooper.idleMainLooper();
            categories.setSelection(0, false);
        }
        // With the backend released, the sleep gives both held requests time to be answered off
        // the main thread.
        Thread.sleep(300);
        synchronized (backend) {
            // Idles the looper for 100 ms so the callbacks of both answers run, with the backend
            // held meanwhile.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // All lists its own eleven rows (not 21, with Food & Drinks' ten before them).
        waitForLayout(() -> wallet.getAdapter().getItemCount() == 11);
    }

    @Test
    public void voucherKeptForLaterWaitsInTheWalletAndIsUsedWhenOpened() {
        Intent signedIn = DrawerTest.signIn("amy@example.com", "secret12", "123456");
        RewardzDetailActivity detail = open(RewardzDetailActivity.class,
                RewardzDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 4, "e_voucher"));
        // Reward 4 is an e-voucher, so redeem shows the confirmation, and use later leads to the
        // main screen instead of the voucher.
        redeemVoucher(detail).requireView().findViewById(R.id.btnUseLater).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent toMain = shadowOf(detail).getNextStartedActivity();
        // The main screen is built below from this intent, and it opens on pager item 1, where the
        // wallet row appears.
        assertEquals("open_my_activity", toMain.getStringExtra("action"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        waitForLayout(() -> rowWithText(main.findViewById(R.id.rvWallet), "Ice cream cone") != null);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        View row = rowWithText(main.findViewById(R.id.rvWallet), "Ice cream cone");
        // A voucher kept for later is labelled as such in its wallet row.
        assertTrue(texts(row).contains("Kept for later"));

        row.performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent voucher = shadowOf(main).getNextStartedActivity();
        assertEquals(RedeemedRewardActivity.class.getName(), voucher.getComponent().getClassName());
        assertEquals("R1-2", voucher.getStringExtra("voucher_code"));
        // Opening the kept voucher from the wallet uses it, so the voucher screen gets the same
        // code and USE_NOW status as a direct use.
        assertEquals(RedemptionStatus.USE_NOW.code, voucher.getIntExtra("status_code", 0));
    }
}
