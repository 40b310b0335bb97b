/*
 * Shows all appreciation messages for one user and strength, taken from the intent extras. The
 * first page is requested in onCreate. Each successful page is parsed from a JSON string, appended
 * to messages, and the next page is requested at once, so every page loads in sequence without
 * scrolling. MessagesAdapter binds rows through MessageHolder, which RecognitionFeedFragment
 * reuses, and share() builds the text sent by each row's share button.
 */
package activity.appreciate;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.root.luxottica.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiConstants;
import unnamed.AppreciationPage;

import utils.AppController;
import utils.BaseActivity;

/**
 * Lists the appreciation messages a user received for one strength (extras strength_pk,
 * strength_name, user_pk); with can_share_appreciations each message can be shared.
 */
public class ShowAppreciateMessageActivity extends BaseActivity implements RestCallback {

    /**
     * Both are -1 when the intent lacks the extra, and are sent to the server unchanged.
     */
    public int strengthPk, userPk;
    public String strengthName;
    /**
     * Shows the share button on every row when true; false when the extra is absent.
     */
    public boolean canShare;
    public RecyclerView messagesList;
    public TextView noDataText;
    /**
     * Grows with each page received and is never cleared, so rows keep the server's page order.
     */
    public final List<AppreciationPage.AppreciationItem> messages = new ArrayList<>();
    public MessagesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_appreciate_message);
        strengthPk = getIntent().getIntExtra("strength_pk", -1);
        strengthName = getIntent().getStringExtra("strength_name");
        userPk = getIntent().getIntExtra("user_pk", -1);
        canShare = getIntent().getBooleanExtra("can_share_appreciations", false);

        ((TextView) findViewById(R.id.tvStrengthName)).setText(strengthName);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        noDataText = (TextView) findViewById(R.id.tvNoData);
        messagesList = (RecyclerView) findViewById(R.id.rvAppreciationMessages);
        messagesList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessagesAdapter();
        messagesList.setAdapter(adapter);

        // With no network, no request is made; only the alert appears.
        if (AppController.isNetworkAvailable()) {
            RestService.getInstance(this).getAppreciateMessages(AppController.getInstance().getHeaders(), userPk, strengthPk,
                    new MyCallback<>(this, this, true, getString(R.string.loading_data), ApiConstants.RequestType.APPRECIATE_MESSAGES));
        } else {
            AppController.getInstance().showAlert(this, true, getString(R.string.error), getString(R.string.no_internet_connection));
        }
    }

    /**
     * Adds a page of messages and asks for the next one until the last page is in.
     */
    @Override
    public void onSuccess(Response response, ApiConstants.RequestType requestType) {
        AppreciationPage page;
        try {
            // The body is taken as a raw JSON string; malformed text goes to onFailure, so the
            // user sees the same alert as for a network error.
            page = new Gson().fromJson((String) response.body(), AppreciationPage.class);
        } catch (JsonParseException e) {
            onFailure(null, e, requestType);
            return;
        }
        if (page.results != null) {
            messages.addAll(page.results);
        }
        adapter.notifyDataSetChanged();
        // The empty-state text is re-evaluated after every page, so it hides as soon as any page
        // brings a message.
        noDataText.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        // Paging continues until a page has no next link; later pages pass false and no text to
        // MyCallback, unlike the first request.
        if (page.next != null) {
            RestService.getInstance(this).getAppreciateMessages(AppController.getInstance().getHeaders(), page.next.toString(),
                    new MyCallback<>(this, this, false, null, ApiConstants.RequestType.APPRECIATE_MESSAGES));
        }
    }

    @Override
    public void onFailure(Call call, Throwable t, ApiConstants.RequestType requestType) {
        AppController.getInstance().showAlert(this, true, getString(R.string.error), t.getLocalizedMessage());
    }

    /**
     * Shares one message as plain text.
     */
    public void share(AppreciationPage.AppreciationItem item) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // A message with no sender is shared with an empty name.
        String from = item.appreciatedBy != null ? item.appreciatedBy.name : "";
        send.putExtra(Intent.EXTRA_TEXT, getString(R.string.appreciation_share_text, from, strengthName, item.message));
        startActivity(Intent.createChooser(send, getString(R.string.share)));
    }

    public class MessagesAdapter extends RecyclerView.Adapter<MessageHolder> {

        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_appreciation_message, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            AppreciationPage.AppreciationItem item = messages.get(position);
            holder.fromText.setText(item.appreciatedBy != null ? item.appreciatedBy.name : "");
            holder.messageText.setText(item.message);
            holder.dateText.setText(item.appreciateDate);
            // The click listener is set on every bind, so a recycled holder always shares the item
            // now in it.
            holder.shareButton.setVisibility(canShare ? View.VISIBLE : View.GONE);
            holder.shareButton.setOnClickListener(v -> share(item));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    /**
     * Looks each row view up once per holder; RecognitionFeedFragment uses the same holder with
     * the same row layout.
     */
    public static class MessageHolder extends RecyclerView.ViewHolder {

        public final TextView fromText, messageText, dateText;
        public final View shareButton;

        public MessageHolder(View itemView) {
            super(itemView);
            fromText = itemView.findViewById(R.id.tv_appreciated_by);
            messageText = itemView.findViewById(R.id.tv_message);
            dateText = itemView.findViewById(R.id.tv_date);
            shareButton = itemView.findViewById(R.id.tv_share);
        }
    }
}
