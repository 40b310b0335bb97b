package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

import io.reactivex.processors.PublishProcessor;
import retrofit.RestService;
import utils.AppController;

/**
 * Builds the feed's view model, each with its own empty list and page processor.
 */
public final class FeedsViewModelCreator implements ViewModelProvider.Factory {
    public final SharedDatabase sharedDatabase;

    public FeedsViewModelCreator(SharedDatabase sharedDatabase) {
        this.sharedDatabase = sharedDatabase;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new FeedsViewModel(RestService.getInstance(AppController.getInstance()), sharedDatabase,
                new ArrayList<FeedItem>(), PublishProcessor.<Integer>create());
    }
}
