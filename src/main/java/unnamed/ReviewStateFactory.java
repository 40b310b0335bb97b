package unnamed;

import java.util.ArrayList;

/**
 * Creates a new FeedListViewModel on each call and passes the held dependencies through unchanged.
 */
public final class ReviewStateFactory extends LambdaBase implements ClickAction<FeedListViewModel> {
    public final CategoryDataSource dataSource;
    public final CompositeDisposable disposables;
    public final AppContextHolder app;
    public final SharedDatabase sharedDatabase;
    public final PreferenceStore preferences;

    public ReviewStateFactory(CategoryDataSource dataSource, CompositeDisposable disposables, AppContextHolder appContextHolder, SharedDatabase sharedDatabase, PreferenceStore preferences) {
        super(0);
        this.dataSource = dataSource;
        this.disposables = disposables;
        this.app = appContextHolder;
        this.sharedDatabase = sharedDatabase;
        this.preferences = preferences;
    }

    @Override // unnamed.ClickAction
    public Object invoke() {
        // Every call supplies its own empty list and processor, so view models never share mutable
        // state.
        return new FeedListViewModel(this.dataSource, this.disposables, this.app, this.sharedDatabase, this.preferences, new ArrayList<FeedItem>(), new PublishProcessor<Integer>());
    }
}
