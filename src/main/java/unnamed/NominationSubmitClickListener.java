package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import nomination.thumbsupboss.NominateTeamMemberActivity;
import nomination.thumbsupboss.ThumbsUpBossEndActivity;

import org.json.JSONArray;

import kotlin.jvm.internal.Intrinsics;

public final class NominationSubmitClickListener implements View.OnClickListener {
    public final  NominateTeamMemberActivity activity;
    public final Dialog dialog;

    public NominationSubmitClickListener(NominateTeamMemberActivity nominateTeamMemberActivity, Dialog dialog) {
        this.activity = nominateTeamMemberActivity;
        this.dialog = dialog;
    }

    /**
     * Opens the end screen with the category, the chosen person and the answers as JSON. It then
     * stores the same JSON under "jsonValue", finishes this activity and dismisses the dialog.
     */
    @Override
    public final void onClick(View view) {
        NominateTeamMemberActivity activity = this.activity;
        SharedDatabase sharedDatabase = activity.database;
        // A null database or answer array throws before anything is started
        // or stored.
        if (sharedDatabase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedDatabase");
            throw null;
        }
        String valueOf = String.valueOf(sharedDatabase.getCategoryId());
        // The chosen person's pk travels as the department_pk extra; a missing one is sent as "0".
        String valueOf2 = String.valueOf(this.activity.getIntent().getIntExtra("department_pk", 0));
        NominateTeamMemberActivity activity2 = this.activity;
        JSONArray jSONArray = activity2.answerArray;
        if (jSONArray != null) {
            String jSONArray2 = jSONArray.toString();
            Intrinsics.checkNotNullExpressionValue(jSONArray2, "ja.toString()");
            Intent createIntent = ThumbsUpBossEndActivity.createIntent(activity2, valueOf, valueOf2, jSONArray2, false);
            NominateTeamMemberActivity activity3 = this.activity;
            SharedDatabase sharedDatabase2 = activity3.database;
            if (sharedDatabase2 != null) {
                JSONArray jSONArray3 = activity3.answerArray;
                if (jSONArray3 != null) {
                    String jSONArray4 = jSONArray3.toString();
                    sharedDatabase2.editor.putString("jsonValue", jSONArray4).apply();
                    this.activity.startActivity(createIntent);
                    this.activity.finish();
                    this.dialog.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("ja");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("sharedDatabase");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ja");
        throw null;
    }
}
