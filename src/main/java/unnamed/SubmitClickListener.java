/*
 * Handles the final submit tap of a self-nomination flow. It collects the category id, reviewer,
 * selected question, file id and answers from the activity, passes them as string extras to
 * EndActivity, then finishes the activity and dismisses the dialog. A tap before sharedDatabase or
 * organisationAnswers is set throws instead of navigating.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import nomination.nominateyourself.EndActivity;
import nomination.nominateyourself.NominateYourselfActivity;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;

public final class SubmitClickListener implements View.OnClickListener {
    public final NominateYourselfActivity activity;
    public final Dialog dialog;

    @Override
    public final void onClick(View it) {
        SharedDatabase sharedDatabase = activity.sharedDatabase;
        // An unset sharedDatabase throws UninitializedPropertyAccessException.
        if (sharedDatabase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedDatabase");
            throw null;
        }
        // String.valueOf never returns null, so these three values always pass their null checks
        // below; fileId is the only value that can be null there.
        String categoryId = String.valueOf(sharedDatabase.getCategoryId());
        String reviewer_pk = String.valueOf(activity.reviewerPk);
        String qId = String.valueOf(activity.selectedPk);
        String fileName = activity.fileId;
        JSONArray answers = activity.organisationAnswers;
        if (answers == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ja");
            throw null;
        }
        // The answers travel as one JSON text extra.
        String endDetails = answers.toString();
        Intrinsics.checkExpressionValueIsNotNull(endDetails, "ja.toString()");
        Context context = activity;
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }

        if (categoryId == null) {
            Intrinsics.checkNotNullParameter(null, "categoryId");
            throw null;
        }

        if (reviewer_pk == null) {
            Intrinsics.checkNotNullParameter(null, "reviewerPk");
            throw null;
        }

        if (qId == null) {
            Intrinsics.checkNotNullParameter(null, "fileQuestionId");
            throw null;
        }

        if (fileName == null) {
            Intrinsics.checkNotNullParameter(null, "fileUpload");
            throw null;
        }

        Intent intent = new Intent(context, EndActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("reviewer_pk", reviewer_pk);
        intent.putExtra("qId", qId);
        intent.putExtra("fileName", fileName);
        intent.putExtra("endDetails", endDetails);
        // EndActivity is started before this activity finishes, and the dialog is dismissed last.
        activity.startActivity(intent);
        activity.finish();
        this.dialog.dismiss();
    }

    public SubmitClickListener(NominateYourselfActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
