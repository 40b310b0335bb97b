/*
 * View model that exposes a category's name, end date and image as LiveData derived from the base
 * class's data. It also has two event streams that carry a triple of two strings and an integer.
 * Each derived value is a Transformations.map over data with a shared FieldSelector, so it updates
 * whenever data changes while it is observed.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileViewModel extends BaseViewModel<Category> {
    public final LiveData<String> endDate;
    public final LiveData<String> categoryIcon;
    public final MutableLiveData<Event<Triple<String, String, Integer>>> openIdeasAward = new MutableLiveData<>();
    public final MutableLiveData<Event<Triple<String, String, Integer>>> openThumbsUpBoss = new MutableLiveData<>();
    public final LiveData<String> categoryName;

    @Override
    public void refresh() {
    }

    public ProfileViewModel(CategoryDataSource dataSource, CompositeDisposable disposables, AppContextHolder appContextHolder) {
        super(dataSource, disposables, appContextHolder);
        // The name and end date come out of the selector with a trailing space.
        LiveData<String> nameData = Transformations.map(data, FieldSelector.nameSelector);
        Intrinsics.checkNotNullExpressionValue(nameData, "Transformations.map(data) { \"${it.name} \" }");
        this.categoryName = nameData;
        LiveData<String> endDateData = Transformations.map(data, FieldSelector.endDateSelector);
        Intrinsics.checkNotNullExpressionValue(endDateData, "Transformations.map(data) { \"${it.end_date} \"}");
        this.endDate = endDateData;
        LiveData<String> imageData = Transformations.map(data, FieldSelector.imageSelector);
        Intrinsics.checkNotNullExpressionValue(imageData, "Transformations.map(data) {it.img }");
        this.categoryIcon = imageData;
    }
}
