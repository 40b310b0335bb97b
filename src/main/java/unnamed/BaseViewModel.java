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
    public final MutableLiveData<Resource<String>> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<Resource<Integer>> errorResId = new MutableLiveData<>();
    /** The signed-in user's pk. */
    public final MutableLiveData<Integer> userId = new MutableLiveData<>();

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
     * A server date ("2026-11-01T09:00:00Z") as the rows show it ("01 Nov 2026"); text that is no
     * such date is shown as it is.
     */
    public String formatDate(String date) {
        try {
            // Parsing reads only the prefix it matches, so a trailing "Z" or fraction is ignored.
            // Both formats use the device zone, so the day shown is the day written.
            java.text.SimpleDateFormat in = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.ENGLISH);
            return new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.ENGLISH).format(in.parse(date));
        } catch (java.text.ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * Loads the row's data again; a row that shows only what it was bound to has nothing to load.
     */
    public void refresh() {
    }

    @Override
    protected void onCleared() {
        // The container came in through the constructor: disposing it also ends whatever others
        // added to it, and anything added afterwards is disposed at once.
        disposables.dispose();
    }
}
