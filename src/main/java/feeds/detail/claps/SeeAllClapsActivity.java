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

import unnamed.ActivityLifecycle;
import unnamed.ActivityModule;
import unnamed.AppContext;
import unnamed.AppContextHolder;
import unnamed.AppUtils;
import unnamed.AppViewModel;
import unnamed.CategoryDataSource;
import unnamed.ClapsAdapter;
import unnamed.ClapsViewModel;
import unnamed.ClapsViewModelProviderFactory;
import unnamed.CompositeDisposable;
import unnamed.Consumer;
import unnamed.DaggerComponent;
import unnamed.DaggerComponentImpl;
import unnamed.FeedItem;
import unnamed.InjectionUtils;
import unnamed.Intrinsics;
import unnamed.KeyedViewModelFactory;
import unnamed.Reflection;
import unnamed.RequeryViewModelFactory;
import unnamed.Resource2;
import unnamed.ViewIds;
import unnamed.ViewModelFactory;
import unnamed.ViewModelHost;
import unnamed.ViewModelStorage;

import utils.base.BaseAdapter;
import utils.base.DIBaseActivity;

/**
 * Activity which lists all people who have given claps to a feed post.
 */
public final class SeeAllClapsActivity extends DIBaseActivity<ClapsViewModel> {
    /**
     * Post id read from the "feedID" extra; 0 when the extra is absent. It is handed back
     * unchanged in the result intent.
     */
    public int feedId;
    public FeedItem feedPost;
    public LinearLayoutManager linearLayoutManager;
    public ClapsAdapter clapsAdapter;
    public HashMap viewCache;

    /**
     * Shared by the back button and the system back key, so both finish with the same result.
     */
    public static final void onBackClicked(SeeAllClapsActivity activity) {
        activity.finishWithResult();
    }

    @Override
    public void inject(DaggerComponent component) {
        // Cast assumes the component passed in is always the generated implementation; any other
        // type fails here with a ClassCastException.
        DaggerComponentImpl componentImpl = (DaggerComponentImpl) component;
        ActivityModule module = componentImpl.activityModule;
        CategoryDataSource categoryDataSource = componentImpl.appComponent.categoryDataSource();
        InjectionUtils.checkNotNull(categoryDataSource, "Cannot return null from a non-@Nullable component method");
        AppContext appContext = componentImpl.appComponent.appContext();
        InjectionUtils.checkNotNull(appContext, "Cannot return null from a non-@Nullable component method");
        AppContextHolder appContextHolder = componentImpl.appComponent.appContextHolder();
        // The disposable is created from the holder after a null check, so the view model factory
        // always gets a non-null disposable.
        CompositeDisposable disposable = AppUtils.checkAndCreateDisposable(appContextHolder, "Cannot return null from a non-@Nullable component method");
        ViewModelHost owner = module.activity;
        ViewModelFactory factory = new ViewModelFactory<>(Reflection.getOrCreateKotlinClass(ClapsViewModel.class),
                new ClapsViewModelProviderFactory(categoryDataSource, appContext, appContextHolder, disposable));
        ViewModelStorage viewModelStore = owner.getViewModelStore();
        String canonicalName = ClapsViewModel.class.getCanonicalName();
        // A null canonical name means a local or anonymous class, which cannot be keyed in the
        // store.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        Class<ClapsViewModel> viewModelClass = ClapsViewModel.class;
        // Reuse the stored view model for this key, or create and store a new one
        String key = AppUtils.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
        AppViewModel storedViewModel = viewModelStore.map.get(key);
        // A stored instance of the right type is reused; a requery-capable factory is told about
        // it instead of building a new one.
        if (viewModelClass.isInstance(storedViewModel)) {
            if ((Object) factory instanceof RequeryViewModelFactory) {
                ((RequeryViewModelFactory) (Object) factory).onRequery(storedViewModel);
            }
        } else {
            if ((Object) factory instanceof KeyedViewModelFactory) {
                // Keyed factories receive the store key so the created model can tell which slot
                // it fills.
                storedViewModel = ((KeyedViewModelFactory) (Object) factory).create(key, ClapsViewModel.class);
            } else {
                storedViewModel = factory.create(ClapsViewModel.class);
            }
            // A displaced model of another type is cleared so its work is released and not leaked.
            AppViewModel previousViewModel = viewModelStore.map.put(key, storedViewModel);
            if (previousViewModel != null) {
                previousViewModel.clear();
            }
        }
        Intrinsics.checkExpressionValueIsNotNull(storedViewModel, "ViewModelProvider(\n     \u2026apsViewModel::class.java)");
        ClapsViewModel clapsViewModel = (ClapsViewModel) storedViewModel;
        InjectionUtils.checkNotNull(clapsViewModel, "Cannot return null from a non-@Nullable @Provides method");
        viewModel = clapsViewModel;
        linearLayoutManager = InjectionUtils.provideLinearLayoutManager(componentImpl.activityModule);
        ActivityModule adapterModule = componentImpl.activityModule;
        ActivityLifecycle lifecycle;
        // The adapter is bound to the activity lifecycle and its scope, so its work stops when the
        // activity is destroyed.
        ClapsAdapter adapter = new ClapsAdapter(lifecycle = adapterModule.activity.getLifecycle(), AppUtils.checkedLifecycleScope(lifecycle, "activity.lifecycle"));
        InjectionUtils.checkNotNull(adapter, "Cannot return null from a non-@Nullable @Provides method");
        clapsAdapter = adapter;
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        getViewModel().claps.observe(this, new Consumer() {
            @Override
            public void accept(Object o) {
                // Emissions with null data, such as a loading state with no payload, leave the
                // list untouched.
                List items = (List) ((Resource2) o).data;
                if (items != null) {
                    BaseAdapter adapter = SeeAllClapsActivity.this.clapsAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("clapsAdapter");
                        throw null;
                    }
                    // Each emission replaces the adapter items; the view model is expected to send
                    // the full accumulated list, not just the newest page.
                    adapter.setItems(items);
                }
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        feedId = getIntent().getIntExtra("feedID", 0);
        feedPost = (FeedItem) getIntent().getParcelableExtra("extra_feed_post");
        ClapsViewModel clapsViewModel = getViewModel();
        // The id must be set before loadPage, which requests the first page for it.
        clapsViewModel.feedId = feedId;
        clapsViewModel.loadPage();
        RecyclerView view = (RecyclerView) findCachedViewById(ViewIds.rvClaps);
        LinearLayoutManager layoutManager = this.linearLayoutManager;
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
        // The listener reads the layout manager set above, so it must be attached after
        // setLayoutManager.
        view.addOnScrollListener(new ScrollListener(view, this));
        ((LinearLayout) findCachedViewById(ViewIds.llBack)).setOnClickListener(new View.OnClickListener() {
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
        // RESULT_OK is set on every exit, with the same post id and post that came in.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_see_all_claps;
    }

    /**
     * Lookups are cached per id. A missing view is cached as null and searched again on the next
     * call.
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
