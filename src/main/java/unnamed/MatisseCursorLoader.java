/*
 * Loader callbacks that feed the album cursor to MatisseActivity's albums adapter. The context is
 * held weakly, so each callback does nothing once it has been collected.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.zhihu.matisse.ui.MatisseActivity;

import java.lang.ref.WeakReference;

public class MatisseCursorLoader implements LoaderRegistry.Callbacks {
    public WeakReference<Context> contextRef;
    public LoaderRegistry loaderManager;
    public ActivityHost activity;
    public int loaderId;
    /**
     * Reset on each loader creation, so that only the first cursor delivered afterwards is swapped
     * in and announced.
     */
    public boolean cursorLoaded;

    public interface ActivityHost {
    }

    @Override
    public DataLoader<Cursor> onCreateLoader(int i, Bundle bundle) {
        Context context = (Context) contextRef.get();
        if (context == null) {
            return null;
        }
        cursorLoaded = false;
        // Returns null instead of a loader when the context has been collected.
        return AlbumQuery.newLoader(context);
    }

    @Override
    public void onLoadFinished(DataLoader loader, Object obj) {
        Cursor cursor = (Cursor) obj;
        if (((Context) contextRef.get()) != null && !cursorLoaded) {
            cursorLoaded = true;
            MatisseActivity matisseActivity = (MatisseActivity) activity;
            matisseActivity.albumsAdapter.swapCursor(cursor);
            // Posting to the main looper runs CursorLoadedTask on the UI thread after this
            // callback returns.
            new Handler(Looper.getMainLooper()).post(new CursorLoadedTask(matisseActivity, cursor));
        }
    }

    @Override
    public void onLoaderReset(DataLoader loader) {
        if (((Context) contextRef.get()) != null) {
            ((MatisseActivity) activity).albumsAdapter.swapCursor(null);
        }
    }
}
