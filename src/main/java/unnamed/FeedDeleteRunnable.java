package unnamed;

import com.root.luxottica.R;

public final class FeedDeleteRunnable implements RxAction {
    public final ClapViewModel viewModel;

    public FeedDeleteRunnable(ClapViewModel clapViewModel) {
        this.viewModel = clapViewModel;
    }

    /**
     * On delete completion, stops loading, posts a success message, then flags the item deleted.
     */
    @Override // unnamed.RxAction
    public final void run() {
        this.viewModel.isLoading.j(Boolean.FALSE);
        this.viewModel.statusMessage.j(new UiResource<>(UiStatus.SUCCESS, Integer.valueOf(R.string.feed_deleted), null));
        this.viewModel.isDeleted.j(Boolean.TRUE);
    }
}
