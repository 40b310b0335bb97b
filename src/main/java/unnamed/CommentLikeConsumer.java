/*
 * Applies a like-toggle response from the server to the matching comment in a ClapViewModel's
 * cached list. It copies the liked flag and like count onto that comment and writes it back. It
 * then posts the server message and a pair of position and comment through the view model's
 * LiveData fields.
 */
package unnamed;

import java.util.Iterator;

import io.reactivex.functions.Consumer;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class CommentLikeConsumer<T> implements Consumer<Object> {
    public final ClapViewModel viewModel;
    public final int commentId;
    public final int position;

    public CommentLikeConsumer(ClapViewModel clapViewModel, int commentId, int position) {
        this.viewModel = clapViewModel;
        this.commentId = commentId;
        this.position = position;
    }

    @Override
    public final void accept(Object o) {
        LikeOnCommentResponse likeOnCommentResponse = (LikeOnCommentResponse) o;
        Status status = Status.SUCCESS;
        int i = this.commentId;
        // Linear scan for the first comment whose id equals commentId; commentIndex ends as its
        // index, or -1 when none matches, and then nothing is updated or posted.
        Iterator<CommentResponse> it = this.viewModel.comments.iterator();
        int commentIndex = 0;
        while (true) {
            if (!it.hasNext()) {
                commentIndex = -1;
                break;
            } else if (it.next().id == i) {
                break;
            } else {
                commentIndex++;
            }
        }
        if (commentIndex > -1) {
            Object obj = this.viewModel.comments.get(commentIndex);
            Intrinsics.checkExpressionValueIsNotNull(obj, "allCommentsList[commentIndex]");
            CommentResponse commentResponse = (CommentResponse) obj;
            commentResponse.hasLiked = likeOnCommentResponse.liked;
            commentResponse.likeCount = likeOnCommentResponse.count;
            this.viewModel.comments.set(commentIndex, commentResponse);
            // LiveData.setValue must run on the main thread; the pair carries the position given
            // at construction, not the found index.
            this.viewModel.commentLikeMessage.setValue(new Resource<>(status, likeOnCommentResponse.message, null));
            this.viewModel.commentLikeUpdate.setValue(new Resource<>(status, new Pair<>(Integer.valueOf(this.position), commentResponse), null));
        }
    }
}
