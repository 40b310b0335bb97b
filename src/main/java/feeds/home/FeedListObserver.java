/*
 * Keeps the feed screen in step with two view-model values, picking the behaviour from an index
 * given at construction. With index 0 it takes a removed post id and deletes the matching row from
 * the fragment's posts adapter. With index 1 it takes the post count and swaps between the post
 * list and the empty-feed text.
 */
package feeds.home;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

import unnamed.FeedItem;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;
import com.root.luxottica.R;

public final class FeedListObserver<T> implements Observer {
    /**
     * 0 selects id removal and 1 selects count handling; any other value makes onChanged throw.
     */
    public final int index;
    public final Object fragment;

    public FeedListObserver(int i, Object obj) {
        this.index = i;
        this.fragment = obj;
    }

    @Override
    public final void onChanged(Object t) {
        int i = this.index;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            // Any positive count shows the list and hides the empty text; zero or a negative count
            // does the reverse. For example, a count of 3 shows rvPosts.
            if (Intrinsics.compare((Integer) t, 0) > 0) {
                RecyclerView recyclerView = (RecyclerView) ((FeedsListFragment) this.fragment).findCachedView(R.id.rvPosts);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvPosts");
                recyclerView.setVisibility(View.VISIBLE);
                AppCompatTextView appCompatTextView = (AppCompatTextView) ((FeedsListFragment) this.fragment).findCachedView(R.id.tvNoFeeds);
                Intrinsics.checkExpressionValueIsNotNull(appCompatTextView, "tvNoFeeds");
                appCompatTextView.setVisibility(View.GONE);
                return;
            }
            RecyclerView recyclerView2 = (RecyclerView) ((FeedsListFragment) this.fragment).findCachedView(R.id.rvPosts);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "rvPosts");
            recyclerView2.setVisibility(View.GONE);
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ((FeedsListFragment) this.fragment).findCachedView(R.id.tvNoFeeds);
            Intrinsics.checkExpressionValueIsNotNull(appCompatTextView2, "tvNoFeeds");
            appCompatTextView2.setVisibility(View.VISIBLE);
            return;
        }
        // Removes the post with the given id from the adapter
        Integer feedId = (Integer) t;
        PostsAdapter adapter = ((FeedsListFragment) this.fragment).getPostsAdapter();
        Intrinsics.checkExpressionValueIsNotNull(feedId, "it");
        int id = feedId;
        // This is a linear search for the first item whose id matches. The position stays -1 when
        // no item matches, and only the first of any duplicates is found.
        Iterator<FeedItem> iterator = adapter.items.iterator();
        int position = 0;
        while (true) {
            if (!iterator.hasNext()) {
                position = -1;
                break;
            }
            if (iterator.next().id == id) {
                break;
            }
            position++;
        }
        // The backing list is changed before the adapter is notified, so RecyclerView removes just
        // that one row. An id that is not present leaves the adapter unchanged.
        if (position > -1) {
            adapter.items.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }
}
