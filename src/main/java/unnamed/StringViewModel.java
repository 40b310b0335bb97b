/*
 * View model whose dataLiveData passes on the base class's data unchanged through an identity map.
 * Its loading flag starts true and stays so until other code changes it.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.internal.Intrinsics;

public final class StringViewModel extends BaseViewModel<String> {
    public final LiveData<String> dataLiveData;
    public final MutableLiveData<Boolean> loading;

    public StringViewModel(CategoryDataSource repository, CompositeDisposable disposable, AppContextHolder appContextHolder) {
        super(repository, disposable, appContextHolder);
        // Transformations.map forwards values only while dataLiveData has an active observer.
        LiveData<String> map = Transformations.map(data, StringIdentityMapper.instance);
        Intrinsics.checkExpressionValueIsNotNull(map, "Transformations.map(data) { it }");
        this.dataLiveData = map;
        this.loading = new MutableLiveData<>();
        // Calling setValue here means the view model must be built on the main thread.
        this.loading.setValue(true);
    }

    @Override
    public void onCleared() {
    }
}
