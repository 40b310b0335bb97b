/*
 * The held collaborators are used only when a model is built, so every model shares them.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.processors.PublishProcessor;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates a new FeedsViewModel on each call from the held REST service (of the data source) and
 * shared settings; it is the feed screen's view model factory.
 */
public final class ReviewStateFactory extends Lambda<FeedsViewModel> implements Function0<FeedsViewModel>, ViewModelProvider.Factory {
    public final CategoryDataSource dataSource;
    public final CompositeDisposable disposables;
    public final AppContextHolder app;
    public final SharedDatabase sharedDatabase;
    public final AppContextHolder preferences;

    public ReviewStateFactory(CategoryDataSource dataSource, CompositeDisposable disposables, AppContextHolder appContextHolder, SharedDatabase sharedDatabase, AppContextHolder preferences) {
        // Arity 0 matches Function0.
        super(0);
        this.dataSource = dataSource;
        this.disposables = disposables;
        this.app = appContextHolder;
        this.sharedDatabase = sharedDatabase;
        this.preferences = preferences;
    }

    @Override
    public FeedsViewModel invoke() {
        // Each model gets a fresh empty item list and a new PublishProcessor, so models share only
        // the REST service and sharedDatabase.
        return new FeedsViewModel(this.dataSource.restService, this.sharedDatabase, new ArrayList<FeedItem>(), PublishProcessor.<Integer>create());
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The requested class is not checked, so callers must ask for FeedsViewModel or one of its
        // supertypes, or the cast fails where the result is assigned.
        return (T) invoke();
    }
}
