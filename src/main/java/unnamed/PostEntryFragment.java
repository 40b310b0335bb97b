package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The in-app entry for a new post ("What's on your mind"). Only its opening is in the build so
 * far; the entry comes with the create-post job.
 */
public class PostEntryFragment extends Fragment {
}
