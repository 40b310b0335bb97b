/*
 * Binds one nomination into separate LiveData fields that a row layout can observe. bind first
 * passes the item and its position to BaseViewModel, then copies the category image, title,
 * status, nominee name, date and id into those fields.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Triple;

/**
 * One row of the nominations waiting for the user's review: icon, title, status, whom it names,
 * when it was made, and the request to open it.
 */
public class ReviewViewModel extends BaseViewModel<NominationItem> {
    public final MutableLiveData<Event<Triple<String, Integer, String>>> openDetailsEvent = new MutableLiveData<>();
    public final MutableLiveData<String> profileImage = new MutableLiveData<>();
    public final MutableLiveData<String> reviewTitle = new MutableLiveData<>();
    public final MutableLiveData<String> reviewStatus = new MutableLiveData<>();
    public final MutableLiveData<String> nominatedUserName = new MutableLiveData<>();
    public final MutableLiveData<String> createdDate = new MutableLiveData<>();
    /**
     * This is the base class's data LiveData itself under another name, not a copy.
     */
    public final MutableLiveData<NominationItem> review = data;
    public final MutableLiveData<Integer> ideaId = new MutableLiveData<>();

    public ReviewViewModel(CategoryDataSource repository, CompositeDisposable disposables, AppContextHolder contextHolder) {
        super(repository, disposables, contextHolder);
    }

    @Override
    public void bind(NominationItem item, int position) {
        super.bind(item, position);
        profileImage.setValue(item.category_img);
        reviewTitle.setValue(item.nomination_title);
        // A null status or nominee name becomes an empty string, so observers receive text rather
        // than null.
        reviewStatus.setValue(item.nomination_status == null ? "" : item.nomination_status);
        nominatedUserName.setValue(item.nominated_user_name == null ? "" : item.nominated_user_name);
        // A null date leaves createdDate unchanged, holding whatever value it last held.
        if (item.created_on != null) {
            createdDate.setValue(item.created_on);
        }
        // The nomination's id is kept separately from the rest of the item.
        ideaId.setValue(item.id);
    }
}
