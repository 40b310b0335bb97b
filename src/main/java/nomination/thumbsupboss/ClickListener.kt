/*
 * Routes clicks on the nomination screen by caseCode: 0 checks the answers the screen has
 * collected and opens the confirmation dialog, and 1 leaves the screen. Both branches cast the
 * held context to NominateTeamMemberActivity and read its answer maps, question types and static
 * adapter selections, so the listener only works when built with that activity.
 */
package nomination.thumbsupboss

import android.view.View

import com.root.luxottica.R

import unnamed.NominationQuestionAdapter

import utils.AppController

/**
 * caseCode picks the action, and any value other than 0 or 1 makes the click do nothing; a context
 * of another type throws ClassCastException, which only the submit branch catches.
 */
class ClickListener(
    val caseCode : Int,
    val context: Any
) : View.OnClickListener {


    override fun onClick(view: View) {

        when (caseCode) {

            0 -> {

                // Until the questions are loaded (offline, say) there is nothing to submit.
                val self = context as NominateTeamMemberActivity?
                if (self?.questions == null) return

                self!!.adapter = NominationQuestionAdapter(
                    self.clickListener,
                    self,
                    self.questions!!,
                    self.questionLabels,
                    self.questionTypes,
                    self.options,
                    self.selectedUserPk,
                    NominationQuestionAdapter.optionItems,
                    NominationQuestionAdapter.selectedOptionItems,
                    NominationQuestionAdapter.selectedDepartment
                )

                // Any exception from the check or from building the dialog is printed and dropped,
                // so the click then shows nothing.
                try {

                    val ctx = context as NominateTeamMemberActivity

                    // For example, question types [0, 3, 1] count two text questions, so a single
                    // non-empty answer in total (1 < 2) still shows the alert.
                    var success = true
                    // Any empty answer in either map blocks submission, and so does a text question
                    // that never reported an answer (its row not yet shown), as it is not in the maps.
                    if (ctx.answerMap.values.contains("") || ctx.multiLineAnswerMap.values.contains("")
                        || ctx.answerMap.size + ctx.multiLineAnswerMap.size < ctx.questionTypes.count { it == 0 || it == 1 }) {
                        AppController.getInstance()
                            .showAlert(
                                ctx,
                                android.R.color.holo_red_dark,
                                ctx.getString(R.string.error),
                                ctx.getString(R.string.please_enter_fields)
                            )

                        success = false
                    }

                    if (!success) {
                        return
                    }

                    val ctx1 = context as NominateTeamMemberActivity
                    // The dialog builder rebuilds the adapter and fills answerArray before showing
                    // the dialog.
                    NominateTeamMemberActivity.showConfirmDialog(ctx1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            1 -> {
                val ctx2 = context as NominateTeamMemberActivity
                ctx2.onBackPressed()
            }

        }

    }
}
