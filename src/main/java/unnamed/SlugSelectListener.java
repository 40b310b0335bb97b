/*
 * Handles a choice in a single-choice AlertDialog: it dismisses the dialog, then stores the
 * checked branch's slug on the sign-up activity and shows the label at the same index.
 */
package unnamed;

import activity.luxottica.SignUpActivity;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

public class SlugSelectListener implements DialogInterface.OnClickListener {

  public final SignUpActivity activity;
  public final String[] labels;
  public final List items;

  public SlugSelectListener(SignUpActivity activity, List items, String[] labels) {
    this.activity = activity;
    this.items = items;
    this.labels = labels;
  }

  @Override
  public void onClick(final DialogInterface di, final int position) {
    di.dismiss();
    // Reads the list's checked position rather than the position argument, so items and labels
    // must share indices; with nothing checked this is -1 and the list lookup below throws.
    final int checkedPosition =
        ((AlertDialog) di).getListView().getCheckedItemPosition();
    activity.selectedSlug = ((BranchList.Branch) items.get(checkedPosition)).slug;

    activity.slugLabel.setText(labels[checkedPosition]);
  }
}
