package unnamed;

import com.root.luxottica.R;

public final class PostEditSuccessConsumer<T> implements RxConsumer {
    public final SubmitViewModel viewModel;

    public PostEditSuccessConsumer(SubmitViewModel submitViewModel) {
        this.viewModel = submitViewModel;
    }

    /**
     * On a successful edit, publishes the edited post and a success message, then clears loading
     * and marks the edit done.
     */
    @Override // unnamed.RxConsumer
    public void accept(Object obj) {
        FeedItem feedItem = (FeedItem) obj;
        this.viewModel.editedPost.j(new Event<>(feedItem));
        this.viewModel.statusMessage.j(new UiResource<>(UiStatus.SUCCESS, Integer.valueOf(R.string.successful_edit_post), null));
        this.viewModel.isLoading.j(Boolean.FALSE);
        this.viewModel.isEditDone.j(Boolean.TRUE);
    }
}
