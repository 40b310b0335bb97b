/*
 * Hands ViewModelProvider a ClapsViewModel built from the repository, disposables and context
 * holder given here. The provider can then create the model once and keep it across configuration
 * changes.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Builds the see-all-claps view model from its dependencies.
 */
public class ClapsViewModelProviderFactory implements ViewModelProvider.Factory {
    private final CategoryDataSource repository;
    private final CompositeDisposable disposables;
    private final AppContextHolder contextHolder;

    public ClapsViewModelProviderFactory(CategoryDataSource repository, CompositeDisposable disposables, AppContextHolder contextHolder) {
        this.repository = repository;
        this.disposables = disposables;
        this.contextHolder = contextHolder;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is never checked and every call builds a ClapsViewModel, so this factory must
        // only be asked for that class.
        return (T) new ClapsViewModel(repository, disposables, contextHolder);
    }
}
