/*
 * Keeps one ClapViewModel per post, created in onCreate with the feed_id argument. Every part of
 * the screen changes only through its LiveData observers. Taps call the view model: clap, comment,
 * vote, like a comment, load more comments. The delete and report sheets answer through deleteFeed
 * and reportFeed. A deletion broadcasts the post's index and id and then closes the dialog.
 * Returning from the edit screen reloads the detail.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.root.luxottica.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail of one post (arguments feed_index, feed_id, is_poll), shown full screen over the
 * feed: the post, its claps and comments; the user claps it and comments on it.
 */
public class FeedDetailFragment extends DialogFragment implements FeedOptionsListener {
    /**
     * Scoped to this fragment, so it and its rows survive the view being rebuilt.
     */
    private ClapViewModel viewModel;
    private TextView author;
    private TextView title;
    private TextView description;
    private TextView claps;
    private TextView commentCount;
    private TextView clappers;
    private TextView error;
    private Button clap;
    private Button delete;
    private Button edit;
    /** Set while the post is being edited, so the detail is read again on return. */
    private boolean editing;
    private LinearLayout commentRows;
    private LinearLayout pollAnswers;
    private Button report;
    private ProgressBar progress;
    private NestedScrollView scroll;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before the dialog is built, which is why it is set in onCreate;
        // the theme makes the dialog fill the screen.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar);
        int feedId = requireArguments().getInt("feed_id");
        // The factory gives the view model its post id; a later call with the same owner returns
        // the existing instance.
        viewModel = new ViewModelProvider(this, new ClapViewModel.Factory(feedId)).get(ClapViewModel.class);
    }

    public ClapViewModel getViewModel() {
        return viewModel;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feed_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        author = view.findViewById(R.id.tvFeedDetailAuthor);
        title = view.findViewById(R.id.tvFeedDetailTitle);
        description = view.findViewById(R.id.tvFeedDetailDescription);
        claps = view.findViewById(R.id.tvFeedDetailClaps);
        commentCount = view.findViewById(R.id.tvFeedDetailComments);
        clappers = view.findViewById(R.id.tvFeedDetailClappers);
        error = view.findViewById(R.id.tvFeedDetailError);
        clap = view.findViewById(R.id.btnFeedDetailClap);
        commentRows = view.findViewById(R.id.llFeedDetailComments);
        progress = view.findViewById(R.id.pbFeedDetail);
        scroll = view.findViewById(R.id.svFeedDetail);
        EditText comment = view.findViewById(R.id.etFeedDetailComment);
        delete = view.findViewById(R.id.btnFeedDetailDelete);
        // Opens the full clap list with the post's id and the feed item the view model holds.
        claps.setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), feeds.detail.claps.SeeAllClapsActivity.class);
            intent.putExtra("feedID", viewModel.feedId);
            intent.putExtra("extra_feed_post", viewModel.getFeedItem());
            startActivity(intent);
        });
        edit = view.findViewById(R.id.btnFeedDetailEdit);
        edit.setOnClickListener(v -> {
            // Set before leaving, so onResume reloads the detail when the edit screen closes.
            editing = true;
            startActivity(feeds.create.post.CreatePostActivity.companion.createIntent(requireContext(), false, true,
                    viewModel.feedId, requireArguments().getInt("feed_index"), false));
        });
        // Each sheet answers through deleteFeed or reportFeed below.
        delete.setOnClickListener(v -> showSheet(new FeedDeleteBottomSheet()));
        report = view.findViewById(R.id.btnFeedDetailReport);
        report.setOnClickListener(v -> showSheet(new ReportAbuseBottomSheet()));
        pollAnswers = view.findViewById(R.id.llFeedDetailPoll);

        clap.setOnClickListener(v -> {
            // Each action hides the last error, so only a failure of the latest action is shown.
            error.setVisibility(View.GONE);
            viewModel.clap();
        });
        view.findViewById(R.id.btnFeedDetailSend).setOnClickListener(v -> {
            // A blank or whitespace-only comment sends nothing.
            String text = comment.getText().toString().trim();
            if (!text.isEmpty()) {
                error.setVisibility(View.GONE);
                viewModel.comment(text);
            }
        });

        viewModel.isLoading.observe(getViewLifecycleOwner(), loading ->
                progress.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE));
        viewModel.feedDetailItems.observe(getViewLifecycleOwner(), rows -> {
            if (rows != null && rows.status == Status.SUCCESS && rows.data != null) {
                showRows(rows.data);
                // A list that was read again after a comment holds it; the box is emptied.
                comment.setText("");
            }
        });
        // More comments rows were added to the rows shown; all are shown again.
        viewModel.moreComments.observe(getViewLifecycleOwner(), page -> showRows(viewModel.feedDetailItems.getValue().data));
        // Fires on every scroll change; loadMoreAtEnd decides whether anything is fetched.
        scroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> loadMoreAtEnd());
        viewModel.appreciationResult.observe(getViewLifecycleOwner(), result -> {
            if (result != null && result.data != null) {
                // The pair holds the counts first and the clappers second; showClaps updates
                // either one that is present.
                showClaps(result.data.getFirst(), result.data.getSecond());
            }
        });
        viewModel.statusMessage.observe(getViewLifecycleOwner(), message -> {
            if (message == null) {
                return;
            }
            // The message is either a string resource id or any other value turned into text. For
            // example, an Integer resource id is looked up, while a String is shown as it is.
            String words = message.data instanceof Integer ? getString((Integer) message.data) : String.valueOf(message.data);
            // Successes show as a toast; failures stay inline until the next action hides them.
            if (message.status == Status.SUCCESS) {
                Toast.makeText(requireContext(), words, Toast.LENGTH_SHORT).show();
            } else {
                error.setText(words);
                error.setVisibility(View.VISIBLE);
            }
        });
        viewModel.commentLikeUpdate.observe(getViewLifecycleOwner(), update -> {
            if (update != null && update.data != null) {
                // The index is the one addComment stored, which is the row's child index in
                // commentRows. Label rows are counted too, and index 1 within a row is its like
                // button.
                ViewGroup row = (ViewGroup) commentRows.getChildAt(update.data.getFirst());
                showLike((Button) row.getChildAt(1), update.data.getSecond());
            }
        });
        viewModel.isDeleted.observe(getViewLifecycleOwner(), deleted -> {
            if (Boolean.TRUE.equals(deleted)) {
                // The feed list drops the post on this broadcast.
                Intent intent = new Intent("on_new_feed_posted");
                intent.putExtra("delete_feed", true);
                intent.putExtra("feed_index", requireArguments().getInt("feed_index"));
                intent.putExtra("feed_id", viewModel.feedId);
                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
                // The dialog closes only after the feed list has been told.
                dismiss();
            }
        });
        // The first creation loads the detail. A rebuilt view gets the kept rows back through its
        // observer instead of fetching them again.
        if (viewModel.feedDetailItems.getValue() == null) {
            viewModel.load();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared first, so one edit causes exactly one reload.
        if (editing) {
            editing = false;
            viewModel.load();
        }
    }

    /**
     * Opens a sheet of the post's options (delete, report); it answers through this fragment.
     */
    private void showSheet(DialogFragment sheet) {
        error.setVisibility(View.GONE);
        Bundle args = new Bundle();
        // The sheet gets the same keys as this fragment's arguments, so it knows which post and
        // row it is for.
        args.putInt("feed_index", requireArguments().getInt("feed_index"));
        args.putInt("feed_id", viewModel.feedId);
        args.putBoolean("is_poll", requireArguments().getBoolean("is_poll"));
        sheet.setArguments(args);
        sheet.show(getChildFragmentManager(), null);
    }

    @Override
    public void reportFeed(int feedIndex, int feedId, String reason) {
        // The index and id are not needed, because the view model already belongs to this post.
        viewModel.report(reason);
    }

    @Override
    public void deleteFeed(int feedIndex, int feedId) {
        viewModel.delete();
    }

    /**
     * One button per answer with its votes; a tap votes for it.
     */
    private void showPoll(@Nullable PollInfo poll) {
        // Cleared first, so reloading does not duplicate the answer buttons.
        pollAnswers.removeAllViews();
        if (poll == null || poll.answers == null) {
            return;
        }
        for (PollAnswer answer : poll.answers) {
            Button button = new Button(requireContext());
            // Each label is formatted from the answer text and its vote count.
            button.setText(getString(R.string.feed_detail_poll_answer, answer.answer, answer.votesCount));
            button.setOnClickListener(v -> {
                error.setVisibility(View.GONE);
                viewModel.vote(answer.id);
            });
            pollAnswers.addView(button);
        }
    }

    /** Reads the next page of comments when the end is on show, unless one is being read or none is left. */
    private void loadMoreAtEnd() {
        // All three conditions must hold: the view cannot scroll further down, a next page exists,
        // and no load is running.
        if (!scroll.canScrollVertically(1) && viewModel.nextPage != null && !Boolean.TRUE.equals(viewModel.isLoading.getValue())) {
            viewModel.loadMoreComments();
        }
    }

    /**
     * Fills the screen from the detail rows (FeedDetailObserver's order).
     */
    private void showRows(List<FeedDetailDataModel> rows) {
        // Only the comment area is rebuilt; the header views are overwritten row by row.
        commentRows.removeAllViews();
        for (FeedDetailDataModel row : rows) {
            // Rows of any other type are skipped.
            switch (row.type) {
                case "feed_detail":
                    LikeUserInfo user = row.posts.userInfo;
                    author.setText(user == null ? "" : user.firstName + " " + user.lastName);
                    title.setText(row.posts.title);
                    description.setText(row.posts.description);
                    delete.setVisibility(row.posts.canDelete ? View.VISIBLE : View.GONE);
                    edit.setVisibility(row.posts.canEdit ? View.VISIBLE : View.GONE);
                    report.setVisibility(row.posts.isOwner ? View.GONE : View.VISIBLE);
                    showPoll(row.posts.pollInfo);
                    break;
                case "feed_claps_comments":
                    commentCount.setText(getResources().getQuantityString(R.plurals.feed_detail_comments,
                            row.clapsComments.commentCount, row.clapsComments.commentCount));
                    // Only the counts are updated here; the clapper names stay as they are until a
                    // feed_claps row arrives.
                    showClaps(row.clapsComments, null);
                    break;
                case "feed_claps":
                    showClaps(null, row.clapsResponse);
                    break;
                case "feed_label_comments":
                    addCommentRow(getString(row.labelStringID));
                    break;
                case "feed_comments":
                    addComment(row.comment);
                    break;
                case "no_comments_present":
                    addCommentRow(getString(R.string.feed_detail_no_comments));
                    break;
                default:
                    break;
            }
        }
        // A page that fits on the screen can't be scrolled to its end, so the same test runs once it is laid out.
        scroll.post(this::loadMoreAtEnd);
    }

    /**
     * Shows the clap count and state and who clapped; either may be null to keep what is shown.
     */
    private void showClaps(@Nullable ClapsComments counts, @Nullable List<AppreciatorUser> users) {
        if (counts != null) {
            claps.setText(getResources().getQuantityString(R.plurals.feeds_claps, counts.clapCount, counts.clapCount));
            // The button offers unclapping once the user has clapped.
            clap.setText(counts.hasClapped ? R.string.feed_detail_unclap : R.string.feed_detail_clap);
        }
        if (users != null) {
            List<String> names = new ArrayList<>();
            for (AppreciatorUser u : users) {
                names.add(u.firstName + " " + u.lastName);
            }
            // The names are joined with commas into the clapped-by text; with two clappers it
            // reads "first1 last1, first2 last2". An empty list hides the line.
            clappers.setText(names.isEmpty() ? "" : getString(R.string.feed_detail_clapped_by, TextUtils.join(", ", names)));
            clappers.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * One comment: its writer and words, and its like button with the count.
     */
    private void addComment(CommentResponse comment) {
        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView words = new TextView(requireContext());
        LikeUserInfo writer = comment.commentedBy;
        // Without a writer, only the comment text is shown.
        words.setText((writer == null ? "" : writer.firstName + " " + writer.lastName + ": ") + comment.content);
        // Zero width with weight 1 lets the text take all the room the like button leaves.
        row.addView(words, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button like = new Button(requireContext());
        showLike(like, comment);
        // Read before addView, so it equals the index this row is about to take.
        int position = commentRows.getChildCount();
        // The row index goes with the comment id, so the like result can find this row again.
        like.setOnClickListener(v -> viewModel.likeComment(comment.id, position));
        row.addView(like);
        commentRows.addView(row);
    }

    private void showLike(Button like, CommentResponse comment) {
        // The like count is filled into whichever label fits the user's current like state.
        like.setText(getString(comment.hasLiked ? R.string.feed_detail_unlike : R.string.feed_detail_like, comment.likeCount));
    }

    private void addCommentRow(String text) {
        TextView row = new TextView(requireContext());
        row.setText(text);
        commentRows.addView(row);
    }
}
