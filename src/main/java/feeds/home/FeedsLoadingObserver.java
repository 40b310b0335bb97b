/*
 * Turns two boolean view-model values into visibility changes on the feed screen, with the
 * behaviour chosen by an index given at construction. Index 0 follows the loading state, showing
 * the progress bar and ending pull-to-refresh when loading stops. Index 1 follows whether posting
 * is allowed, showing or hiding the post entry text and camera row together.
 */
package feeds.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;
import com.root.luxottica.R;

public final class FeedsLoadingObserver<T> implements Observer {
    /**
     * 0 selects loading handling and 1 selects posting handling; any other value makes onChanged
     * throw.
     */
    public final int index;
    public final Object fragment;

    public FeedsLoadingObserver(int i, Object obj) {
        this.index = i;
        this.fragment = obj;
    }

    @Override
    public final void onChanged(Object t) {
        int i;
        int i2 = this.index;
        if (i2 != 0) {
            if (i2 == 1) {
                Boolean bool = (Boolean) t;
                Intrinsics.checkExpressionValueIsNotNull(bool, "it");
                // true makes both tvWhatsOnYourMind and llCamera visible; false hides both with
                // GONE, so they take no space.
                if (bool.booleanValue()) {
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ((FeedsListFragment) this.fragment).findCachedView(R.id.tvWhatsOnYourMind);
                    Intrinsics.checkExpressionValueIsNotNull(appCompatTextView, "tvWhatsOnYourMind");
                    appCompatTextView.setVisibility(View.VISIBLE);
                    LinearLayout linearLayout = (LinearLayout) ((FeedsListFragment) this.fragment).findCachedView(R.id.llCamera);
                    Intrinsics.checkExpressionValueIsNotNull(linearLayout, "llCamera");
                    linearLayout.setVisibility(View.VISIBLE);
                    return;
                }
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ((FeedsListFragment) this.fragment).findCachedView(R.id.tvWhatsOnYourMind);
                Intrinsics.checkExpressionValueIsNotNull(appCompatTextView2, "tvWhatsOnYourMind");
                appCompatTextView2.setVisibility(View.GONE);
                LinearLayout linearLayout2 = (LinearLayout) ((FeedsListFragment) this.fragment).findCachedView(R.id.llCamera);
                Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "llCamera");
                linearLayout2.setVisibility(View.GONE);
                return;
            }
            throw null;
        }
        Boolean loading = (Boolean) t;
        ProgressBar progressBar = (ProgressBar) ((FeedsListFragment) this.fragment).findCachedView(R.id.progressBar);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressBar");
        Intrinsics.checkExpressionValueIsNotNull(loading, "it");
        // When loading ends, the swipe spinner is stopped along with hiding the progress bar. For
        // example, true shows the bar, and false hides it and stops refreshing.
        if (!loading.booleanValue()) {
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ((FeedsListFragment) this.fragment).findCachedView(R.id.swipeRefreshLayout);
            Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "swipeRefreshLayout");
            swipeRefreshLayout.setRefreshing(false);
            i = View.GONE;
        } else {
            i = View.VISIBLE;
        }
        progressBar.setVisibility(i);
    }
}
