/*
 * Shows the details of one nomination. onCreate styles a header from values cached in
 * SharedDatabase (category icon, name and color code). If a network is available, it then requests
 * the nomination for the "ideasID" and "my_type" intent extras. The activity is the RestCallback
 * handed to MyCallback, so the reply arrives in onSuccess. onSuccess pairs each question with its
 * first answer and its type, fills the RecyclerView adapter, and sets the step indicator from the
 * review level and nomination status.
 */
package nomination.ideasaward.mynominationdetails

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.root.luxottica.R

import kotlinx.android.synthetic.main.ideas_award_nomination_detail_activity.*

import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Call
import retrofit2.Response

import unnamed.IdeaNominationDetailAdapter
import unnamed.NominationDetail
import unnamed.NominationDetails
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import unnamed.StepIndicatorApprovedFirst
import unnamed.StepIndicatorApprovedSecond
import unnamed.StepIndicatorApprovedThird
import unnamed.StepIndicatorPendingFirst
import unnamed.StepIndicatorPendingSecond
import unnamed.StepIndicatorPendingThird
import unnamed.ApiConstants.RequestType as ApiRequestType
import unnamed.Preconditions
import unnamed.SharedDatabase

import utils.AppController
import utils.BaseActivity

class IdeasAwardDetailActivity : BaseActivity(), RestCallback<NominationDetail> {
    var lastAnswer: String? = null
    /**
     * questions, questionTypes and answers are filled in one loop in onSuccess, so index i in each
     * refers to the same question; all three stay empty or null until the request succeeds.
     */
    var questions: ArrayList<NominationDetails>? = null
    var questionType: Int? = null
    var questionTypes = ArrayList<Int>()
    var answers: ArrayList<String>? = ArrayList()
    lateinit var sharedDatabase: SharedDatabase
    /**
     * Set from the response's review_level; values 1 to 3 choose the step indicator set, and any
     * other value leaves the indicator unconfigured.
     */
    var reviewLevel = 0
    var nominationStatus = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ideas_award_nomination_detail_activity)
        sharedDatabase = SharedDatabase.getInstance(this)
        // RoundedCorners(5) rounds the loaded icon's corners by 5 pixels, and the placeholder
        // drawable is shown while the icon loads.
        Glide.with(this)
                .load(sharedDatabase.getCategoryIcon())
                .placeholder(R.drawable.defaultprofilepic)
                .transform(RoundedCorners(5))
                .into(imgCategoryIcon)
        val categoryName = sharedDatabase.getCategoryName()
        tvCategoryNameDetail.text = categoryName
        txt_step_number.visibility = View.GONE
        val colorCode = sharedDatabase.getColorCode()
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.setColor(Color.WHITE)
        // Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException
        // otherwise, so the cached color code must be in such a form; the same code later colors
        // the step indicator.
        gradientDrawable.setStroke(3, Color.parseColor(colorCode))
        gradientDrawable.cornerRadius = 10F
        categoryNameView.background = gradientDrawable
        ivMenuBack.setOnClickListener { onBackPressed() }
        // Offline: an alert, and no request.
        if (!AppController.isNetworkAvailable()) {
            AppController.getInstance().showAlert(this, true, getString(R.string.error), getString(R.string.no_internet_connection))
            // Returning here leaves only the header filled, with an empty list and no step
            // indicator.
            return
        }
        // A missing "ideasID" extra is sent as 0, and a missing "my_type" extra is sent as null.
        RestService.getInstance(this@IdeasAwardDetailActivity).getNominationDetailList(AppController.getInstance().getHeaders(), intent.getIntExtra("ideasID", 0), intent.getStringExtra("my_type"),
                MyCallback<NominationDetail>(
                        this,
                        this,
                        true,
                        getString(R.string.loading_data),
                        ApiRequestType.IDEAS_AWARD_NOMINATION
                )
        )
    }

    override fun onSuccess(response: Response<NominationDetail>, apiRequestType: ApiRequestType?) {
        "uuu$response"
        questions = response.body()?.question
        // The body and its question list must be present: a null size makes the !! throw before
        // anything is shown.
        for (i in 0 until questions?.size!!) {
            questionType = questions!![i].question_type
            // Only the first answer of each question is kept, or "" when it has none; for answers
            // ["A", "B"] the stored value is "A".
            lastAnswer = when {
                response.body()?.question!![i].answer.isNotEmpty() -> response.body()?.question!![i].answer[0].answer
                else -> ""
            }
            answers?.add(lastAnswer!!)
            questionTypes.add(questionType!!)
        }
        // review_level must be non-null, or !! throws here.
        reviewLevel = response.body()?.review_level!!
        // A null status becomes the string "null", which is not "Approved" and so takes the
        // pending branch below.
        nominationStatus = response.body()?.nomination_status.toString()

        rvMyNominations.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvMyNominations.adapter = IdeaNominationDetailAdapter(this, questions!!, answers!!, questionTypes, "", "", "")
        (rvMyNominations.adapter as IdeaNominationDetailAdapter).setItems(questions!!, false)
        val nominationStatus = nominationStatus
        val revw = reviewLevel
        val text = sharedDatabase.getColorCode()
        // The status is turned into a step number and kept as a string so that it can be compared
        // with the review level and with "1", "2" and "3".
        val status_txt = Preconditions.toStepNumber(nominationStatus).toString()
        // Approved: the indicator set matching the review level is used, it moves to step revw and
        // is marked done; for example, revw 2 uses StepIndicatorApprovedSecond, go(2) and
        // done(true).
        if (nominationStatus == "Approved") {
            if (revw == 1) {
                val state = stepViewLayout.state
                // Every branch colors the selected circle, the selected text and the done circles
                // with the category color before the steps are committed.
                state.selectedCircleColor(Color.parseColor(text))
                state.selectedTextColor(Color.parseColor(text))
                state.doneCircleColor(Color.parseColor(text))
                state.steps(StepIndicatorApprovedFirst())
                state.commit()
                stepViewLayout.go(1, true)
                stepViewLayout.done(true)
                stepViewLayout.invalidate()
            }
            if (revw == 2) {
                val state = stepViewLayout.state
                state.selectedCircleColor(Color.parseColor(text))
                state.selectedTextColor(Color.parseColor(text))
                state.doneCircleColor(Color.parseColor(text))
                state.steps(StepIndicatorApprovedSecond())
                state.commit()
                stepViewLayout.go(2, true)
                stepViewLayout.done(true)
                stepViewLayout.invalidate()
            }
            if (revw == 3) {
                val state = stepViewLayout.state
                state.selectedCircleColor(Color.parseColor(text))
                state.selectedTextColor(Color.parseColor(text))
                state.doneCircleColor(Color.parseColor(text))
                state.steps(StepIndicatorApprovedThird())
                state.commit()
                stepViewLayout.go(3, true)
                stepViewLayout.done(true)
                stepViewLayout.invalidate()
            }
        } else {
            if (revw == 1) {
                val state = stepViewLayout.state
                state.selectedCircleColor(Color.parseColor(text))
                state.selectedTextColor(Color.parseColor(text))
                state.doneCircleColor(Color.parseColor(text))
                state.steps(StepIndicatorPendingFirst())
                state.commit()
                stepViewLayout.go(0, true)

            }
            if (revw == 2) {
                val state = stepViewLayout.state
                state.selectedCircleColor(Color.parseColor(text))
                state.selectedTextColor(Color.parseColor(text))
                state.doneCircleColor(Color.parseColor(text))
                state.steps(StepIndicatorPendingSecond())
                state.commit()
                // With revw 2, status_txt "2" moves the indicator to step 2, and any other value
                // moves it to step 1.
                if (revw.toString() == status_txt) {
                    stepViewLayout.go(2, true)

                } else {
                    stepViewLayout.go(1, true)

                }

            }
            if (revw == 3) {
                val state = stepViewLayout.state
                state.selectedCircleColor(Color.parseColor(text))
                state.selectedTextColor(Color.parseColor(text))
                state.doneCircleColor(Color.parseColor(text))
                state.steps(StepIndicatorPendingThird())
                state.commit()
                // Only status steps 1 to 3 move the indicator, so any other value leaves it at its
                // default position.
                if (status_txt == "1") {
                    stepViewLayout.go(1, true)
                }
                if (status_txt == "2") {
                    stepViewLayout.go(2, true)
                }
                if (status_txt == "3") {
                    stepViewLayout.go(3, true)
                }
            }
        }

        "uuu$questions"

        "uuu$answers"
        "uuu$questionTypes"
    }

    /**
     * The failure is not handled, so the screen keeps only the header set in onCreate.
     */
    override fun onFailure(call: Call<Response<NominationDetail>>, throwable: Throwable, apiRequestType: ApiRequestType?) {

    }


}
