/*
 * Wallet tab that lists the user's redemptions up to the last day of the current year, filtered by
 * the category picked in a spinner. Each pick loads a first page. Binding the last row asks for
 * the next page by following the server's next URL. All replies return through onSuccess, which
 * tells list pages from voucher details by request type and drops list pages that no longer match
 * categorySlug and appending. Tapping a row fetches its detail, switches a kept-for-later voucher
 * to used, then shows it in RedeemedRewardActivity.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import activity.rewardz.RedeemedRewardActivity;

import com.root.luxottica.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;
import retrofit2.Call;
import retrofit2.Response;
import utils.AppController;

/**
 * The "My wallet" tab of RewardsFragment: the user's redemptions of this year, narrowed to one of
 * the reward categories (argument reward_category_list, "All" first), further pages as the list
 * reaches its end. A row opens its voucher; one kept for later is marked used as it opens.
 */
public class ReceiptListViewModel extends BaseFragment implements RestCallback<Object> {

    /**
     * Rows the adapter shows. A first page replaces them and each further page is appended.
     */
    private final List<RedemptionDetail> redemptions = new ArrayList<>();
    private final WalletAdapter adapter = new WalletAdapter();
    private List<RewardCategory> categories = new ArrayList<>();
    /**
     * Next-page URL from the last accepted list reply. Null stops loadNextPage.
     */
    private String nextPageUrl;
    /**
     * True while a list request is pending, so repeated binds of the last row do not send a second
     * page request. onFailure and an accepted list reply clear it.
     */
    private boolean loading;
    /**
     * Whether the pending list request is a further page (true) or a first page (false). onSuccess
     * rejects a reply of the other kind.
     */
    private boolean appending;
    /** The category shown; a reply for another one, or for a page no longer asked for, is dropped. */
    private String categorySlug;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_wallet, container, false);
        // Without this argument the categories stay empty, so the spinner has no entries.
        if (getArguments() != null && getArguments().getParcelableArrayList("reward_category_list") != null) {
            categories = getArguments().getParcelableArrayList("reward_category_list");
        }
        List<String> names = new ArrayList<>();
        for (RewardCategory category : categories) {
            names.add(category.name);
        }
        Spinner spinner = view.findViewById(R.id.spWalletCategory);
        spinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, names));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
                // Every selection restarts from that category's first page.
                load(categories.get(position).slug);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        RecyclerView list = view.findViewById(R.id.rvWallet);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        // With no categories the spinner has nothing to select, so the unfiltered list is loaded
        // here instead.
        if (categories.isEmpty()) {
            load("all");
        }
        return view;
    }

    /** The first page of the year's redemptions, of one category unless "all". */
    private void load(String categorySlug) {
        // Offline, an alert is shown and nothing changes, so the previous category and flags
        // remain.
        if (!AppController.isNetworkAvailable()) {
            AppController.getInstance().showAlertDialog(requireActivity(), true, getString(R.string.error), getString(R.string.no_internet_connection));
            return;
        }
        // These are set before the request goes out so onSuccess can match the reply against them.
        loading = true;
        appending = false;
        this.categorySlug = categorySlug;
        // The current year followed by -12-31, so the query covers the redemptions up to this
        // year's last day.
        String date = Calendar.getInstance().get(Calendar.YEAR) + "-12-31";
        MyCallback<RedemptionList> callback = new MyCallback<>(getActivity(), this, true, getString(R.string.loading_data), ApiConstants.RequestType.MY_REDEMPTION);
        // The all slug uses the plain endpoint, which sends no category parameter. That is why
        // onSuccess expects a null category for it.
        if ("all".equals(categorySlug)) {
            RestService.getInstance(getContext()).getMyRedemption(AppController.getInstance().getToken(), date, callback);
        } else {
            RestService.getInstance(getContext()).getFilteredRedemptionList(AppController.getInstance().getToken(),
                    "redemptions/api/redemptions/yearly/?date=" + date + "&category=" + categorySlug, callback);
        }
    }

    private void loadNextPage() {
        // Returns while a request is pending, after the last page (next is null), or when offline.
        // Unlike load, this path shows no alert when offline.
        if (loading || nextPageUrl == null || !AppController.isNetworkAvailable()) {
            return;
        }
        loading = true;
        appending = true;
        // The next URL is passed as the server gave it. The callback shows no progress dialog, so
        // paging does not cover the list.
        RestService.getInstance(getContext()).getNextPageRedemption(AppController.getInstance().getToken(), nextPageUrl,
                new MyCallback<>(getActivity(), this, false, null, ApiConstants.RequestType.MY_REDEMPTION));
    }

    /** A voucher kept for later is used as it opens; any other opens as it is. */
    private void open(RedemptionDetail redemption) {
        // The full record is fetched first, because onSuccess decides from its voucher status
        // whether to mark it used before showing it.
        RestService.getInstance(getContext()).getRedemptionDetail(AppController.getInstance().getToken(), redemption.pk,
                new MyCallback<>(getActivity(), this, true, getString(R.string.loading_data), ApiConstants.RequestType.REDEMPTION_DETAIL));
    }

    @Override
    public void onSuccess(Response<Object> response, ApiConstants.RequestType requestType) {
        // A reply that arrives after the fragment is detached is ignored.
        if (!isAdded()) {
            return;
        }
        if (requestType == ApiConstants.RequestType.MY_REDEMPTION) {
            // The URL that was actually requested, used to tell which category and page this reply
            // answers.
            HttpUrl asked = response.raw().request().url();
            // A reply is kept only if its category matches the one shown (null for all) and the
            // presence of a page parameter matches appending. A first page has none and a further
            // page has one. For example, if the user switches to category b while a further page
            // of a is pending, that reply carries category=a and is dropped.
            if (!Objects.equals(asked.queryParameter("category"), "all".equals(categorySlug) ? null : categorySlug)
                    || appending == (asked.queryParameter("page") == null)) {
                return;
            }
            loading = false;
            RedemptionList page = (RedemptionList) response.body();
            // A first page replaces the rows and a further page adds to them.
            if (!appending) {
                redemptions.clear();
            }
            redemptions.addAll(page.results);
            // A null next ends paging, because loadNextPage returns early without it.
            nextPageUrl = page.next;
            // The empty label shows only when no rows are left after this page.
            requireView().findViewById(R.id.tvWalletEmpty).setVisibility(redemptions.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        } else if (requestType == ApiConstants.RequestType.REDEMPTION_DETAIL
                && ((RedemptionDetail) response.body()).voucherStatus == RedemptionStatus.USE_LATER.code) {
            // Patches the voucher to the use-now code with a JSON body built from
            // RedemptionStatus. That reply arrives with a request type of neither list nor detail,
            // so it lands in the last branch.
            RestService.getInstance(getContext()).updateVoucherStatus(AppController.getInstance().getToken(),
                    ((RedemptionDetail) response.body()).pk,
                    RequestBody.create(MediaType.parse("application/json"), "{\"voucher_status\": " + RedemptionStatus.USE_NOW.code + "}"),
                    new MyCallback<>(getActivity(), this, true, getString(R.string.loading_data), ApiConstants.RequestType.UPDATE_VOUCHER_STATUS));
        } else if (requestType == ApiConstants.RequestType.REDEMPTION_DETAIL) {
            // A voucher not kept for later opens at once, unchanged.
            showVoucher((RedemptionDetail) response.body());
        } else {
            // The update reply body is handled as a JSON string, and Gson parses it into a
            // RedemptionDetail before it is shown.
            RedemptionDetail used = new com.google.gson.Gson().fromJson((String) response.body(), RedemptionDetail.class);
            showVoucher(used);
        }
    }

    private void showVoucher(RedemptionDetail r) {
        // Without contact details, phone and email pass as null.
        String phone = r.contactDetails == null ? null : r.contactDetails.phone;
        String email = r.contactDetails == null ? null : r.contactDetails.email;
        // Fixed values fill the fields that a redemption record does not supply: empty strings,
        // -999.0 for both coordinates, zero, false and an empty list. The voucher code is passed
        // twice.
        startActivity(RedeemedRewardActivity.IntentFactory.createIntent(requireContext(), r.redemptionType, r.imageUrl,
                r.thumbnailUrl, r.name, String.valueOf(r.points), r.validUntil == null ? "" : r.validUntil,
                r.rewardDescription, r.outletName == null ? "" : r.outletName, "", "", r.website, phone, email, -999.0, -999.0,
                r.code, "", r.code, "", "", "", r.voucherStatus, 0, false, false, new ArrayList<>(), "", false, "", ""));
    }

    @Override
    public void onFailure(Call<Response<Object>> call, Throwable t, ApiConstants.RequestType requestType) {
        // Clearing the flag lets a later bind of the last row retry the page. The alert needs an
        // attached fragment.
        loading = false;
        if (isAdded()) {
            AppController.getInstance().showAlertDialog(requireActivity(), true, getString(R.string.error), t.getLocalizedMessage());
        }
    }

    /** Rows of reward name, points and voucher status; showing the last row asks for the next page. */
    private class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_row, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            RedemptionDetail redemption = redemptions.get(position);
            holder.name.setText(redemption.name);
            // The plural resource picks its form from the point count, so 1 and 250 can read
            // differently.
            holder.points.setText(getResources().getQuantityString(R.plurals.reward_points, redemption.points, redemption.points));
            // The use-later code shows the use-later text and the use-now code shows used. Any
            // other code shows redeemed.
            holder.status.setText(redemption.voucherStatus == RedemptionStatus.USE_LATER.code ? R.string.wallet_use_later
                    : redemption.voucherStatus == RedemptionStatus.USE_NOW.code ? R.string.wallet_used : R.string.wallet_redeemed);
            // The click captures this row's redemption, so a rebound holder opens its new item.
            holder.itemView.setOnClickListener(v -> open(redemption));
            // Posting runs the request after the current binding pass instead of changing the
            // adapter's data while it binds. loadNextPage's guards stop repeated binds from
            // sending duplicate requests.
            if (position == redemptions.size() - 1) {
                holder.itemView.post(ReceiptListViewModel.this::loadNextPage);
            }
        }

        @Override
        public int getItemCount() {
            return redemptions.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView points;
            final TextView status;

            Holder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tvWalletName);
                points = itemView.findViewById(R.id.tvWalletPoints);
                status = itemView.findViewById(R.id.tvWalletStatus);
            }
        }
    }
}
