/*
 * Bottom sheet that shows two buttons, one to write a post and one to start a poll. Either tap
 * opens CreatePostActivity with the matching poll flag and then closes the sheet.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.root.luxottica.R;

import feeds.create.post.CreatePostActivity;

/**
 * The feed's "What's on your mind" entry: write a post or start a poll.
 */
public class PostEntryFragment extends BottomSheetDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_post_entry, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btnPostEntryPost).setOnClickListener(v -> open(false));
        view.findViewById(R.id.btnPostEntryPoll).setOnClickListener(v -> open(true));
    }

    private void open(boolean isPoll) {
        // Only the second argument differs between the two buttons: true for the poll button and
        // false for the post button. The other flags and zeros are the same for both.
        startActivity(CreatePostActivity.companion.createIntent(requireContext(), isPoll, false, 0, 0, false));
        // Dismissing after the activity starts keeps the sheet from staying open under the new
        // screen.
        dismiss();
    }
}
