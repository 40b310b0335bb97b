package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The detail of one post (arguments feed_index, feed_id, is_poll). Only its opening is in the
 * build so far; claps, comments and polls come with the post-detail job.
 */
public class FeedDetailFragment extends Fragment {
}
