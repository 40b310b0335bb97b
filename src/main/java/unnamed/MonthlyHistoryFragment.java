/*
 * Shows one month of point transactions for a category in a scrollable list, with buttons to step
 * to earlier or later months. onCreateView builds the views, shows the current month label, wires
 * the buttons and calls loadTransactions with the date passed in the arguments. loadTransactions
 * sends a request through RestService and passes this fragment as the callback, so the reply
 * arrives in onSuccess or onFailure tagged HISTORY. onSuccess parses the JSON array into
 * HistoryItem rows, totals their points and swaps between the list, an error text and a
 * category-specific empty-state panel. The arguments read in onCreate (slug, date, colour, flag)
 * drive both the request URL and the empty-state choice.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.root.luxottica.R;

import fragment.NavigationDrawerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import utils.AppController;

public class MonthlyHistoryFragment extends Fragment implements RestCallback {
    public RecyclerView monthlyList;
    public YearUtils dataSource;
    public List<YearUtils> items;
    public TextView weekPointsText, monthText, errorText;
    /**
     * How many periods back from the current one the screen shows, passed to
     * YearUtils.getWeekInfo; 1 is the newest, and the button handlers keep it at 1 or more.
     */
    public int weekOffset = 1;
    /**
     * Date sent with the monthly request; it starts from the arguments and is replaced by the
     * dateValue of the first period entry after each navigation.
     */
    public String selectedDate;
    public Context context;
    public RelativeLayout gotoLayout;
    public Button gotoButton;
    public TextView defaultText;
    public String backgroundColor;
    /**
     * When true, only rows named "Reward Redemption" are listed, though every row still counts
     * toward the points total.
     */
    public boolean cerraRewardsApp;
    /**
     * Category filter for the request and the key for the empty-state and goto behaviour; a blank
     * slug means all categories and no goto panel.
     */
    public String slug;

    public MonthlyHistoryFragment() {
        AppController.getInstance().getHeaderMap();
    }

    @Override
    public void onAttach(Context context) {
        // The stored context is used for strings, the layout manager, the REST call and alerts,
        // and is later cast to Activity and to the drawer callbacks, so the host must be both.
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            selectedDate = getArguments().getString("selected_date");
            backgroundColor = getArguments().getString("background_color");
            cerraRewardsApp = getArguments().getBoolean("is_cerra_rewards_app", false);
            slug = getArguments().getString("slug");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_monthview, container, false);
        dataSource = new YearUtils();

        monthlyList = rootView.findViewById(R.id.rv_monthly);
        errorText = rootView.findViewById(R.id.tv_error);
        weekPointsText = rootView.findViewById(R.id.tv_week_points);

        // Apps whose package name contains "ntuc" hide the weekly points total.
        String packageName = getActivity().getPackageName();
        if(packageName.contains("ntuc")) {
            weekPointsText.setVisibility(View.GONE);
        }

        // Initialize relative layout and its child views
        gotoLayout = rootView.findViewById(R.id.relative_goto);
        defaultText = rootView.findViewById(R.id.tv_default_text);
        monthText = rootView.findViewById(R.id.tv_month);

        //get the current period
        items = dataSource.getWeekInfo(1);
        // The header comes from getWeekInfo(1), but the first request uses selectedDate from the
        // arguments, so the two agree only if the caller passed the matching date.
        monthText.setText(String.format("%s , %s", items.get(0).monthLabel, items.get(0).yearLabel));

        //init the buttons for previous & future periods
        LinearLayout preWeek = rootView.findViewById(R.id.ll_pre_week);
        LinearLayout nextWeek = rootView.findViewById(R.id.ll_next_week);


        monthlyList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        loadTransactions(selectedDate);


        // Cast once here, so a host that does not implement NavigationDrawerCallbacks throws
        // ClassCastException when the view is created, not when the button is pressed.
        NavigationDrawerFragment.NavigationDrawerCallbacks activity = (NavigationDrawerFragment.NavigationDrawerCallbacks) context;


        gotoButton = rootView.findViewById(R.id.btn_goto);
        // Maps the slug to a drawer item (10, 3 or 6) so the user can go where such activity is
        // recorded; any other slug makes the click do nothing.
        gotoButton.setOnClickListener(v -> {
            if (slug.equals(context.getString(R.string.healthy_activities))) {
                activity.onItemSelected(10, 0);
            } else if (slug.equals(context.getString(R.string.check_in_events))) {
                activity.onItemSelected(3, 0);
            } else if (slug.equals(context.getString(R.string.check_in_events_facilities))) {
                activity.onItemSelected(6, 0);
            }
        });

        preWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving back has no limit: offset 1 becomes 2, then 3, each time reloading with
                // the first entry's dateValue.
                weekOffset++;
                if (weekOffset == 0) weekOffset = 1;
                items = dataSource.getWeekInfo(weekOffset);
                monthText.setText(String.format("%s , %s", items.get(0).monthLabel, items.get(0).yearLabel));
                selectedDate = items.get(0).dateValue;

               loadTransactions(selectedDate);
            }
        });

        nextWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Moving forward stops at the newest period: from offset 3, one tap loads 2, a
                // second loads 1, and a third drops to 0, which fails the check, resets to 1 and
                // skips the reload.
                if (--weekOffset > 0) {
                    items = dataSource.getWeekInfo(weekOffset);
                    monthText.setText(String.format("%s , %s", items.get(0).monthLabel, items.get(0).yearLabel));
                    selectedDate = items.get(0).dateValue;
                    loadTransactions(selectedDate);
                } else {
                    weekOffset = 1;
                }


            }
        });

        return rootView;
    }

    /**
     * Builds the monthly transactions URL and sends it with the app's header map; with no network
     * it only shows an alert and nothing is requested.
     */
    public final void loadTransactions(String dateParam) {
        if (AppController.isNetworkAvailable()) {
            // A blank slug (after trimming) gives "finance/api/transactions/monthly/?date=D". A
            // slug S gives "...monthly/?category=S&date=D".
            String url = slug.trim().equals("")
                    ? StringHelper.concat("finance/api/transactions/monthly/?date=", dateParam)
                    : StringHelper.appendAndBuild(StringHelper.newBuilder("finance/api/transactions/monthly/?category="), slug, "&date=", dateParam);
            HashMap<String, String> headers = AppController.getInstance().getHeaderMap();
            // The loading text and the HISTORY tag go to MyCallback, which reports back to this
            // fragment through onSuccess or onFailure.
            RestService.getInstance(context).getHistoryDetails(headers, url,
                    new MyCallback<>(context, this, true, context.getString(R.string.loading_data), ApiConstants.RequestType.HISTORY));
        } else {
            AppController.getInstance().showAlert((Activity) context, true, context.getString(R.string.error),
                    context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Handles only HISTORY replies; the body's string form must be a JSON array, and a
     * JSONException leaves the views as they were apart from the hidden goto panel.
     */
    @Override
    public void onSuccess(Response response, ApiConstants.RequestType requestType) {
        String strResponse = "", eventType;
        switch (requestType) {
            case HISTORY:
                strResponse = response.body().toString();
                // Hidden first so an empty-state panel from an earlier month does not stay visible
                // once that month has data.
                gotoLayout.setVisibility(View.GONE);
                try {
                    ArrayList<HistoryItem> data = new ArrayList<HistoryItem>();
                    JSONArray totalTransactionsJsonArray = new JSONArray(strResponse);

                    // An empty month shows zero points and the error text; a non-blank slug also
                    // shows the goto panel with a message chosen by slug.
                    if (totalTransactionsJsonArray.length() < 1) {
                        weekPointsText.setText(String.format("%s %s", CoroutineUtils.formatPoints(0), context.getString(R.string.pts)));
                        errorText.setVisibility(View.VISIBLE);
                        monthlyList.setVisibility(View.GONE);
                        if (!slug.trim().equals("")) {
                            gotoLayout.setVisibility(View.VISIBLE);
                            defaultText.setTypeface(null, Typeface.BOLD);
                            // Only this first slug check ignores case; the others need an exact
                            // match, and unmatched slugs keep the earlier text but hide the
                            // button.
                            if (slug.equalsIgnoreCase(context.getString(R.string.healthy_activities))) {
                                defaultText.setText(R.string.no_data_in_health_activity);
                                gotoButton.setText(R.string.connect);
                            }
                            else if (slug.equals(context.getString(R.string.corporate_program))) {
                                defaultText.setText(R.string.no_data_in_program);
                                gotoButton.setVisibility(View.GONE);
                            }
                            else if (slug.equals(context.getString(R.string.check_in_events))) {
                                defaultText.setText(R.string.havent_checked_any_event);
                                gotoButton.setText(getString(R.string.event_check_in));
                                gotoButton.setBackgroundResource(R.drawable.viewall);
                            }
                            else if (slug.equals(context.getString(R.string.check_in_events_facilities))) {
                                defaultText.setText(R.string.havent_checked_any_facility_event);
                                gotoButton.setText(R.string.event_check_in);
                                gotoButton.setBackgroundResource(R.drawable.viewall);
                            }
                            else if (slug.equals(context.getString(R.string.employee_rewards))) {
                                gotoButton.setVisibility(View.GONE);
                            } else {
                                gotoButton.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        errorText.setVisibility(View.GONE);
                        monthlyList.setVisibility(View.VISIBLE);
                        int weekPointsTotal = 0;
                        // Each transaction must have barcode, reason (with name and
                        // category_name), points, created, icon and context, or
                        // getString/getJSONObject throws and the list is not updated.
                        for (int i = 0; i < totalTransactionsJsonArray.length(); i++) {
                            JSONObject transaction = totalTransactionsJsonArray.getJSONObject(i);
                            String barcode = transaction.getString("barcode");
                            JSONObject reason = transaction.getJSONObject("reason");
                            String itemName = reason.getString("name");
                            String itemCategory = reason.getString("category_name");
                            String itemPoints = transaction.getString("points");
                            // Points are summed over every transaction before any filtering, e.g.
                            // rows of 10, 20 and -5 give 25.
                            weekPointsTotal += Integer.parseInt(itemPoints);
                            String itemDate = transaction.getString("created");
                            String itemIconPath = transaction.getString("icon");

                            JSONObject tx_context = transaction.getJSONObject("context");
                            String redeemType = "";
                            if (tx_context.has("redemption_type")) {
                                redeemType = tx_context.getString("redemption_type");
                            }
                            String redeemCode = "";
                            if (tx_context.has("redemption_code")) {
                                redeemCode = tx_context.getString("redemption_code");
                            }
                            String cardNumber = "";
                            // A card number is read only for the qwikcilver redemption type;
                            // otherwise it stays empty.
                            if (redeemType.equalsIgnoreCase("qwikcilver")) {
                                if (tx_context.has("cardnumber")) {
                                    cardNumber = tx_context.getString("cardnumber");
                                }
                            }
                            // The first context key found sets eventType, in this order:
                            // facility_location_name, value, event_type, reward_name, else empty.
                            // The event_type branch also replaces the row name with event_name
                            // when present.
                            if (tx_context.has("facility_location_name")) {
                                eventType = tx_context.getString("facility_location_name");
                            } else if (tx_context.has("value")) {
                                eventType = tx_context.getString("value");
                            } else if (tx_context.has("event_type")) {
                                if (tx_context.has("event_name")) {
                                    itemName = tx_context.getString("event_name");
                                }
                                eventType = tx_context.getString("event_type");
                            } else if (tx_context.has("reward_name")) {
                                eventType = tx_context.getString("reward_name");
                            } else {
                                eventType = "";
                            }
                            String rewardName = tx_context.optString("reward_name");
                            String rewardImageUrl = transaction.optString("reward_image_url");

                          // With the flag set, a month whose rows are all other kinds still shows
                          // its points total but ends in the error view below.
                          if(!cerraRewardsApp) {
                                data.add(new HistoryItem(itemName, itemCategory, itemPoints, itemDate, itemIconPath, eventType, redeemCode, barcode, cardNumber, redeemType, rewardName, rewardImageUrl));
                            }
                            else{
                                if(itemName.equalsIgnoreCase("Reward Redemption")) {
                                    data.add(new HistoryItem(itemName, itemCategory, itemPoints, itemDate, itemIconPath, eventType, redeemCode, barcode, cardNumber, redeemType, rewardName, rewardImageUrl));
                                }
                            }
                        }
                        weekPointsText.setText(String.format("%s %s", CoroutineUtils.formatPoints(weekPointsTotal), context.getString(R.string.pts)));
                        // Checked again because filtering can leave no rows even when the array
                        // was non-empty.
                        if (data.size() > 0) {
                            errorText.setVisibility(View.GONE);
                            monthlyList.setVisibility(View.VISIBLE);
                            // A new adapter is built for each reply, so each month replaces the
                            // rows of the previous one.
                            HistoryAdapter recentHistoryAdapter = new HistoryAdapter(context, data, mListener,backgroundColor,cerraRewardsApp);
                            monthlyList.setAdapter(recentHistoryAdapter);
                        } else {
                            errorText.setVisibility(View.VISIBLE);
                            monthlyList.setVisibility(View.GONE);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Only HISTORY failures are handled; the alert shows the throwable's localized message.
     */
    @Override
    public void onFailure(Call call, Throwable t, ApiConstants.RequestType requestType) {
        switch (requestType) {
            case HISTORY:
                AppController.getInstance().showAlert((Activity) context, true, context.getString(R.string.error), t.getLocalizedMessage());
        }
    }

    /**
     * Called by the adapter when a row's barcode is requested; it opens BarcodeDialogFragment
     * under the "barcode" tag with the row's barcode, type, card number and image URL.
     */
    public HistoryAdapter.Listener mListener = new HistoryAdapter.Listener() {
        @Override
        public void onBarcodeRequested(String barcode, String type, String cardNumber,String imageUrl) {
            BarcodeDialogFragment.newInstance(barcode, type, cardNumber,imageUrl).show(getFragmentManager(), "barcode");
        }
    };
}
