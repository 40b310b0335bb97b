/*
 * onCreate sets up a vertical list and immediately requests the receipts with the user's headers.
 * The answer arrives in onSuccess, which wraps the body's results in a new PruReceiptAdapter.
 * Tapping a row is handled by that adapter.
 */
package activity.pru_rewards;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.root.luxottica.R;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;
import retrofit2.Call;
import retrofit2.Response;
import unnamed.ApiConstants;
import unnamed.PruReceiptList;
import unnamed.PruReceiptAdapter;
import utils.AppController;
import utils.BaseActivity;

/**
 * The user's PRU claims (getPruReceipts), one PruReceiptAdapter row each; a row opens the claim.
 */
public class PruSearchReceiptActivity extends BaseActivity implements RestCallback<PruReceiptList> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_receipt);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        ((RecyclerView) findViewById(R.id.rvSearchReceipt)).setLayoutManager(new LinearLayoutManager(this));
        // The request is sent on every creation, so a recreated screen fetches the list again.
        RestService.getInstance(this).getPruReceipts("profiles/api/benefit_receipts/", AppController.getInstance().getHeaders(),
                new MyCallback<>(this, this, true, getString(R.string.fetching_details), ApiConstants.RequestType.GET_RECEIPTS));
    }

    /**
     * Each answer installs a new adapter, so the list holds only the latest results.
     */
    @Override
    public void onSuccess(Response<PruReceiptList> response, ApiConstants.RequestType requestType) {
        ((RecyclerView) findViewById(R.id.rvSearchReceipt)).setAdapter(new PruReceiptAdapter(this, response.body().results));
    }

    @Override
    public void onFailure(Call<Response<PruReceiptList>> call, Throwable t, ApiConstants.RequestType requestType) {
    }
}
