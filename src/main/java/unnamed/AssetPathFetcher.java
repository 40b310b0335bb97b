/*
 * Loads one asset from an AssetManager for a Glide DataFetcher, leaving the open and close steps
 * to subclasses through openData and closeData. loadData opens the path on the calling thread,
 * keeps the result in data and hands it to the callback, or reports the IOException as a load
 * failure. cleanup later closes whatever loadData stored.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;

public abstract class AssetPathFetcher<T> implements DataFetcher<T> {
    public final AssetManager assetManager;
    public final String assetPath;
    public T data;

    public abstract void closeData(T data) throws IOException;

    public abstract T openData(AssetManager assetManager, String path) throws IOException;

    public AssetPathFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super T> callback) {
        try {
            T result = openData(this.assetManager, this.assetPath);
            this.data = result;
            callback.onDataReady(result);
        } catch (IOException e) {
            Log.isLoggable("AssetPathFetcher", 3);
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        // Nothing is closed if no open has succeeded, since data is set only after openData
        // returns.
        T data = this.data;
        if (data == null) {
            return;
        }
        try {
            closeData(data);
        } catch (IOException e) {
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
