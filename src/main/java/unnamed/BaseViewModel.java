package unnamed;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The view model of one list row: the item bound to it, and the errors its actions raise
 * (a message or a string resource id) for the row to show.
 */
public class BaseViewModel<T> {
    public final MutableLiveData<T> data = new MutableLiveData<>();
    public final MutableLiveData<Resource2<String>> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<Resource2<Integer>> errorResId = new MutableLiveData<>();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public int position = -1;

    /**
     * Shows this item in the row at position.
     */
    public void bind(T item, int position) {
        this.position = position;
        data.setValue(item);
    }
}
