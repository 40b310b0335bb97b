/*
 * Handles a subscribe response by starting a background StreamDownloadCallable for it and sending
 * the outcome to SubscribeSuccessConsumer or SubscribeErrorConsumer.
 */
package unnamed;

public final class SubscribeConsumer<T> implements RxConsumer {
    public final SubscriptionViewModel viewModel;

    public SubscribeConsumer(SubscriptionViewModel subscriptionViewModel) {
        this.viewModel = subscriptionViewModel;
    }

    @Override // unnamed.RxConsumer
    public void accept(Object obj) {
        // The emitted object must be a GenericResponse, or the cast throws.
        GenericResponse genericResponse = (GenericResponse) obj;
        SubscriptionViewModel subscriptionViewModel = this.viewModel;
        Intrinsics.b(genericResponse, "it");
        CompositeDisposable compositeDisposable = subscriptionViewModel.disposables;
        StreamDownloadCallable streamDownloadCallable = new StreamDownloadCallable<>(subscriptionViewModel, genericResponse);
        si3.b(streamDownloadCallable, "callable is null");
        // The work is tied to the same view model and run on its io() scheduler, and the chain is
        // added to its disposables.
        compositeDisposable.c(new rq3<>(streamDownloadCallable).f(subscriptionViewModel.schedulerProvider.io()).d(new SubscribeSuccessConsumer<>(subscriptionViewModel), new SubscribeErrorConsumer<>(subscriptionViewModel)));
    }
}
