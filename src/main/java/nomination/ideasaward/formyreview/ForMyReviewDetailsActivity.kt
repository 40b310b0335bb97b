/*
 * Shows one nomination that is waiting for the current user's review, loads it from the server and
 * lets the reviewer approve or reject it. onCreate styles the header and buttons in the stored
 * theme colour, requests the nomination using the "ideasID" and "my_type" extras, and attaches the
 * click listeners. The reply reaches onSuccess, which fills the question list, stores the status,
 * review level and id, and chooses which controls and step indicator to show. Approve and reject
 * both go through sendApproveRejectStatus, which records the choice in approved before posting.
 * The UPDATE_STATUS reply then uses that flag to either show a confirmation dialog or reopen the
 * list screen.
 */
package nomination.ideasaward.formyreview

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.root.luxottica.R

import kotlinx.android.synthetic.main.ideas_award_nomination_detail_activity.*

import nomination.ideasaward.IdeasAwardNominationAndReviewActivity

import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Call

import unnamed.ApiConstants
import unnamed.IdeaNominationDetailAdapter
import unnamed.NominationDetail
import unnamed.NominationDetails
import unnamed.Preconditions
import unnamed.SharedDatabase
import unnamed.StepIndicatorApprovedFirst
import unnamed.StepIndicatorApprovedSecond
import unnamed.StepIndicatorApprovedThird
import unnamed.StepIndicatorPendingFirst
import unnamed.StepIndicatorPendingSecond
import unnamed.StepIndicatorPendingThird

import utils.AppController
import utils.BaseActivity

class ForMyReviewDetailsActivity : BaseActivity(), RestCallback<Any> {

    /**
     * Holds only the type of the question currently being read by the loop in onSuccess.
     */
    private var questionType: Int? = null
    private var questions: ArrayList<NominationDetails>? = null
    /**
     * Holds only the first answer text of the question currently being read by the loop in
     * onSuccess.
     */
    private var lastAnswer: String? = null
    /**
     * questionTypes and answers are filled in step with questions, one entry per question at the
     * same index. They are appended to and never cleared.
     */
    private var questionTypes = ArrayList<Int>()
    private var answers = ArrayList<String>()
    private lateinit var sharedDatabase: SharedDatabase
    /**
     * Server nomination_status. "Approved" hides every action, and any other value is passed
     * through Preconditions.toStepNumber and compared with reviewLevel.
     */
    private var status = ""
    /**
     * Kept as a string because it is always compared with the string form of a step number.
     */
    private var reviewLevel = ""
    /**
     * Empty until a reviewer is picked. When the status step differs from reviewLevel, an empty
     * name blocks both approve and reject.
     */
    private var reviewerName = ""
    /**
     * Stays 0 until the reviewer screen returns a "pk_user". It is sent as "reviewer" on approval.
     */
    private var reviewerId = 0
    private var nominationId = 0
    /**
     * Set by sendApproveRejectStatus before its request is sent. The UPDATE_STATUS branch of
     * onSuccess reads it to choose between the confirmation dialog and reopening the list.
     */
    private var approved = false
    /**
     * Set by showRejectDialog so that a successful reject can dismiss the dialog before this
     * screen finishes.
     */
    private var rejectDialog: Dialog? = null

    // 0: pick reviewer, 1: approve, 2: reject, 3: back
    private class ActionClickListener (private val action: Int, private val host: ForMyReviewDetailsActivity) :View.OnClickListener{

        /**
         * Approve and reject pass the same gate. If the status step equals reviewLevel, no
         * reviewer is needed. Otherwise a reviewer must already be chosen, or an error alert is
         * shown. Example: with reviewLevel "2" and a status whose step is 2, approve sends at
         * once; if the step is 1 and no name is set, the alert appears.
         */
        override fun onClick(view: View?) {
            when(action){
                0-> {
                    val intent = Intent(host, LineManagerForMyReviewActivity::class.java)
                    // Request code 1 is the only code onActivityResult acts on.
                    host.startActivityForResult(intent, 1)
                }
                1->{if(Preconditions.toStepNumber(host.status).toString() == host.reviewLevel){
                    // Approval carries an empty comment; the chosen reviewerId is added inside
                    // sendApproveRejectStatus.
                    sendApproveRejectStatus(host,true, "")
                }else{
                    if(host.reviewerName != ""){
                        sendApproveRejectStatus(host,true, "")
                    }else{
                        AppController.getInstance().showAlert(host, android.R.color.holo_red_light, host.getString(R.string.error), host.getString(R.string.select_functional_leader))}
                }
                }
                2-> {
                    if(Preconditions.toStepNumber(host.status).toString() == host.reviewLevel){
                        // Reject does not post directly: the dialog first requires a non-blank
                        // comment.
                        showRejectDialog(host)
                    }else{
                        if(host.reviewerName != ""){
                            showRejectDialog(host)
                        }else{
                            AppController.getInstance().showAlert(host, android.R.color.holo_red_light, host.getString(R.string.error), host.getString(R.string.select_functional_leader))}
                    }
                }
                3->{host.onBackPressed()}
                else->throw IllegalArgumentException()
            }
        }


    }

    /**
     * An OK result for code 1 must carry data with a "name" extra, because both values are
     * asserted non-null. "pk_user" falls back to 0 when it is absent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK && requestCode == 1 ){
            reviewerId   = data!!.getIntExtra("pk_user",0)
            reviewerName = data.getStringExtra("name")!!
            // Shows the chosen name in the same row whose click opened the picker.
            llName.text  = reviewerName
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.ideas_award_nomination_detail_activity)
        super.onCreate(savedInstanceState)
        // Publishes this instance through the companion's currentActivity.
        currentActivity = this@ForMyReviewDetailsActivity
        sharedDatabase = SharedDatabase.getInstance(this@ForMyReviewDetailsActivity)
        Glide.with(this@ForMyReviewDetailsActivity)
            .load(sharedDatabase.categoryIcon)
            .placeholder(R.drawable.defaultprofilepic)
            .transform(RoundedCorners(5))
            .into(imgCategoryIcon)
        tvCategoryNameDetail.text = sharedDatabase.categoryName
        // The step number text is hidden; progress is shown only by stepViewLayout.
        txt_step_number.visibility = View.GONE
        val headerColor = SharedDatabase.getInstance(this).themeColor
        // The category header card is white with a 3 px outline in the theme colour.
        val topShape = GradientDrawable()
        topShape.shape = GradientDrawable.RECTANGLE
        topShape.setColor(Color.WHITE)
        topShape.setStroke(3, Color.parseColor(headerColor))
        topShape.cornerRadius = 10.0f
        categoryNameView.background   = topShape
        // When offline, only an alert is shown and no details load. The listeners below are still
        // attached.
        if (AppController.isNetworkAvailable()){
            // A missing "ideasID" extra is sent as 0. The reply comes back to onSuccess tagged
            // IDEAS_AWARD_NOMINATION.
            RestService.getInstance(this as Activity?).getNominationDetailList(AppController.getInstance().headers,intent.getIntExtra("ideasID", 0),intent.getStringExtra("my_type"),
                MyCallback(this as Activity?, this, true, getString(R.string.loading_data), ApiConstants.RequestType.IDEAS_AWARD_NOMINATION)
            )
        } else {
            AppController.getInstance().showAlert(this as Activity?, android.R.color.holo_red_light, "Error", "No Internet Connection")
        }
        llName.setOnClickListener(ActionClickListener(0,this as ForMyReviewDetailsActivity))
        // Approve is filled with the theme colour, while reject is white with a theme-coloured
        // outline and text, so the two actions look different.
        val topShape1 = GradientDrawable()
        topShape1.setColor(Color.parseColor(headerColor))
        topShape1.cornerRadius = 8.0f
        val topShape2 = GradientDrawable()
        topShape2.setColor(Color.WHITE)
        topShape2.cornerRadius = 8.0f
        topShape2.setStroke(5, Color.parseColor(headerColor))
        btn_approve.background   = topShape1
        btn_reject.background    = topShape2
        btn_reject.setTextColor(Color.parseColor(headerColor))
        btn_approve.setOnClickListener(ActionClickListener(1,this as ForMyReviewDetailsActivity))
        btn_reject.setOnClickListener(ActionClickListener(2,this as ForMyReviewDetailsActivity))
        ivMenuBack.setOnClickListener(ActionClickListener(3,this as ForMyReviewDetailsActivity))
    }

    /**
     * Only delegates to the default back behaviour.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Handles both requests this screen sends, told apart by requestType. Any other type is
     * ignored.
     */
    override fun onSuccess(
        response: retrofit2.Response<Any>?,
        requestType: ApiConstants.RequestType?
    ) {
        when (requestType) {
            ApiConstants.RequestType.IDEAS_AWARD_NOMINATION -> {

                val responseLog = "uuu"+response
                val nominationDetailData = response?.body() as NominationDetail
                questions = nominationDetailData.question
                // Builds the parallel lists. Each question contributes its first answer's text, or
                // "" when it has no answers, so the lists match questions in length. Example:
                // three questions where the second has no answers gives answers ["a", "", "c"].
                // The loop assumes the response holds a question list.
                for (i in 0 until questions?.size!!) {
                    questionType = questions?.get(i)?.question_type
                    lastAnswer = nominationDetailData.question?.get(i)?.answer?.getOrNull(0)?.answer
                    answers.add(lastAnswer ?: "")
                    // Every question must have a question_type, or the non-null assertion throws.
                    questionTypes.add(questionType!!)
                }
                status = nominationDetailData.nomination_status
                // Converted to a string so it can be compared with toStepNumber(...).toString()
                // here and in the click gate.
                reviewLevel = nominationDetailData.review_level.toString()
                nominationId = nominationDetailData.id
                rvMyNominations.layoutManager = LinearLayoutManager(this as Activity?, LinearLayoutManager.VERTICAL, false)
                // The adapter receives the questions, the answer and type lists, the status and
                // the level.
                rvMyNominations.adapter =IdeaNominationDetailAdapter(this, questions!!, answers, questionTypes,status,  reviewLevel,"")
                (rvMyNominations.adapter as IdeaNominationDetailAdapter).setItems(questions!!, false)
                // These visibility rules match the click gate. Approved hides every action. A
                // status step equal to the level shows only the buttons. Any other case also shows
                // the reviewer picker, because a reviewer is then required.
                if (status == "Approved") {
                    llSelectLineManger.visibility = View.GONE
                    btn_approve.visibility = View.GONE
                    btn_reject.visibility = View.GONE
                } else {
                    if (Preconditions.toStepNumber(status).toString() == reviewLevel) {
                        llSelectLineManger.visibility = View.GONE
                        btn_approve.visibility = View.VISIBLE
                        btn_reject.visibility = View.VISIBLE
                    } else {
                        llSelectLineManger.visibility = View.VISIBLE
                        btn_approve.visibility = View.VISIBLE
                        btn_reject.visibility = View.VISIBLE
                    }
                }
                val questionsLog = "uuu"+ questions
                val answersLog = "uuu"+ answers
                val questionTypesLog = "uuu"+ questionTypes
                // A local copy of the field for the step-indicator logic below.
                val status = status
                val level = nominationDetailData.review_level
                val cl = sharedDatabase.themeColor
                // The status step as a string. It decides the highlighted step for pending levels
                // 2 and 3.
                val levels = Preconditions.toStepNumber(status).toString()
                // The indicator's step set is chosen by approved or pending state and by level 1
                // to 3. Any other level leaves the indicator as laid out. For approved
                // nominations, the indicator moves to the step equal to the level and is marked
                // done.
                if (status == "Approved") {
                    if(level == 1) {
                        stepViewLayout.state
                            .steps(StepIndicatorApprovedFirst())
                            .selectedCircleColor(Color.parseColor(cl))
                            .selectedTextColor(Color.parseColor(cl))
                            .selectedStepNumberColor(Color.parseColor(cl))
                            .commit()
                        stepViewLayout.go(1,true)
                        stepViewLayout.done(true)
                    }

                    if(level == 2) {
                        stepViewLayout.state
                            .steps(StepIndicatorApprovedSecond())
                            .selectedCircleColor(Color.parseColor(cl))
                            .selectedTextColor(Color.parseColor(cl))
                            .selectedStepNumberColor(Color.parseColor(cl))
                            .commit()
                        stepViewLayout.go(2,true)
                        stepViewLayout.done(true)
                    }
                    if(level == 3) {
                        stepViewLayout.state
                            .steps(StepIndicatorApprovedThird())
                            .selectedCircleColor(Color.parseColor(cl))
                            .selectedTextColor(Color.parseColor(cl))
                            .selectedStepNumberColor(Color.parseColor(cl))
                            .commit()
                        stepViewLayout.go(3,true)
                        stepViewLayout.done(true)
                    }
                } else {
                    // A pending level-1 nomination stays on the first step, index 0, and is not
                    // marked done.
                    if(level == 1) {
                        stepViewLayout.state
                            .steps(StepIndicatorPendingFirst())
                            .selectedCircleColor(Color.parseColor(cl))
                            .selectedTextColor(Color.parseColor(cl))
                            .selectedStepNumberColor(Color.parseColor(cl))
                            .commit()
                        stepViewLayout.go(0,true)
                    }

                    if(level == 2) {
                        stepViewLayout.state
                            .steps(StepIndicatorPendingSecond())
                            .selectedCircleColor(Color.parseColor(cl))
                            .selectedTextColor(Color.parseColor(cl))
                            .selectedStepNumberColor(Color.parseColor(cl))
                            .commit()
                        // Pending at level 2: step 2 is highlighted when the status step is also
                        // 2; otherwise step 1 is highlighted.
                        if(level.toString() == levels.toString()){
                            stepViewLayout.go(2,true)
                        }else{
                            stepViewLayout.go(1,true)
                        }
                    }
                    if(level == 3) {
                        stepViewLayout.state
                            .steps(StepIndicatorPendingThird())
                            .selectedCircleColor(Color.parseColor(cl))
                            .selectedTextColor(Color.parseColor(cl))
                            .selectedStepNumberColor(Color.parseColor(cl))
                            .commit()
                        // Pending at level 3: the indicator moves to the step named by levels when
                        // that is "1", "2" or "3". Any other value leaves the position as
                        // committed.
                        if(levels =="1"){
                            stepViewLayout.go(1,true)
                        }
                        if(levels =="2"){
                            stepViewLayout.go(2,true)
                        }
                        if(levels =="3"){
                            stepViewLayout.go(3,true)
                        }
                    }
                }
            }

            // The approved flag was set by sendApproveRejectStatus just before this request was
            // sent.
            ApiConstants.RequestType.UPDATE_STATUS -> if(approved){

                val dialog = Dialog(this@ForMyReviewDetailsActivity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCanceledOnTouchOutside(true)
                dialog.setContentView(R.layout.approve_dialog_layout)
                dialog.window!!.setBackgroundDrawable(
                    ContextCompat.getDrawable(
                        this@ForMyReviewDetailsActivity,
                        R.drawable.background_dialog_all_rounded
                    )
                )
                val btnClose = dialog.findViewById<View>(R.id.btnClose) as Button
                val checkApproveIcon = dialog.findViewById<View>(R.id.checkApproveIcon) as ImageView
                checkApproveIcon.setColorFilter(Color.parseColor(SharedDatabase.getInstance(this@ForMyReviewDetailsActivity).themeColor), PorterDuff.Mode.SRC_IN)
                val topShape = GradientDrawable()
                topShape.setColor(Color.parseColor(sharedDatabase.themeColor))
                topShape.cornerRadius = 8.0f
                btnClose.background = topShape
                // The list screen is finished here, as soon as the dialog is built, not when the
                // dialog is closed.
                IdeasAwardNominationAndReviewActivity.currentActivity?.finish()
                // Close dismisses the dialog and ends this screen. Cancelling by touching outside
                // only dismisses the dialog and leaves this screen open.
                btnClose.setOnClickListener {
                    dialog.dismiss()
                    this@ForMyReviewDetailsActivity.finish()
                }
                // The confirmation dialog is a centred, content-sized window.
                val layoutParams = WindowManager.LayoutParams()
                layoutParams.copyFrom(dialog.window!!.attributes)
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                layoutParams.gravity = Gravity.CENTER
                layoutParams.windowAnimations = R.style.DialogAnimation
                dialog.window!!.attributes = layoutParams
                dialog.show()
            }else{

                // After a reject, the old list screen is finished and a fresh one is started with
                // the category extras and "isFromReview" set to true. Then the reject dialog is
                // closed and this screen finishes.
                IdeasAwardNominationAndReviewActivity.currentActivity?.finish()
                val categoryIcon = sharedDatabase.categoryIcon
                val categoryName = sharedDatabase.categoryName
                val categoryId = sharedDatabase.categoryId
                val intent = Intent(this@ForMyReviewDetailsActivity, IdeasAwardNominationAndReviewActivity::class.java)
                intent.putExtra("categoryIcon", categoryIcon)
                intent.putExtra("categoryName", categoryName)
                intent.putExtra("categoryId", categoryId)
                intent.putExtra("isFromReview", true)
                startActivity(intent)
                // The reject dialog stays open while the request runs, so it is dismissed only
                // here.
                rejectDialog?.dismiss()
                rejectDialog = null
                finish()
            }
            else -> {
            }
        }
    }

    /**
     * Failures of either request get no handling here; the screen keeps its current state.
     */
    override fun onFailure(
        call: Call<retrofit2.Response<Any>>?,
        t: Throwable?,
        requestType: ApiConstants.RequestType?
    ) {

    }
    companion object{
        /**
         * Set in onCreate.
         */
        var currentActivity: Activity?=null
        /**
         * Builds the reject comment sheet: full width, sized to its content and anchored to the
         * bottom. Send posts only when the comment has non-whitespace text. The trim removes every
         * character up to and including a space, so "  \n" counts as empty.
         */
        private fun showRejectDialog(host: ForMyReviewDetailsActivity) {
            val dialog = Dialog(host)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setContentView(R.layout.reject_dialog_layout)
            dialog.window!!.setBackgroundDrawable(ContextCompat.getDrawable(host, R.drawable.background_dialog_rounded))
            val btnReject = dialog.findViewById<View>(R.id.btnReject) as Button
            val btnCancel = dialog.findViewById<View>(R.id.btnCancel) as Button
            val etRejectComment = dialog.findViewById<View>(R.id.etRejectComment) as AppCompatEditText
            val topShape3 = GradientDrawable()
            topShape3.setColor(Color.parseColor(host.sharedDatabase.themeColor))
            topShape3.cornerRadius = 8.0f
            btnReject.background = topShape3

            val topShape4 = GradientDrawable()
            topShape4.setColor(Color.WHITE)
            topShape4.cornerRadius = 8.0f
            topShape4.setStroke(5, Color.parseColor(host.sharedDatabase.themeColor))
            btnCancel.background = topShape4
            btnCancel.setTextColor(Color.parseColor(host.sharedDatabase.themeColor))
            // Marks the field selected when it is tapped.
            etRejectComment.setOnClickListener {
                etRejectComment.setSelected(true)
            }
            btnReject.setOnClickListener {
                if (etRejectComment.text.toString().trim { it <= ' ' }.isEmpty()) {
                    AppController.getInstance().showAlert(host, android.R.color.holo_red_light, host.getString(R.string.error), host.getString(R.string.enter_comment_error))
                } else {
                    // The comment is sent as typed, untrimmed.
                    sendApproveRejectStatus(host,false,  etRejectComment.text.toString())
                }
            }
            btnCancel.setOnClickListener(View.OnClickListener { dialog.dismiss() })
            // Stored on the host so the UPDATE_STATUS reply can dismiss the dialog.
            host.rejectDialog = dialog
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(dialog.window!!.attributes)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.windowAnimations = R.style.DialogAnimation
            dialog.window!!.attributes = layoutParams
            dialog.show()
        }

        /**
         * Builds the form fields for the status update. Approval sends "yes" with host.reviewerId,
         * which is 0 when no reviewer was picked. Rejection sends "no" with an empty reviewer.
         * host.approved is set before the request so the reply takes the right branch.
         */
        private fun sendApproveRejectStatus(host: ForMyReviewDetailsActivity, status: Boolean, comment: String) {
            var parameters: HashMap<String, String>
            if(status){
                parameters= HashMap()
                parameters["comment"] = comment
                parameters["reviewer"] = host.reviewerId.toString()
                parameters["approval_status"] = "yes"
                host.approved = status
            }else{
                parameters= HashMap()
                parameters["comment"] = comment
                parameters["reviewer"] = ""
                parameters["approval_status"] = "no"
                host.approved = status

            }

            // When offline, only an alert is shown. host.approved has already been changed, but no
            // request is sent.
            if(AppController.isNetworkAvailable()){
                RestService.getInstance(host as Activity).updateApproveRejectStatus(AppController.getInstance().headers,parameters,host.nominationId,
                    MyCallback(host as Activity?, host,true, "Sending data....", ApiConstants.RequestType.UPDATE_STATUS))
            }else{
                AppController.getInstance().showAlert(host as Activity?,android.R.color.holo_red_light, "Error","No Internet Connection")
            }
        }
    }
}
