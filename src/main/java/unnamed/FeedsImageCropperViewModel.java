package unnamed;

/**
 * Routes a crop result to one of two event streams, keyed by position.
 */
public final class FeedsImageCropperViewModel extends BaseNetworkViewModel {

    public final MutableLiveData<Event<Pair<Integer, FeedsCropModel>>> failureLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> flagLiveData = new MutableLiveData<>();
    public final MutableLiveData<Event<Pair<Integer, FeedsCropModel>>> successLiveData = new MutableLiveData<>();

    /**
     * Nothing is loaded here. Results arrive only through postResult.
     */
    @Override
    public void loadData() {
    }

    public final void postResult(int i, FeedsCropModel feedsCropModel) {
        if (feedsCropModel != null) {
            // The flag is posted before the event, for both outcomes.
            this.flagLiveData.j(feedsCropModel.selected);
            // A selected model goes to failureLiveData and an unselected one to successLiveData.
            // Each is wrapped as an Event holding its index.
            if (feedsCropModel.selected) {
                this.failureLiveData.j(new Event<>(new Pair<>(Integer.valueOf(i), feedsCropModel)));
            } else {
                this.successLiveData.j(new Event<>(new Pair<>(Integer.valueOf(i), feedsCropModel)));
            }
        } else {
            Intrinsics.throwParameterIsNullException("model");
            throw null;
        }
    }

    public FeedsImageCropperViewModel(SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable, NetworkHelper networkHelper) {
        // super receives the arguments before the null checks below run.
        super(schedulerProvider, compositeDisposable, networkHelper);
        if (schedulerProvider == null) {
            Intrinsics.throwParameterIsNullException("schedulerProvider");
            throw null;
        } else if (compositeDisposable == null) {
            Intrinsics.throwParameterIsNullException("compositeDisposable");
            throw null;
        } else if (networkHelper == null) {
            Intrinsics.throwParameterIsNullException("networkHelper");
            throw null;
        }
    }
}
