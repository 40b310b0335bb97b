/*
 * Shows every photo of an event, received as a serializable list in the photos extra, in a
 * vertical list using EventPhotosActivity.PhotoAdapter with the full-width row. The Download all
 * button asks for confirmation and passes the list to SeeAllPhotoClickListener. downloadPhoto
 * saves a single photo into the app's external pictures folder over a shared OkHttp client, and
 * reports the end with a toast.
 */
package activity.event;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.root.luxottica.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

import unnamed.PhotoItem;
import unnamed.SeeAllPhotoClickListener;

import utils.BaseActivity;

/**
 * All the photos of an event (extra photos) with their captions; "Download all" saves each one
 * to the app's pictures folder.
 */
public class SeeAllPhotoActivity extends BaseActivity {

    /**
     * One client for all downloads, so OkHttp's connection pool and threads are shared between
     * them.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_all_photo);
        ArrayList<PhotoItem> photos = (ArrayList<PhotoItem>) getIntent().getSerializableExtra("photos");
        RecyclerView photoList = findViewById(R.id.rv_photos);
        photoList.setLayoutManager(new LinearLayoutManager(this));
        photoList.setAdapter(new EventPhotosActivity.PhotoAdapter(this, photos, R.layout.item_see_all_photo));
        findViewById(R.id.btn_download_all).setOnClickListener(view -> new AlertDialog.Builder(this)
                .setMessage(R.string.download_all_photos)
                .setPositiveButton(R.string.download, new SeeAllPhotoClickListener(this, photos))
                .setNegativeButton(android.R.string.cancel, null)
                .show());
    }

    /**
     * Saves the photo at url under its own file name, off the main thread; a toast tells the end.
     */
    public static void downloadPhoto(SeeAllPhotoActivity activity, String url) {
        // The file takes the URL's last path segment, so a photo at "/media/p/abc.jpg" becomes
        // "abc.jpg", and two photos with the same name overwrite each other.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), Uri.parse(url).getLastPathSegment());
        // enqueue runs the callbacks on OkHttp's background threads, which is why each toast is
        // posted through runOnUiThread.
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(() -> Toast.makeText(activity, R.string.photo_not_saved, Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response ends in the same failure toast as a network error, and no
                // file is written.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException(response.message()));
                    return;
                }
                // Streams the body straight into the file; try-with-resources closes the sink even
                // when writing throws.
                try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                    sink.writeAll(response.body().source());
                }
                activity.runOnUiThread(() -> Toast.makeText(activity, activity.getString(R.string.photo_saved, file.getName()), Toast.LENGTH_SHORT).show());
            }
        });
    }
}
