/*
 * Loads an event's photos and shows them in a three-column grid. The URL is built from the
 * event_id and password extras, the same path EventDetailActivity uses plus "photos/". onSuccess
 * pulls the "results" array out of the paged JSON into PhotoItem objects and sets a fresh
 * PhotoAdapter on the grid. The See all button hands the list to SeeAllPhotoActivity, which shows
 * it with the same adapter and a different row layout.
 */
package activity.event;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.root.luxottica.R;

import java.util.ArrayList;
import java.util.List;

import retrofit.MyCallback;
import retrofit.RestCallback;
import retrofit.RestService;

import retrofit2.Call;
import retrofit2.Response;

import unnamed.ApiConstants;
import unnamed.EventPhotosClickListener;
import unnamed.PhotoItem;

import utils.AppController;
import utils.BaseActivity;

/**
 * The photos of an event (extras event_id, password) in a grid; "See all" opens them in SeeAllPhotoActivity.
 */
public class EventPhotosActivity extends BaseActivity implements RestCallback {

    /**
     * Replaced wholesale by onSuccess; the See all button reads this field when clicked, so before
     * any load it sends an empty list.
     */
    public ArrayList<PhotoItem> photos = new ArrayList<>();
    public RecyclerView photoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_photos);
        photoList = findViewById(R.id.rv_photos);
        photoList.setLayoutManager(new GridLayoutManager(this, 3));
        findViewById(R.id.btn_see_all).setOnClickListener(view -> startActivity(
                new Intent(this, SeeAllPhotoActivity.class).putExtra("photos", photos)));
        if (AppController.isNetworkAvailable()) {
            String password = getIntent().getStringExtra("password");
            // Event 5 with no password gives "events/api/events/5/photos/"; a password is appended
            // URL-encoded as a query parameter.
            String url = "events/api/events/" + getIntent().getIntExtra("event_id", 0) + "/photos/"
                    + (password == null ? "" : "?password=" + Uri.encode(password));
            RestService.getInstance(this).getEventPhotos(AppController.getInstance().getHeaders(), url,
                    new MyCallback<>(this, this, true, getString(R.string.loading_data), ApiConstants.RequestType.PHOTO_GALLERY));
        } else {
            showError(getString(R.string.no_internet_connection));
        }
    }

    /**
     * Single-button error dialog; its action is whatever EventPhotosClickListener does with this
     * activity.
     */
    private void showError(String message) {
        new AlertDialog.Builder(this).setTitle(R.string.error).setMessage(message)
                .setPositiveButton(android.R.string.ok, new EventPhotosClickListener(this)).show();
    }

    @Override
    public void onSuccess(Response response, ApiConstants.RequestType requestType) {
        JsonObject page = new Gson().fromJson((String) response.body(), JsonObject.class);
        // Only the "results" array of the page is read, so any further pages the server reports
        // are not fetched.
        photos = new Gson().fromJson(page.get("results"), new TypeToken<ArrayList<PhotoItem>>() { }.getType());
        // A new adapter is set because the list object itself was replaced.
        photoList.setAdapter(new PhotoAdapter(this, photos, R.layout.item_event_photo));
    }

    @Override
    public void onFailure(Call call, Throwable t, ApiConstants.RequestType requestType) {
        showError(t.getLocalizedMessage());
    }

    /**
     * Photo rows: the picture and, where the row layout has one, its caption.
     */
    public static class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;
        private final List<PhotoItem> photos;
        private final int layout;

        public PhotoAdapter(Context context, List<PhotoItem> photos, int layout) {
            this.context = context;
            this.photos = photos;
            this.layout = layout;
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the row; views are
            // looked up at bind time.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoItem photo = photos.get(position);
            // Glide shows the placeholder until the image at photo.url has loaded.
            Glide.with(context).load(photo.url).placeholder(R.drawable.ic_dashboard_placeholder)
                    .into((ImageView) holder.itemView.findViewById(R.id.iv_photo));
            TextView caption = holder.itemView.findViewById(R.id.tv_caption);
            // Row layouts without a tv_caption view return null here and get no caption.
            if (caption != null) {
                caption.setText(photo.caption);
            }
        }
    }
}
