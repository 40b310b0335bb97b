/*
 * Shows everyone who clapped for a feed post and returns that post to the caller. initView reads
 * the feed id and post from the intent, passes the id to the view model, requests the first page,
 * and wires the list with the injected layout manager and adapter plus a ScrollListener for later
 * pages. observeViewModel replaces the adapter's items whenever claps emits. Both back paths
 * finish with a RESULT_OK intent that carries the same id and post.
 */
package feeds.detail.claps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.root.luxottica.R;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ClapsAdapter;
import unnamed.ClapsViewModel;
import unnamed.Consumer;
import unnamed.DaggerComponent;
import unnamed.FeedItem;
import unnamed.Resource;

import utils.base.BaseAdapter;
import utils.base.DIBaseActivity;

/**
 * Activity which lists all people who have given claps to a feed post.
 */
public final class SeeAllClapsActivity extends DIBaseActivity<ClapsViewModel> {
    public int feedId;
    public FeedItem feedPost;
    public LinearLayoutManager linearLayoutManager;
    public ClapsAdapter clapsAdapter;
    /**
     * Created lazily by findCachedViewById; maps view ids to views.
     */
    public HashMap viewCache;

    /**
     * Called by the back row's click listener, so tapping it behaves the same as the system back
     * key.
     */
    public static final void onBackClicked(SeeAllClapsActivity activity) {
        activity.finishWithResult();
    }

    @Override
    public void inject(DaggerComponent component) {
        // Sets the view model (kept by the activity's ViewModelProvider), layout manager and adapter.
        component.inject(this);
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        getViewModel().claps.observe(this, new Consumer() {
            @Override
            public void accept(Object o) {
                // A Resource whose data is null leaves the shown list as it was; otherwise the
                // whole list is replaced rather than appended.
                List items = (List) ((Resource) o).data;
                if (items != null) {
                    BaseAdapter adapter = SeeAllClapsActivity.this.clapsAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("clapsAdapter");
                        throw null;
                    }
                    adapter.setItems(items);
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing "feedID" extra falls back to 0.
        feedId = getIntent().getIntExtra("feedID", 0);
        feedPost = (FeedItem) getIntent().getParcelableExtra("extra_feed_post");
        ClapsViewModel clapsViewModel = getViewModel();
        clapsViewModel.feedId = feedId;
        // The first page is requested before the list is wired; its results reach the adapter
        // through the claps observer.
        clapsViewModel.loadPage();
        RecyclerView view = (RecyclerView) findCachedViewById(R.id.rvClaps);
        LinearLayoutManager layoutManager = this.linearLayoutManager;
        // linearLayoutManager and clapsAdapter must already be set by inject, or these checks
        // throw an uninitialized-property exception.
        if (layoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("linearLayoutManager");
            throw null;
        }
        view.setLayoutManager(layoutManager);
        ClapsAdapter adapter = this.clapsAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("clapsAdapter");
            throw null;
        }
        view.setAdapter(adapter);
        // The listener holds this activity so it can reach the view model on each scroll.
        view.addOnScrollListener(new ScrollListener(view, this));
        ((LinearLayout) findCachedViewById(R.id.llBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SeeAllClapsActivity.onBackClicked(SeeAllClapsActivity.this);
            }
        });
    }

    public final void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("feedID", feedId);
        data.putExtra("extra_feed_post", feedPost);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called; finishWithResult finishes the activity itself, so the result is
        // always set first.
        finishWithResult();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_see_all_claps;
    }

    /**
     * The first lookup of an id calls findViewById and stores the view; later lookups return the
     * stored view. A null view is stored too, but it is looked up again because get returns null
     * for it.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
