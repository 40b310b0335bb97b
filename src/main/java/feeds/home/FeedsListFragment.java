/*
 * Shows a paged list of posts and keeps it in step with a shared view model. inject builds the
 * view model, layout manager and adapter, and it must run before onViewCreated and
 * onActivityCreated, which fail if those are missing. onViewCreated wires the list, the scroll
 * paging, pull-to-refresh and the entry buttons. onActivityCreated observes the view model's live
 * data and subscribes to the adapter's click and action subjects. A local broadcast receiver, live
 * from attach to detach, feeds created, edited and deleted posts back into the view model.
 */
package feeds.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.root.luxottica.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.util.Pair;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ViewModelFragment;
import unnamed.FeedDetailFragment;
import unnamed.FeedItem;
import unnamed.FeedsComponent;
import unnamed.FeedsPage;
import unnamed.FeedsViewModel;
import unnamed.DependencyProvider;
import unnamed.FragmentComponent;
import unnamed.PostClickEvent;
import unnamed.PostEntryFragment;
import unnamed.ReportAbuseBottomSheet;
import unnamed.ReviewStateFactory;
import unnamed.Resource;
import unnamed.SharedDatabase;
import unnamed.Status;
import unnamed.TaskHolder;

/**
 * The viewModel field used through getViewModel is assigned in inject.
 */
public final class FeedsListFragment extends ViewModelFragment<FeedsViewModel> {
    /**
     * Maps a view id to its View. findCachedView fills it lazily, and onDestroyView clears it so
     * views from an old layout are not reused.
     */
    public HashMap viewCache;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_feeds_list;
    }

    /**
     * Fails with an uninitialized-property error if inject has not yet created the adapter.
     */
    public final PostsAdapter getPostsAdapter() {
        PostsAdapter postsAdapter = this.postsAdapter;
        if (postsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("postsAdapter");
            throw null;
        }
        return postsAdapter;
    }

    /**
     * Created in inject and attached to the list in onViewCreated.
     */
    public LinearLayoutManager linearLayoutManager;
    /**
     * Subscriptions to the adapter's subjects, made in onActivityCreated and disposed in
     * onDestroy.
     */
    public Disposable itemActionDisposable;
    public Disposable itemClickDisposable;

    public PostsAdapter postsAdapter;

    /**
     * Kept from onAttach so onDetach can unregister the receiver with the same context.
     */
    public Context mContext;

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.mContext = context;
        Context context2 = this.mContext;
        if (context2 != null) {
            // The receiver is registered on attach and unregistered on detach, so it stays
            // registered across view recreation.
            LocalBroadcastManager.getInstance(context2).registerReceiver(this.feedReceiver, new IntentFilter("on_new_feed_posted"));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }
    }

    // Keeps the list in sync with posts that were created, edited or deleted elsewhere.
    public final BroadcastReceiver feedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Status success = Status.SUCCESS;
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            // Flags are checked in order. A new post wins over the others, an edit applies only
            // when delete is not also set, and a delete needs both feed_index and feed_id above
            // -1.
            if (Intrinsics.areEqual(intent.getAction(), "on_new_feed_posted")) {
                boolean booleanExtra = intent.getBooleanExtra("new_feed", false);
                boolean booleanExtra2 = intent.getBooleanExtra("edit_feed", false);
                boolean booleanExtra3 = intent.getBooleanExtra("delete_feed", false);
                if (booleanExtra) {
                    FeedItem feedItem = (FeedItem) intent.getParcelableExtra("feed");
                    if (feedItem != null) {
                        FeedsViewModel feedsViewModel = FeedsListFragment.this.getViewModel();
                        // A pinned priority post stays on top
                        if (feedsViewModel.feeds.size() > 0 && feedsViewModel.feeds.get(0).priority) {
                            feedsViewModel.feeds.add(1, feedItem);
                        } else {
                            feedsViewModel.feeds.add(0, feedItem);
                        }
                        MutableLiveData<Resource<List<FeedItem>>> feedsLiveData = feedsViewModel.feedsLiveData;
                        // The list is passed in a fresh list, so the value observers receive is
                        // not the view model's own feeds list.
                        ArrayList<FeedItem> list = new ArrayList<>();
                        list.addAll(feedsViewModel.feeds);
                        feedsLiveData.setValue(new Resource<>(success, list, null));
                        // The new size reaches the count observer, which switches the list and the
                        // empty text.
                        feedsViewModel.feedCount.setValue(feedsViewModel.feeds.size());
                    }
                } else if (booleanExtra2 && !booleanExtra3) {
                    FeedItem feedItem2 = (FeedItem) intent.getParcelableExtra("feed");
                    // A missing feed_index reads as -1, and the edit is ignored. An index at or
                    // past the list size makes set throw.
                    int intExtra = intent.getIntExtra("feed_index", -1);
                    if (intExtra > -1) {
                        FeedsViewModel feedsViewModel = FeedsListFragment.this.getViewModel();
                        if (feedItem2 != null) {
                            feedsViewModel.feeds.set(intExtra, feedItem2);
                            // The updatedFeed observer hands this item to the adapter.
                            feedsViewModel.updatedFeed.setValue(new Resource<>(success, feedItem2, null));
                        }
                    }
                } else if (booleanExtra3 && intent.getIntExtra("feed_index", -1) > -1) {
                    int intExtra2 = intent.getIntExtra("feed_id", -1);
                    if (intExtra2 > -1) {
                        FeedsListFragment.this.getViewModel().removeFeed(intExtra2);
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both are null if onActivityCreated never ran, and then there is nothing to dispose.
        Disposable disposable = this.itemClickDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        Disposable disposable2 = this.itemActionDisposable;
        if (disposable2 != null) {
            disposable2.dispose();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Context context = this.mContext;
        if (context != null) {
            // Pairs with the registration in onAttach.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this.feedReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Context context = this.mContext;
        if (context != null) {
            // Clearing the cache drops views of the destroyed layout so a new view is looked up
            // fresh.
            clearViewCache();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mContext");
        throw null;
    }

    /**
     * Needs postsAdapter from inject; without it this throws an uninitialized-property error after
     * the first two observers are registered.
     */
    @Override
    public void onActivityCreated() {
        super.onActivityCreated();
        // Index 0 drives the progress bar and stops the swipe-refresh spinner.
        getViewModel().loading.observe(this, new FeedsLoadingObserver<>(0, this));
        getViewModel().feedsResponse.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                Pair pair = (Pair) ((Resource) o).data;
                if (pair != null) {
                    // A true second value replaces the adapter's items with the page, and false
                    // appends the page after the current items.
                    if (Intrinsics.areEqual((Boolean) pair.second, Boolean.TRUE)) {
                        PostsAdapter postsAdapter = FeedsListFragment.this.getPostsAdapter();
                        FeedsPage feedsPage = (FeedsPage) pair.first;
                        Boolean bool = (Boolean) pair.second;
                        postsAdapter.updateItems(feedsPage.results, bool);
                        return;
                    }
                    PostsAdapter postsAdapter2 = FeedsListFragment.this.getPostsAdapter();
                    List<FeedItem> results = ((FeedsPage) pair.first).results;
                    if (results != null) {
                        // The count before the append marks where the inserted range starts.
                        int itemCount = postsAdapter2.getItemCount();
                        postsAdapter2.items.addAll(results);
                        int itemCount2 = postsAdapter2.getItemCount();
                        // An empty adapter needs a full refresh; otherwise the inserted range starts
                        // at the old end. Example: 10 items plus 5 gives
                        // notifyItemRangeInserted(10, 5).
                        if (itemCount == 0 && itemCount2 > 0) {
                            postsAdapter2.notifyDataSetChanged();
                        } else if (1 <= itemCount && itemCount2 > itemCount) {
                            postsAdapter2.notifyItemRangeInserted(itemCount, itemCount2 - itemCount);
                        }
                    } else {
                        // A null results list fails this null check instead of being appended.
                        Intrinsics.checkNotNullParameter(results, "dataList");
                    }
                }
            }
        });
        PostsAdapter postsAdapter = this.postsAdapter;
        if (postsAdapter != null) {
            // Action 1 opens the post detail and action 2 opens the report sheet. Any other action
            // is ignored.
            this.itemClickDisposable = postsAdapter.clickSubject.subscribe(new Consumer() {
                @Override
                public void accept(Object o) {
                    PostClickEvent postClickEvent = (PostClickEvent) o;
                    int i = postClickEvent.action;
                    if (i == 1) {
                        FeedsListFragment.this.showFeed(postClickEvent.feedIndex, postClickEvent.feedId, postClickEvent.isPoll);
                    } else if (i == 2) {
                        FeedsListFragment.this.showReportAbuseDialog(postClickEvent.feedIndex, postClickEvent.feedId);
                    }
                }
            });
            // Index 0 removes the adapter row whose id was emitted.
            getViewModel().feedRemovedEvent.observe(this, new FeedListObserver<>(0, this));
            PostsAdapter postsAdapter2 = this.postsAdapter;
            if (postsAdapter2 != null) {
                this.itemActionDisposable = postsAdapter2.actionSubject.subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        kotlin.Pair pair = (kotlin.Pair) o;
                        // Only the FeedItem half of the emitted pair is used.
                        FeedsListFragment.this.getPostsAdapter().addItem((FeedItem) pair.getSecond());
                    }
                });
                getViewModel().feedsLiveData.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        List list = (List) ((Resource) o).data;
                        if (list != null) {
                            // Scrolling to position 0 after a full replace brings the top of the
                            // list into view, where new posts are inserted.
                            FeedsListFragment.this.getPostsAdapter().updateItems(list, Boolean.TRUE);
                            ((RecyclerView) FeedsListFragment.this.findCachedView(R.id.rvPosts)).scrollToPosition(0);
                        }
                    }
                });
                // Index 1 switches between the list and the no-feeds text by count.
                getViewModel().feedCount.observe(this, new FeedListObserver<>(1, this));
                getViewModel().updatedFeed.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        FeedItem feedItem = (FeedItem) ((Resource) o).data;
                        if (feedItem != null) {
                            FeedsListFragment.this.getPostsAdapter().addItem(feedItem);
                        }
                    }
                });
                // Index 1 shows or hides the post entry controls.
                getViewModel().canPost.observe(this, new FeedsLoadingObserver<>(1, this));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("postsAdapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("postsAdapter");
        throw null;
    }

    @Override
    public void onViewCreated(View view) {
        // Needs linearLayoutManager and postsAdapter from inject, or it throws an
        // uninitialized-property error.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rvPosts);
        LinearLayoutManager linearLayoutManager2 = this.linearLayoutManager;
        if (linearLayoutManager2 != null) {
            recyclerView.setLayoutManager(linearLayoutManager2);
            PostsAdapter postsAdapter2 = this.postsAdapter;
            if (postsAdapter2 != null) {
                recyclerView.setAdapter(postsAdapter2);
                // The scroll listener requests further pages from the view model.
                recyclerView.addOnScrollListener(new FeedsInfiniteScrollListener(recyclerView, this));
                ((AppCompatTextView) findCachedView(R.id.tvWhatsOnYourMind)).setOnClickListener(new PostEntryClickListener(0, this));
                ((AppCompatImageView) findCachedView(R.id.ivCamera)).setOnClickListener(new PostEntryClickListener(1, this));
                ((SwipeRefreshLayout) findCachedView(R.id.swipeRefreshLayout)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public final void onRefresh() {
                        // Restarts paging from the first page
                        FeedsViewModel feedsViewModel = FeedsListFragment.this.getViewModel();
                        // Page and feeds are reset before pageSubject emits, so the emitted value
                        // is always 1 and no earlier posts remain in feeds.
                        feedsViewModel.page = 1;
                        feedsViewModel.refreshing.setValue(Boolean.TRUE);
                        feedsViewModel.feeds.clear();
                        feedsViewModel.pageSubject.onNext(feedsViewModel.page);
                    }
                });
                ((LinearLayout) findCachedView(R.id.llMenu)).setOnClickListener(FeedsDrawerOpenClickListener.INSTANCE);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("postsAdapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("linearLayoutManager");
        throw null;
    }

    /**
     * Called by the post-entry text listener. It adds PostEntryFragment through a transaction with
     * no container id, and it throws a NullPointerException if the fragment has no activity.
     */
    public static final void showFragment(FeedsListFragment fragment) {
        PostEntryFragment postEntryFragment = new PostEntryFragment();
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            FragmentTransaction backStackTransaction = activity.getSupportFragmentManager().beginTransaction();
            Intrinsics.checkExpressionValueIsNotNull(backStackTransaction, "activity!!.supportFragme\u2026anager.beginTransaction()");
            backStackTransaction.add(postEntryFragment, postEntryFragment.getTag());
            backStackTransaction.commit();
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Puts the post's position, id and poll flag under keys that match those this fragment's
     * receiver reads, then adds the detail fragment through the activity's fragment manager.
     */
    private void showFeed(int i, int i2, boolean z) {
        FeedDetailFragment feedDetailFragment = new FeedDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("feed_index", i);
        bundle.putInt("feed_id", i2);
        bundle.putBoolean("is_poll", z);
        feedDetailFragment.setArguments(bundle);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            FragmentTransaction backStackTransaction = activity.getSupportFragmentManager().beginTransaction();
            Intrinsics.checkExpressionValueIsNotNull(backStackTransaction, "activity!!.supportFragme\u2026anager.beginTransaction()");
            backStackTransaction.add(feedDetailFragment, feedDetailFragment.getTag());
            backStackTransaction.commit();
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Passes the post's position and id to the report sheet in the same way as showFeed, without
     * the poll flag.
     */
    private void showReportAbuseDialog(int i, int i2) {
        ReportAbuseBottomSheet reportAbuseBottomSheet = new ReportAbuseBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putInt("feed_index", i);
        bundle.putInt("feed_id", i2);
        reportAbuseBottomSheet.setArguments(bundle);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            FragmentTransaction backStackTransaction = activity.getSupportFragmentManager().beginTransaction();
            Intrinsics.checkExpressionValueIsNotNull(backStackTransaction, "activity!!.supportFragme\u2026anager.beginTransaction()");
            backStackTransaction.add(reportAbuseBottomSheet, reportAbuseBottomSheet.getTag());
            backStackTransaction.commit();
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * The view model comes from the owner fragment's ViewModelProvider, so the same owner gets
     * back the instance it kept before, and the factory is used only when none exists.
     */
    @Override
    public void inject(FragmentComponent fragmentComponent) {
        FeedsComponent feedsComponent = (FeedsComponent) fragmentComponent;
        TaskHolder taskHolder = feedsComponent.fragment;
        SharedDatabase database = feedsComponent.sharedDatabase;
        Fragment owner = taskHolder.task;
        // The view model kept for the owner under the default key, or a new one from the factory.
        DependencyProvider dependencies = new DependencyProvider(owner.requireContext());
        ViewModelProvider.Factory factory = new ReviewStateFactory(dependencies.getDataSource(), dependencies.getDisposables(),
                dependencies.getAppContextHolder(), database, dependencies.getAppContextHolder());
        Object model = new ViewModelProvider(owner, factory).get(FeedsViewModel.class);
        FeedsViewModel feedsViewModel = (FeedsViewModel) model;
        viewModel = feedsViewModel;
        // The layout manager is built on the owner's context and must exist before onViewCreated
        // runs.
        this.linearLayoutManager = new LinearLayoutManager(feedsComponent.fragment.task.requireContext());
        TaskHolder taskHolder2 = feedsComponent.fragment;
        // The adapter starts with an empty list and new subjects for clicks and actions, which
        // onActivityCreated subscribes to.
        PostsAdapter postsAdapter2 = new PostsAdapter(taskHolder2.task.getLifecycle(), new ArrayList<FeedItem>(),
                PublishSubject.<PostClickEvent>create(), PublishSubject.<kotlin.Pair<Integer, FeedItem>>create());
        this.postsAdapter = postsAdapter2;
    }

    /**
     * Returns null when the fragment has no view. A null result from findViewById is stored, but
     * it reads back as null, so it is looked up again next time.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
