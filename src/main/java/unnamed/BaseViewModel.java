package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * View model of one list row: the bound item and its position, and the errors the row shows.
 */
public class BaseViewModel<T> extends ViewModel {
    protected final CategoryDataSource repository;
    public final CompositeDisposable disposables;
    protected final AppContextHolder contextHolder;
    public final MutableLiveData<T> data = new MutableLiveData<>();
    public final MutableLiveData<Integer> index = new MutableLiveData<>();
    public final MutableLiveData<Resource2<String>> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<Resource2<Integer>> errorResId = new MutableLiveData<>();

    public BaseViewModel(CategoryDataSource repository, CompositeDisposable disposables, AppContextHolder contextHolder) {
        this.repository = repository;
        this.disposables = disposables;
        this.contextHolder = contextHolder;
    }

    /**
     * Shows the item at the given position.
     */
    public void bind(T item, int position) {
        data.setValue(item);
        index.setValue(position);
    }

    /**
     * Loads the row's data again; a row that shows only what it was bound to has nothing to load.
     */
    public void refresh() {
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
    }
}
