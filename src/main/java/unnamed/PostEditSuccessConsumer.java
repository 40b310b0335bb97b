/*
 * Success handler for editing a post: it publishes the edited FeedItem as a one-time event, posts
 * a success message and ends the loading state.
 */
package unnamed;

import com.root.luxottica.R;

public final class PostEditSuccessConsumer<T> implements io.reactivex.functions.Consumer<T> {
    public final SubmitViewModel viewModel;

    public PostEditSuccessConsumer(SubmitViewModel submitViewModel) {
        this.viewModel = submitViewModel;
    }

    @Override
    public void accept(T obj) {
        // The emitted item must be a FeedItem, or the cast throws.
        FeedItem feedItem = (FeedItem) obj;
        // Wrapping the item in an Event lets observers consume it once.
        this.viewModel.editedPost.setValue(new Event<>(feedItem));
        this.viewModel.statusMessage.setValue(new Resource<>(Status.SUCCESS, Integer.valueOf(R.string.successful_edit_post), null));
        this.viewModel.isLoading.setValue(Boolean.FALSE);
        this.viewModel.isEditDone.setValue(Boolean.TRUE);
    }
}
