/*
 * Copies a NominationItem's fields into LiveData that a row of the user's ideas observes. A null
 * rejection comment or status becomes "", so the text views get no null. A null created_on leaves
 * createdDate as it was. The signed-in user is read again on every bind.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Triple;

/**
 * One row of the user's ideas: its icon, title, status, creation date and rejection comment, and
 * the request to open it.
 */
public class IdeasNominationViewModel extends BaseViewModel<NominationItem> {
    public final MutableLiveData<String> rejectionComment = new MutableLiveData<>();
    public final MutableLiveData<Event<Triple<String, Integer, String>>> openDetailsEvent = new MutableLiveData<>();
    public final MutableLiveData<String> imageUrl = new MutableLiveData<>();
    public final MutableLiveData<String> nominationTitle = new MutableLiveData<>();
    public final MutableLiveData<String> nominationStatus = new MutableLiveData<>();
    public final MutableLiveData<String> createdDate = new MutableLiveData<>();
    /** The signed-in user; a tap opens nothing without one. */
    public final MutableLiveData<String> userId = new MutableLiveData<>();

    public IdeasNominationViewModel(CategoryDataSource repository, CompositeDisposable disposables, AppContextHolder contextHolder) {
        super(repository, disposables, contextHolder);
    }

    @Override
    public void bind(NominationItem item, int position) {
        // The base class takes the item and position first; the fields below are set after it.
        super.bind(item, position);
        rejectionComment.setValue(item.rejection_comment == null ? "" : item.rejection_comment);
        imageUrl.setValue(item.category_img);
        nominationTitle.setValue(item.nomination_title);
        nominationStatus.setValue(item.nomination_status == null ? "" : item.nomination_status);
        if (item.created_on != null) {
            createdDate.setValue(item.created_on);
        }
        // An empty stored user id is turned into null, so observers need to test for null only.
        String user = SharedDatabase.getInstance(contextHolder.context).getUserId();
        userId.setValue(user == null || user.isEmpty() ? null : user);
    }
}
