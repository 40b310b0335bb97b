/*
 * RxJava completion action for a feed delete: it stops the loading state, posts a success message
 * and marks the post as deleted.
 */
package unnamed;

import com.root.luxottica.R;

import io.reactivex.functions.Action;

public final class FeedDeleteRunnable implements Action {
    public final ClapViewModel viewModel;

    public FeedDeleteRunnable(ClapViewModel clapViewModel) {
        this.viewModel = clapViewModel;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        // Loading is cleared before the flags that observers react to are set.
        this.viewModel.isLoading.setValue(Boolean.FALSE);
        this.viewModel.statusMessage.setValue(new Resource<>(Status.SUCCESS, Integer.valueOf(R.string.feed_deleted), null));
        this.viewModel.isDeleted.setValue(Boolean.TRUE);
    }
}
