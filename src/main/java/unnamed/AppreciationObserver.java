/*
 * Applies each appreciation event to a shared ClapViewModel. It adds or removes the event's user
 * in appreciatedBy, rebuilds the feed item with the new count and flag, then pushes that item and
 * a success Resource to two LiveData fields. The Resource carries a ClapsComments snapshot plus
 * the list. Both pushes use setValue, so accept must run on the main thread.
 */
package unnamed;

import java.util.List;

import io.reactivex.functions.Consumer;
import kotlin.Pair;

public final class AppreciationObserver<T> implements Consumer<Object> {
    public final ClapViewModel viewModel;

    public AppreciationObserver(ClapViewModel clapViewModel) {
        this.viewModel = clapViewModel;
    }

    @Override
    public void accept(Object obj) {
        AppreciationEvent appreciationEvent = (AppreciationEvent) obj;
        if (appreciationEvent.hasAppreciated) {
            // A new appreciator goes to index 0, so the latest one is listed first.
            viewModel.appreciatedBy.add(0, new AppreciatorUser(appreciationEvent.userInfo));
        } else {
            // A fresh instance is passed, so removal finds the user only through
            // AppreciatorUser.equals.
            viewModel.appreciatedBy.remove(new AppreciatorUser(appreciationEvent.userInfo));
        }
        ClapViewModel clapViewModel2 = viewModel;
        // Only the appreciation count and flag change; the other fields keep the old item's values.
        clapViewModel2.feedItem = FeedItem.copy(clapViewModel2.getFeedItem(), appreciationEvent.appreciationCount, appreciationEvent.hasAppreciated);
        Integer commentsCount = viewModel.getFeedItem().commentsCount;
        // A null commentsCount is sent as 0 in the snapshot.
        ClapsComments clapSnapshot = new ClapsComments(viewModel.getFeedItem().id, viewModel.getFeedItem().clapCount, commentsCount != null ? commentsCount.intValue() : 0, viewModel.getFeedItem().hasClapped);
        ClapViewModel clapViewModel3 = viewModel;
        clapViewModel3.feedItemLiveData.setValue(clapViewModel3.getFeedItem());
        ClapViewModel clapViewModel4 = viewModel;
        androidx.lifecycle.MutableLiveData<Resource<Pair<ClapsComments, List<AppreciatorUser>>>> appreciationResult = clapViewModel4.appreciationResult;
        // The Pair holds the live appreciatedBy list itself, not a copy, so later events change
        // what observers already received.
        appreciationResult.setValue(new Resource<>(Status.SUCCESS, new Pair<>(clapSnapshot, clapViewModel4.appreciatedBy), null));
    }
}
