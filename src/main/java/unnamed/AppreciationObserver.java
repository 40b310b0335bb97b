package unnamed;

import java.util.List;

/**
 * Applies an appreciation change: updates the appreciator list, rebuilds the feed item with the
 * new count and state, then publishes both.
 */
public final class AppreciationObserver<T> implements RxConsumer {
    public final ClapViewModel viewModel;

    public AppreciationObserver(ClapViewModel clapViewModel) {
        this.viewModel = clapViewModel;
    }

    @Override
    public void onChanged(Object obj) {
        AppreciationEvent appreciationEvent = (AppreciationEvent) obj;
        if (appreciationEvent.hasAppreciated) {
            // A new appreciator goes to the front; an undo removes an equal entry, which relies on
            // AppreciatorUser equality.
            viewModel.appreciators.add(0, new AppreciatorUser(appreciationEvent.userInfo));
        } else {
            viewModel.appreciators.remove(new AppreciatorUser(appreciationEvent.userInfo));
        }
        ClapViewModel clapViewModel2 = viewModel;
        // Only the appreciation count and flag are passed as real values; the mask marks which
        // other fields keep the old item's values.
        clapViewModel2.feedItem = FeedItem.copy(clapViewModel2.getFeedItem(), 0, (String) null, (String) null, 0, (String) null, 0, (String) null, false, false, false, (String) null, (String) null, appreciationEvent.appreciationCount, appreciationEvent.hasAppreciated, (String) null, false, false, 118783);
        Integer commentsCount = viewModel.getFeedItem().commentsCount;
        // A null comments count is reported as 0.
        ClapSnapshot clapSnapshot = new ClapSnapshot(viewModel.getFeedItem().id, viewModel.getFeedItem().clapCount, commentsCount != null ? commentsCount.intValue() : 0, viewModel.getFeedItem().hasClapped);
        ClapViewModel clapViewModel3 = viewModel;
        clapViewModel3.feedItemData.setValue(clapViewModel3.getFeedItem());
        ClapViewModel clapViewModel4 = viewModel;
        MutableValue<Resource<ValuePair<ClapSnapshot, List<AppreciatorUser>>>> appreciationResult = clapViewModel4.appreciationResult;
        appreciationResult.setValue(new Resource(Status.SUCCESS, new ValuePair(clapSnapshot, clapViewModel4.appreciators), null));
    }
}
