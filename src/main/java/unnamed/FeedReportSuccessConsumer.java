/*
 * On a successful feed report, ignores the returned string and clears the loading flag. It then
 * publishes a SUCCESS resource that carries the string resource id of the success message, not the
 * message text.
 */
package unnamed;

import com.root.luxottica.R;

public final class FeedReportSuccessConsumer<T> implements io.reactivex.functions.Consumer<String> {
    public final ClapViewModel viewModel;

    public FeedReportSuccessConsumer(ClapViewModel clapViewModel) {
        this.viewModel = clapViewModel;
    }

    @Override
    public void accept(String str) {
        this.viewModel.isLoading.setValue(false);
        this.viewModel.statusMessage.setValue(new Resource<>(Status.SUCCESS, Integer.valueOf(R.string.feed_report_success), null));
    }
}
