/*
 * Handles taps on the two post entry controls: index 0 opens the post entry fragment, and index 1
 * starts CreatePostActivity with an intent from its companion.
 */
package feeds.home;

import android.content.Context;
import android.view.View;

import feeds.create.post.CreatePostActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PostEntryClickListener implements View.OnClickListener {
    public final int index;
    public final Object fragment;

    public PostEntryClickListener(int i, Object obj) {
        this.index = i;
        this.fragment = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        // Index 0 goes through the fragment's static showFragment, and any index other than 0 or 1
        // throws.
        if (i == 0) {
            FeedsListFragment.showFragment((FeedsListFragment) this.fragment);
        } else if (i == 1) {
            CreatePostActivity.Companion companion = CreatePostActivity.companion;
            Context requireContext = ((FeedsListFragment) this.fragment).requireContext();
            Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
            ((FeedsListFragment) this.fragment).startActivity(companion.createIntent(requireContext, false, false, 0, 0, true));
        } else {
            throw null;
        }
    }
}
