/*
 * Turns one feed-detail response from an RxJava stream into ClapViewModel state. onSubscribe
 * registers the subscription with the view model, and onError and onComplete clear the loading
 * flag. onNext casts each item to FeedDetailResponse. It then builds a FeedItem, appends the
 * appreciators and comments to the model's lists, and publishes a flat list of typed rows: three
 * header rows, followed by either a comments label plus one row per comment or a single
 * no-comments row.
 */
package unnamed;

import com.root.luxottica.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class FeedDetailObserver implements Observer<Object> {

  public final ClapViewModel viewModel;

  public FeedDetailObserver(ClapViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void onComplete() {
    viewModel.isLoading.setValue(false);
  }

  @Override
  public void onError( Throwable e) {
    // Throws at once if the stream delivers a null error.
    Intrinsics.checkNotNullParameter(e, "e");

    viewModel.isLoading.setValue(false);
    // Loading is cleared first. The error then goes both to ErrorResultMapper and to the view
    // model's own handleError.
    new ErrorResultMapper<>(viewModel).apply(e);
    viewModel.handleError(e);
  }

  @Override
  public void onNext( Object Object) {

      // Any item that is not a FeedDetailResponse makes this cast throw ClassCastException.
      FeedDetailResponse feedModel = (FeedDetailResponse) Object;
      Status status2 = Status.SUCCESS;
      Intrinsics.checkNotNullParameter(feedModel, "feedModel");
      ClapViewModel model = viewModel;
      String nextPage = feedModel.commentsPage.next;
      // Keeps the comments page's next value on the model for fetching later pages.
      model.nextPage = nextPage;

      boolean canDelete = feedModel.feed.canDelete;
       boolean canEdit = feedModel.feed.canEdit;
       boolean isOwner = feedModel.feed.isOwner;
       String title = feedModel.feed.title;
       int postType = feedModel.feed.post_type;
       List images = feedModel.feed.images;
       int id = feedModel.feed.id;
       String description = feedModel.feed.description;
       String createdOn = feedModel.feed.created_on;
       int feedId = feedModel.feed.feedId;
     Integer count = feedModel.commentsPage.count;
       LikeUserInfo userInfo =
         feedModel.feed.userInfo;
         int size = feedModel.feed.appreciatedBy.size();
       boolean hasAppreciated =
         feedModel.feed.hasAppreciated;
         PollInfo pollInfo = feedModel.feed.pollInfo;
       boolean priority = feedModel.feed.priority;
       boolean isAdmin = feedModel.feed.isAdmin;
      // A missing image list becomes an empty list, so FeedItem never receives null images.
      if (images == null) {
        images = new ArrayList<>();
      }
       model.feedItem = new FeedItem(feedId,
           createdOn, description, id, images, postType, title, isOwner, canEdit, canDelete, count,
           userInfo, size, hasAppreciated, pollInfo, priority, isAdmin);
      model = viewModel;
      // Adds to whatever these lists already hold. Nothing here clears them, so a second onNext
      // appends to the first one's entries.
      model.appreciatedBy.addAll( feedModel.feed.appreciatedBy);
      model.comments.addAll(feedModel.commentsPage.results);
      model.feedItemLiveData.setValue(model.getFeedItem());
      // Reports success with no data before the row list is built.
      viewModel.requestStatus.setValue(new Resource<>(status2, null, null));
              model = viewModel;

             FeedItem feedItem = model.getFeedItem();

             ArrayList<AppreciatorUser> appreciatedByUser = feedModel.feed.appreciatedBy;

             List<CommentResponse> _comments = feedModel.commentsPage.results;

         int id1 = feedItem.id;
             Integer commentCount = feedItem.commentsCount;
             // A null comments count becomes 0 in the claps/comments summary.
             ClapsComments feedClapCommentCount =
              new ClapsComments(id1, feedItem.clapCount, commentCount != null ? commentCount.intValue() : 0, feedItem.hasClapped);
              // isEmpty() ^ true equals !isEmpty(), so the first comment is used when one exists
              // and null otherwise.
              CommentResponse firstComment = _comments.isEmpty() ^ true ? _comments.get(0) : null;

             List<FeedDetailDataModel> result = new ArrayList<>();
               // The three header rows carry the same item, counts, appreciators and first comment
               // and differ only in their type string.
               result.add(new FeedDetailDataModel("feed_detail", feedItem, feedClapCommentCount, appreciatedByUser, firstComment, 0, 32));
               result.add(new FeedDetailDataModel("feed_claps_comments", feedItem, feedClapCommentCount, appreciatedByUser, firstComment, 0, 32));
               result.add(new FeedDetailDataModel("feed_claps", feedItem, feedClapCommentCount, appreciatedByUser, firstComment, 0, 32));
      if (!_comments.isEmpty()) {
                     // With two comments, for example, the list ends up with six rows: three
                     // headers, the label and two comment rows.
                     FeedDetailDataModel label = new FeedDetailDataModel("feed_label_comments", null, null, null, null, R.string.comments, 30);
                     result.add(label);
                     ArrayList<Boolean> addedFlags = new ArrayList<>(_comments.size());
                     for (CommentResponse comment : _comments) {
                        addedFlags.add(result.add(new FeedDetailDataModel("feed_comments", null, null, null, comment, 0, 46)));
                     }
                  } else {
                     // With no comments, a single placeholder row follows the headers.
                     result.add(new FeedDetailDataModel("no_comments_present", null, null, null, null, 0, 62));
                  }
             model = viewModel;
            model.isLoading.setValue(false);
      androidx.lifecycle.MutableLiveData<Resource<List<FeedDetailDataModel>>> items = model.feedDetailItems;
             // Publishes a fresh copy of the rows rather than the working list.
             ArrayList<FeedDetailDataModel> l = new ArrayList<>();
             l.addAll(result);
                    items.setValue(new Resource<>(status2, l, null));

      // True only when the post's post_type is exactly 2.
      viewModel.isPostTypeTwo.setValue(feedModel.feed.post_type == 2);
            }

  @Override
  public void onSubscribe(Disposable d) {
    Intrinsics.checkNotNullParameter(d, "d");

    // Stores the subscription with the view model's other disposables.
    viewModel.disposables.add(d);
  }
}
