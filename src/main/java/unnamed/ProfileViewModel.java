package unnamed;

import androidx.lifecycle.LiveData;

/**
 * Exposes name, end date and image of the loaded category as separate LiveData streams.
 */
public final class ProfileViewModel extends BaseDataViewModel<Category> {
    public final LiveData<String> endDate;
    public final LiveData<String> imageUrl;
    public final ResultLiveData<ConsumableEvent<CategoryTuple<String, String, Integer>>> mainResults = new ResultLiveData<>();
    public final ResultLiveData<ConsumableEvent<CategoryTuple<String, String, Integer>>> secondaryResults = new ResultLiveData<>();
    public final LiveData<String> name;

    /**
     * Intentionally a no-op; this model never reloads on its own.
     */
    @Override
    public void refresh() {
    }

    public ProfileViewModel(CategoryDataSource dataSource, DisposableGroup disposables, AppContextHolder appContextHolder) {
        super(dataSource, disposables, appContextHolder);
        // Each mapped stream is checked non-null before it is stored, so the fields are never
        // null.
        LiveData<String> nameData = LiveDataHelper.map(data, FieldSelector.nameSelector);
        NullChecks.checkValueNotNull(nameData, "Transformations.map(data) { \"${it.name} \" }");
        this.name = nameData;
        LiveData<String> endDateData = LiveDataHelper.map(data, FieldSelector.endDateSelector);
        NullChecks.checkValueNotNull(endDateData, "Transformations.map(data) { \"${it.end_date} \"}");
        this.endDate = endDateData;
        LiveData<String> imageData = LiveDataHelper.map(data, FieldSelector.imageSelector);
        NullChecks.checkValueNotNull(imageData, "Transformations.map(data) {it.img }");
        this.imageUrl = imageData;
    }
}
