package unnamed;

import androidx.lifecycle.LiveData;

/**
 * Exposes the base data unchanged as LiveData and starts with loading set to true.
 */
public final class StringViewModel extends BaseViewModel<String> {
    public final LiveData<String> dataLiveData;
    public final MutableValue<Boolean> loading;

    public StringViewModel(Repository repository, DisposableSet disposable, AppContextHolder appContextHolder) {
        super(repository, disposable, appContextHolder);
        LiveData<String> map = LiveDataTransforms.map(sourceData, StringIdentityMapper.instance);
        NullChecks.checkNotNullValue(map, "Transformations.map(data) { it }");
        this.dataLiveData = map;
        this.loading = new MutableValue<>();
        this.loading.setValue(true);
    }

    @Override
    public void onCleared() {
    }
}
