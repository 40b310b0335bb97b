/*
 * End screen of a thumbs-up-boss nomination. It shows the category stored in SharedDatabase, then
 * either fetches the user's existing nomination or submits a new one, and fills in the nominee and
 * answers from the reply. onCreate picks the request from the nominated extra. Both requests are
 * tagged NOMINATE_TEAM_MATE, so onSuccess renders either reply the same way. createIntent builds
 * the extras that onCreate reads, and opening this screen finishes the ThumbsUpBossActivity held
 * in that class's companion.
 */
package nomination.thumbsupboss

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.root.luxottica.R

import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Call
import retrofit2.Response

import unnamed.ApiConstants
import unnamed.NominationDetail
import unnamed.NominationAdapter
import unnamed.NominationDetails
import unnamed.SharedDatabase

import utils.AppController
import utils.BaseActivity

class ThumbsUpBossEndActivity : BaseActivity(), RestCallback<NominationDetail> {
    private lateinit var sharedDatabase: SharedDatabase
    /**
     * questions, answers and questionTypes are filled together in onSuccess, so index i of each
     * list refers to the same question.
     */
    var questions: ArrayList<NominationDetails>? = null
    private var currentAnswer: String? = null
    var questionType: Int? = null
    var questionTypes: ArrayList<Int> = ArrayList()
    var answers: ArrayList<String>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_nominatons_end_screen)
        // Closes the category screen so that back from here does not return to it. This does
        // nothing if no activity is recorded.
        ThumbsUpBossActivity.currentActivity?.finish()
        sharedDatabase = SharedDatabase.getInstance(this)

        findViewById<TextView>(R.id.tvCategoryName).text = sharedDatabase.getCategoryName()
        findViewById<TextView>(R.id.tv_nominate_award).text = sharedDatabase.getCategoryName()
        findViewById<AppCompatTextView>(R.id.tvTitleName).text = sharedDatabase.getCategoryName()

        val iconRequest = Glide.with(this).load(sharedDatabase.getCategoryIcon()).placeholder(R.drawable.defaultprofilepic)
        iconRequest.transform(RoundedCorners(5)).into(findViewById<ImageView>(R.id.iv_thumbs_up_boss))

        // When nominated is true, the screen fetches the saved nomination for the category. The
        // categoryId extra must be a decimal integer string, or parseInt throws.
        if (intent.getBooleanExtra("nominated", false)) {
            if (AppController.isNetworkAvailable()) {
                RestService.getInstance(this).getThumbsUpBossDetailsNominated(AppController.getInstance().getHeaders(), Integer.parseInt(intent.getStringExtra("categoryId")!!), MyCallback<NominationDetail>(this, this, true, getString(R.string.loading_data), ApiConstants.RequestType.NOMINATE_TEAM_MATE))
            } else {
                AppController.getInstance().showAlert(this, android.R.color.holo_red_light, "Error", "No Internet Connection")
            }
        } else {
            // When nominated is false, the screen posts a new nomination. All three extras are
            // read with !!, so the caller must supply non-null values for each.
            val params = HashMap<String, String>()
            params["category"] = intent.getStringExtra("categoryId")!!
            params["nominated_team_member"] = intent.getStringExtra("department_pk")!!
            params["question_answer"] = intent.getStringExtra("endDetails")!!
            if (AppController.isNetworkAvailable()) {
                RestService.getInstance(this).nominateTeamMember(AppController.getInstance().getHeaders(), params, MyCallback<NominationDetail>(this, this, true, "Sending data....", ApiConstants.RequestType.NOMINATE_TEAM_MATE))
            } else {
                AppController.getInstance().showAlert(this, android.R.color.holo_red_light, "Error", "No Internet Connection")
            }
        }

        // Draws a white card with a 3-pixel border in the stored theme colour and 10-pixel
        // corners. parseColor throws if the stored code is not a colour string such as #RRGGBB.
        val bgShape = GradientDrawable()
        bgShape.shape = GradientDrawable.RECTANGLE
        bgShape.setColor(Color.WHITE)
        bgShape.setStroke(3, Color.parseColor(sharedDatabase.getColorCode()))
        bgShape.cornerRadius = 10.0f
        findViewById<LinearLayout>(R.id.thumbs_up_boss_view).background = bgShape

        findViewById<AppCompatImageView>(R.id.back_arrow).setOnClickListener { onBackPressed() }
    }

    /**
     * This method is empty, so after a failure the member and question views keep their layout
     * defaults and only the category fields are filled.
     */
    override fun onFailure(call: Call<Response<NominationDetail>>, th: Throwable, requestType: ApiConstants.RequestType?) {


    }

    override fun onSuccess(response: Response<NominationDetail>, requestType: ApiConstants.RequestType?) {
        when (requestType) {
            ApiConstants.RequestType.NOMINATE_TEAM_MATE -> {
                // The cast throws if the response body is null.
                val details = response.body() as NominationDetail
                // The image path in the reply is relative and is appended to the base URL.
                val userRequest = Glide.with(this).load(AppController.getInstance().getBaseUrl() + details.nominated_user_img).placeholder(R.drawable.defaultprofilepic)
                userRequest.transform(RoundedCorners(5)).into(findViewById<AppCompatImageView>(R.id.userImage))
                findViewById<TextView>(R.id.tv_member_name).text = details.nominated_user_name
                findViewById<TextView>(R.id.tv_member_email).text = details.nominated_user_email
                // Html.fromHtml renders the nominee's name in bold inside the "nominated for"
                // line.
                findViewById<TextView>(R.id.tv_nominate_for).text = Html.fromHtml(String.format(getString(R.string.txt_nominated_for) + " " +
                        "<b>" + details.nominated_user_name + "</b>" + " for"))
                questions = details.question
                // For each question, only the text of its first answer and its type are kept. A
                // question with an empty answer list, or a null answer or type, throws here.
                for (i in 0 until questions!!.size) {
                    questionType = questions!![i].question_type
                    currentAnswer = details.question[i].answer[0].answer
                    answers?.add(currentAnswer!!)
                    questionTypes.add(questionType!!)
                }

                val rvTeamMembers = findViewById<RecyclerView>(R.id.rvNominateTeamMemberDetails)
                rvTeamMembers.layoutManager = LinearLayoutManager(this, LinearLayout.VERTICAL, false)
                // The adapter receives the three parallel lists, which are built in the same
                // question order.
                rvTeamMembers.adapter = NominationAdapter(this, questions!!, answers!!, questionTypes)
                (rvTeamMembers.adapter as NominationAdapter).updateQuestions(questions!!)
            }
            else -> {}
        }
    }

    companion object {

        /**
         * JvmStatic lets Java callers call ThumbsUpBossEndActivity.createIntent without going
         * through Companion. responses may be null only when nominated is true, because the submit
         * path reads endDetails with !!.
         */
        @JvmStatic
        fun createIntent(context: Context, categoryId: String, deptPk: String, responses: String?, nominated: Boolean): Intent {
            val intent = Intent(context, ThumbsUpBossEndActivity::class.java)
            intent.putExtra("categoryId", categoryId)
            intent.putExtra("department_pk", deptPk)
            intent.putExtra("endDetails", responses)
            intent.putExtra("nominated", nominated)
            return intent
        }
    }
}
