package unnamed;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Pair;

/**
 * Routes a photo picked in the cropper to one of two event streams, keyed by position: one still
 * to crop, or one already cropped to show.
 */
public final class FeedsImageCropperViewModel extends BaseNetworkViewModel {

    public final MutableLiveData<Event<Pair<Integer, FeedsCropModel>>> selectedItem = new MutableLiveData<>();
    public final MutableLiveData<Boolean> canReset = new MutableLiveData<>();
    public final MutableLiveData<Event<Pair<Integer, FeedsCropModel>>> cropResult = new MutableLiveData<>();

    /**
     * Nothing is loaded here. Results arrive only through loadItem.
     */
    @Override
    public void loadData() {
    }

    public final void loadItem(int i, FeedsCropModel feedsCropModel) {
        if (feedsCropModel != null) {
            // The flag is posted before the event, for both outcomes.
            this.canReset.setValue(feedsCropModel.isCropped);
            // A cropped model goes to selectedItem and one not yet cropped to cropResult.
            // Each is wrapped as an Event holding its index.
            if (feedsCropModel.isCropped) {
                this.selectedItem.setValue(new Event<>(new Pair<>(Integer.valueOf(i), feedsCropModel)));
            } else {
                this.cropResult.setValue(new Event<>(new Pair<>(Integer.valueOf(i), feedsCropModel)));
            }
        } else {
            throw new NullPointerException("Parameter specified as non-null is null: model");
        }
    }

    public FeedsImageCropperViewModel(CategoryDataSource repository, CompositeDisposable compositeDisposable, AppContextHolder contextHolder) {
        // super receives the arguments before the null checks below run.
        super(repository, compositeDisposable, contextHolder);
        if (repository == null) {
            throw new NullPointerException("Parameter specified as non-null is null: repository");
        } else if (compositeDisposable == null) {
            throw new NullPointerException("Parameter specified as non-null is null: compositeDisposable");
        } else if (contextHolder == null) {
            throw new NullPointerException("Parameter specified as non-null is null: contextHolder");
        }
    }
}
