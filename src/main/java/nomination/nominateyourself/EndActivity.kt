/*
 * Sends a self-nomination to the server and then shows the nominated questions with their answers
 * and review progress. onCreate styles the header from the category stored in SharedDatabase,
 * builds a multipart request from intent extras plus one uploaded file, and sends it through
 * RestService with this activity as the callback. When the response arrives, onSuccess collects
 * each question's type and first answer into lists that line up by index. It then picks a step
 * indicator from the returned review level and fills the RecyclerView. sharedDatabase is set in
 * onCreate and read again in onSuccess for the theme colour.
 */
package nomination.nominateyourself

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.root.luxottica.R

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.ideas_award_nomination_detail_activity.*

import nomination.ideasaward.IdeasAwardNominationAndReviewActivity

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Call
import retrofit2.Response

import unnamed.ApiConstants.RequestType
import unnamed.CoroutineUtils
import unnamed.IdeaNominationDetailAdapter
import unnamed.NominationDetails
import unnamed.NominateResponse
import unnamed.SharedDatabase
import unnamed.StepIndicatorPendingFirst
import unnamed.StepIndicatorPendingSecond
import unnamed.StepIndicatorPendingThird

import utils.AppController
import utils.BaseActivity

/**
 * Acts as its own RestCallback, so the result of the request sent in onCreate comes back to
 * onSuccess or onFailure here.
 */
class EndActivity : BaseActivity(), RestCallback<NominateResponse> {
    lateinit var sharedDatabase: SharedDatabase
    /**
     * Stays null until onSuccess copies the question list from the response body.
     */
    var questions: ArrayList<NominationDetails>? = null
    /**
     * Working value for the loop in onSuccess, overwritten for each question.
     */
    var currentAnswer: String? = null
    var questionType: Int? = null
    /**
     * Set from the response; only 1, 2 and 3 change the stepper, and any other value leaves it as
     * onCreate set it.
     */
    var reviewLevel: Int = 0
    /**
     * Appended to in onSuccess and never cleared, so entry i matches questions[i] only for the
     * first response handled.
     */
    val questionTypes: ArrayList<Int> = ArrayList()
    var answers: ArrayList<String>? = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ideas_award_nomination_detail_activity)
        // Finishes the earlier nomination screen if a reference to it is still held, so going back
        // does not return to it.
        IdeasAwardNominationAndReviewActivity.currentActivity?.finish()
        // The selected step number stays gray until onSuccess knows the review level.
        stepViewLayout.state.apply {
            selectedStepNumberColor(Color.GRAY)
        }.commit()

        sharedDatabase = SharedDatabase.getInstance(this)
        val options = RequestOptions().transform(RoundedCorners(5))
        Glide.with(this).load(
            sharedDatabase.categoryIcon
        )
            .placeholder(R.drawable.defaultprofilepic).apply(options)
            .into(imgCategoryIcon);
        tvCategoryNameDetail.text = sharedDatabase.categoryName
        val color: String? = sharedDatabase.themeColor
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.setColor(Color.WHITE)
        // Color.parseColor throws IllegalArgumentException if themeColor is null or not a colour
        // string; the border is 3 px wide.
        shape.setStroke(3, Color.parseColor(color))
        // radius for the corners
        shape.cornerRadius = 10f
        categoryNameView.setBackground(shape);
        val details = HashMap<String, String>()
        details["category"] = sharedDatabase.categoryId.toString()
        // The starting intent must carry reviewer_pk, fileName, qId and endDetails, because each
        // is read with !! and a missing one throws NullPointerException.
        var reviewerId = intent.getStringExtra("reviewer_pk")!!
        details["reviewer"] = reviewerId
        val fileName: String = intent.getStringExtra("fileName")!!
        // fileName holds a Uri string, which CoroutineUtils.getFilePath turns into a file path for
        // the upload body.
        val uri: Uri = Uri.parse(fileName)
        val path: String = CoroutineUtils.getFilePath(this, uri)
        val file = File(path)
        val requestBody: RequestBody =
            RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The file is sent under the form field "file", with its name trimmed of surrounding
        // whitespace.
        val file_part = MultipartBody.Part.createFormData(
            "file", file.name.trim(), requestBody
        )
        val fileQuestionId = intent.getStringExtra("qId")!!
        details["file_question_id"] = fileQuestionId
        var endDetails = intent.getStringExtra("endDetails")!!
        details["question_answer"] = endDetails
        if (!AppController.getInstance().isLoggedIn) {
            // user is not logged in
            AppController.getInstance()
            // With no logged-in user the activity finishes before any request is sent.
            finish()
            return
        }
        // The request carries the login headers, the details map and the file part, and is tagged
        // NOMINATE_YOURSELF so that onSuccess can recognise its response.
        RestService.getInstance(this).nominateYourself(
            AppController.getInstance().headers,
            details,
            file_part,
            MyCallback(
                this@EndActivity,
                this,
                true,
                getString(R.string.loading_data),
                RequestType.NOMINATE_YOURSELF
            )
        )
        ivMenuBack.setOnClickListener { this.onBackPressed() }

    }

    override fun onSuccess(result: Response<NominateResponse>, requestType: RequestType?) {
        // Responses with any other request type are ignored.
        when (requestType) {
            RequestType.NOMINATE_YOURSELF -> {
                questions = result.body()?.question
                // Each question is paired with the first answer of the same index, so answers and
                // questionTypes stay index-aligned with questions; a question with an empty answer
                // list gets "".
                for (i in 0..questions!!.size - 1) {
                    questionType = questions!![i].question_type
                    currentAnswer = result.body()!!.question!![i].answer.getOrNull(0)?.answer ?: ""
                    answers?.add(currentAnswer!!)
                    questionTypes.add(questionType!!)
                }

                // Throws if the body or review_level is missing.
                reviewLevel = result.body()!!.review_level!!

                // Each branch recolours the stepper with the theme colour, swaps in the step set
                // for its level and commits it, then calls go(0, true). For example, a level of 2
                // selects StepIndicatorPendingSecond.
                if (reviewLevel == 1) {
                    stepViewLayout.state.apply {
                        selectedCircleColor(Color.parseColor(sharedDatabase.themeColor))
                        selectedTextColor(Color.parseColor(sharedDatabase.themeColor))
                        doneCircleColor(Color.parseColor(sharedDatabase.themeColor))
                        steps(StepIndicatorPendingFirst())
                        commit()
                    }
                    stepViewLayout.go(0, true)
                }
                if (reviewLevel == 2) {
                    stepViewLayout.state.apply {
                        selectedCircleColor(Color.parseColor(sharedDatabase.themeColor))
                        selectedTextColor(Color.parseColor(sharedDatabase.themeColor))
                        doneCircleColor(Color.parseColor(sharedDatabase.themeColor))
                        steps(StepIndicatorPendingSecond())
                        commit()
                    }
                    stepViewLayout.go(0, true)
                }
                if (reviewLevel == 3) {
                    stepViewLayout.state.apply {
                        selectedCircleColor(Color.parseColor(sharedDatabase.themeColor))
                        selectedTextColor(Color.parseColor(sharedDatabase.themeColor))
                        doneCircleColor(Color.parseColor(sharedDatabase.themeColor))
                        steps(StepIndicatorPendingThird())
                        commit()
                    }
                    stepViewLayout.go(0, true)
                }

                rvMyNominations.layoutManager =
                    LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                // The adapter receives questions, answers and types in the same index order, with
                // the review level passed as a string such as "2".
                rvMyNominations.adapter =
                    IdeaNominationDetailAdapter(
                        this@EndActivity,
                        questions!!,
                        answers!!,
                        questionTypes, "", reviewLevel.toString(), null
                    )
                (rvMyNominations.adapter as IdeaNominationDetailAdapter).setItems(
                    questions!!, false
                )
            }
            else -> {}
        }
    }

    /**
     * A failed request reaches this empty callback, so the list and stepper keep the state
     * onCreate gave them.
     */
    override fun onFailure(
        call: Call<Response<NominateResponse>>?,
        t: Throwable?,
        requestType: RequestType?,
    ) {
    }
}
