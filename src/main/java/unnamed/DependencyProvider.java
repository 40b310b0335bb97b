package unnamed;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import retrofit.RestService;

/**
 * Plain construction of what the nominations view models take: the data source, a disposable
 * group of their own and the application context.
 */
public class DependencyProvider {
    private final Context context;

    public DependencyProvider(Context context) {
        // Holding only the application context keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    public CategoryDataSource getDataSource() {
        // Every call builds a new data source.
        return new CategoryDataSource(RestService.getInstance(context));
    }

    public CompositeDisposable getDisposables() {
        // Every call gives a new group, so no two view models share one.
        return new CompositeDisposable();
    }

    public AppContextHolder getAppContextHolder() {
        return new AppContextHolder(context);
    }
}
