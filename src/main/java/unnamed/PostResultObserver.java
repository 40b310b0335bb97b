/*
 * Handles a successful post. It casts the emitted item to FeedItem and updates the
 * SubmitViewModel's LiveData in this order: a success status carrying the posted-message string,
 * the item wrapped in an Event, loading off, then postSuccess true.
 */
package unnamed;

import com.root.luxottica.R;

public final class PostResultObserver<T> implements io.reactivex.functions.Consumer<T> {
    public final SubmitViewModel viewModel;

    public PostResultObserver(SubmitViewModel submitViewModel) {
        this.viewModel = submitViewModel;
    }

    @Override
    public void accept(T obj) {
        FeedItem feedItem = (FeedItem) obj;
        viewModel.statusMessage.setValue(new Resource<>(Status.SUCCESS, Integer.valueOf(R.string.successful_posted), null));
        viewModel.postedItem.setValue(new Event<>(feedItem));
        viewModel.isLoading.setValue(Boolean.FALSE);
        viewModel.postSuccess.setValue(Boolean.TRUE);
    }
}
