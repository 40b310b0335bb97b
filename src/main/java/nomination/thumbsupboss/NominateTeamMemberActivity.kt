/*
 * Shows the team member chosen for nomination under the stored category, then fetches the
 * category's questions and the department list and shows the questions through
 * NominationQuestionAdapter. Both requests start in onCreate; onSuccess turns each question into a
 * label and a numeric type (0 one-line, 1 multi-line, 2 document, 3 choice) and collects
 * department names, and the adapter is built only once both lists are non-empty. The adapter
 * reports answers back through AnswersListener into two maps, which ClickListener checks and
 * showConfirmDialog turns into a JSON array of question_id/answer objects. Department and option
 * selections live in static fields of the adapter, which are cleared before each fresh build.
 */
package nomination.thumbsupboss

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import com.root.luxottica.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.thumbs_up_boss_selected_team_member_layout.*

import org.json.JSONArray
import org.json.JSONObject

import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Response

import unnamed.ApiConstants
import unnamed.DepartmentList
import unnamed.DismissDialogListener
import unnamed.NominateQuestions
import unnamed.NominationQuestionAdapter
import unnamed.NominationSubmitClickListener
import unnamed.Question
import unnamed.SharedDatabase

import utils.AppController
import utils.BaseActivity

class NominateTeamMemberActivity : BaseActivity(), RestCallback<Any>,
    NominationQuestionAdapter.AnswersListener {

    /**
     * Scratch values for the question being converted in onSuccess; afterwards they hold the last
     * question's values.
     */
    var questionType: Int? = null
    var questionLabel: String? = null
    /**
     * Null until the questions response arrives; setupAdapter and showConfirmDialog use !! on it,
     * so calling them earlier throws NullPointerException.
     */
    var questions: ArrayList<Question>? = null
    /**
     * Replaced by each choice question's options, so with several choice questions only the last
     * one's options reach the adapter.
     */
    var options = ArrayList<String>()
    /**
     * Set to this activity in onCreate and must be set before any adapter is built.
     */
    lateinit var clickListener: NominationQuestionAdapter.AnswersListener
    /**
     * Runs parallel to questions and questionLabels: index i of each describes the same question.
     */
    var questionTypes = ArrayList<Int>()
    var questionLabels = ArrayList<String>()

    var orgs: ArrayList<DepartmentList.Result>? = null

    var orgName: String? = null
    /**
     * Only its size is read in this file, as a sign that departments have loaded.
     */
    var orgNames = ArrayList<String>()

    lateinit var adapter: NominationQuestionAdapter
    lateinit var database: SharedDatabase

    /**
     * Pk of the user returned by the picker with request code 1, empty until then; it is sent as
     * the answer for choice questions whose label contains "Manger".
     */
    var selectedUserPk = ""

    /**
     * A colour string passed to Color.parseColor, which throws IllegalArgumentException if it is
     * not a valid colour.
     */
    lateinit var dynamicColor: String

    /**
     * Rebuilt from scratch on every call to showConfirmDialog.
     */
    lateinit var answerArray: JSONArray
    /**
     * Keys are sent as question_id and values as answer; each adapter callback replaces the whole
     * map.
     */
    var answerMap: Map<String, String> = LinkedHashMap()

    var multiLineAnswerMap: Map<String, String> = LinkedHashMap()


    override fun onAnswersUpdated(answers: MutableMap<String, String>) {
        multiLineAnswerMap = answers
    }

    override fun onOneLinerUpdated(answers: MutableMap<String, String>) {
        answerMap = answers
    }

    /**
     * Needs questions to be loaded; the string "null" for the department counts as no selection,
     * so it becomes empty.
     */
    fun setupAdapter(selectedUserPk: String) {
        if (NominationQuestionAdapter.selectedDepartment == "null") {
            NominationQuestionAdapter.selectedDepartment = ""
        }

        adapter = NominationQuestionAdapter(
            clickListener,
            this@NominateTeamMemberActivity,
            questions!!,
            questionLabels,
            questionTypes,
            this.options,
            selectedUserPk,
            NominationQuestionAdapter.optionItems,
            NominationQuestionAdapter.selectedOptionItems,
            NominationQuestionAdapter.selectedDepartment
        )

        rvNominateTeamMember.layoutManager =
            LinearLayoutManager(this@NominateTeamMemberActivity, LinearLayoutManager.VERTICAL, false)
        rvNominateTeamMember.adapter = adapter
        // The answers given so far carry over, those of rows not shown again included.
        adapter.oneLinerAnswers.putAll(answerMap)
        adapter.multiLinerAnswers.putAll(multiLineAnswerMap)

        adapter!!.update(questions!!)
    }


    /**
     * Request code 1 carries the picked team member; a missing pk_user extra throws
     * NullPointerException through !!, and the adapter gets the new pk as a parameter before the
     * field is updated.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {

                val userPk = data!!.getStringExtra("pk_user")
                val locationPk = data.getIntExtra("reviewer_pk", 0)

                setupAdapter(userPk!!)

                selectedUserPk = userPk
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.thumbs_up_boss_selected_team_member_layout)

        database = SharedDatabase.getInstance(this)

        tvCategoryNameDetail.text = database.categoryName
        tvToolbarTitle.text = database.categoryName
        Glide.with(this).load(database.categoryIcon).placeholder(R.drawable.defaultprofilepic)
            .transform(RoundedCorners(5)).into(imgCategoryIcon)

        Glide.with(this).load(AppController.getInstance().imageBaseUrl + intent.getStringExtra("teammate_icon"))
            .placeholder(R.drawable.defaultprofilepic)
            .transform(RoundedCorners(5)).into(ivTeamMemberIcon)

        tvTeamMemberFullName.text = intent.getStringExtra("user_name")
        tvTeamMemberDept.text = intent.getStringExtra("team_name")

        clickListener = this

        var departmentPk: Int = intent.getIntExtra("department_pk", 0)


        // Saves the department pk from the intent in shared preferences, 0 when the extra is
        // absent.
        database.editor.putInt("department_pk", departmentPk).apply()


        dynamicColor = database.dynamicColor

        var database = SharedDatabase.getInstance(this)
        val dynamicColor = database.dynamicColor
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.setColor(Color.WHITE)
        // A 3 px outline in the category colour around a white box.
        shape.setStroke(3, Color.parseColor(dynamicColor))
        shape.cornerRadius = 10f
        categoryNameView.background = shape

        val gd = GradientDrawable()
        gd.setColor(Color.parseColor(dynamicColor)) // Changes this drawbale to use a single color instead of a gradient
        gd.cornerRadius = 8f


        btnSelectTeamMember.background = gd

        if (orgNames.size > 0) {
            if (questionTypes.size > 0) {

                NominationQuestionAdapter.optionItems.clear()
                NominationQuestionAdapter.selectedOptionItems.clear()
                NominationQuestionAdapter.selectedDepartment = ""

                adapter = NominationQuestionAdapter(
                    clickListener,
                    this,
                    questions!!,
                    questionLabels,
                    questionTypes,
                    this.options,
                    selectedUserPk,
                    NominationQuestionAdapter.optionItems,
                    NominationQuestionAdapter.selectedOptionItems,
                    NominationQuestionAdapter.selectedDepartment
                )
            }
        }

        // Button 0 checks and confirms the nomination, and the menu icon 1 goes back.
        btnSelectTeamMember.setOnClickListener(ClickListener(0, this@NominateTeamMemberActivity))

        ivMenu.setOnClickListener(ClickListener(1, this@NominateTeamMemberActivity))


        // Questions are requested only when a network is available, otherwise an error dialog is
        // shown; the department list is requested either way.
        if (AppController.isNetworkAvailable()) {
            RestService.getInstance(this).getNominateYourselfQuestions(
                AppController.getInstance().headers,
                this.database.categoryId,
                MyCallback<NominateQuestions>(
                    this,
                    this,
                    false,
                    getString(R.string.loading_data),
                    ApiConstants.RequestType.NOMINATE_TEAM_MATE
                )
            )
        } else {
            AppController.getInstance()
                .showAlertDialog(
                    this,
                    true,
                    getString(R.string.error),
                    getString(R.string.no_internet_connection)
                )
        }

        val callDepartment = AppController.getInstance().headers
        RestService.getInstance(this).getDepartmentsList(
            callDepartment,
            MyCallback(
                this,
                this,
                true,
                getString(R.string.loading_data),
                ApiConstants.RequestType.DEPARTMENT_LIST
            )
        )


    }

    /**
     * A null requestType skips the parsing but still reaches the readiness check below.
     */
    override fun onSuccess(response: Response<Any>?, requestType: ApiConstants.RequestType?) {
        if (requestType != null) {
            when (requestType) {
                ApiConstants.RequestType.NOMINATE_TEAM_MATE -> {
                    val result = response!!.body() as NominateQuestions

                    questions = result.results

                    for (i in questions!!.indices) {


                        val type = questions!![i].question_type

                        // Exact text picks types 0 and 1, substrings pick 2 and 3, and anything
                        // else counts as one-line text, so ClickListener requires an answer for
                        // it; "Multiple Choice" gives 3, while a type containing both "Document"
                        // and "Choice" gives 2 because Document is tested first.
                        questionType = when {
                            type == "One Liner textbox" -> 0
                            type == "Multiple line text" -> 1
                            type.contains("Document") -> 2
                            type.contains("Choice") -> 3
                            else -> 0
                        }

                        questionLabel = questions!![i].question_lable


                        val pk = result.results[i].pk

                        // Only choice questions supply options.
                        if (questionType == 3) {
                            this.options = result.results[i].options
                        }

                        questionLabels.add(questionLabel!!)
                        questionTypes.add(questionType!!)
                    }

                }

                ApiConstants.RequestType.DEPARTMENT_LIST -> {

                    val result = response!!.body() as DepartmentList

                    orgs = result.results as ArrayList<DepartmentList.Result>

                    for (i in orgs!!.indices) {
                        orgName = orgs!![i].name
                        // A department with a null name throws NullPointerException through !!.
                        orgNames.add(orgName!!)
                    }

                }

                else -> {
                }
            }
        }



        // Whichever response arrives second triggers the build; for example, departments first
        // leave questionTypes empty, so nothing happens until the questions arrive, and each later
        // success clears earlier selections.
        if (orgNames.size > 0) {
            if (questionTypes.size > 0) {
                NominationQuestionAdapter.selectedDepartment = ""
                NominationQuestionAdapter.optionItems.clear()
                NominationQuestionAdapter.selectedOptionItems.clear()
                setupAdapter("")
            }
        }

    }


    /**
     * Failures are ignored; if the questions never load, ClickListener returns early because
     * questions stays null.
     */
    override fun onFailure(call: retrofit2.Call<Response<Any>>, throwable: Throwable, requestType: ApiConstants.RequestType?) {

    }

    companion object {
        /**
         * Rebuilds the adapter with an empty user pk, then fills answerArray in this order:
         * one-line answers, multi-line answers, then for each choice question the selected
         * department and, for the labels that qualify, the selected user pk. A choice question
         * with pk 7 labelled with "Manger" therefore adds two objects with question_id "7", the
         * department first and then the user pk.
         */
        fun showConfirmDialog(activity: NominateTeamMemberActivity) {
            val dialog: Dialog?
            dialog = Dialog(activity)
            activity.setupAdapter("")

            activity.answerArray = JSONArray()

            for ((question, answer) in activity.answerMap.iterator()) {
                var json = JSONObject()
                json.put("question_id", question)
                json.put("answer", answer)

                activity.answerArray.put(json)
            }

            for ((question, answer) in activity.multiLineAnswerMap.iterator()) {
                var json = JSONObject()
                json.put("question_id", question)
                json.put("answer", answer)

                activity.answerArray.put(json)
            }

            for (i in activity.questionTypes.indices) {
                if (activity.questionTypes[i] == 3) {

                    var json = JSONObject()
                    json.put("question_id", activity.questions!![i].pk.toString())
                    json.put("answer", NominationQuestionAdapter.selectedDepartment)

                    activity.answerArray.put(json)
                }

                // Choice questions labelled for the manager also carry the selected user
                if (activity.questionTypes[i] == 3) {
                    if (activity.questionLabels[i].contains("Manger")) {
                        var json = JSONObject()
                        json.put("question_id", activity.questions!![i].pk.toString())
                        json.put("answer", activity.selectedUserPk)

                        activity.answerArray.put(json)
                    }
                }
            }

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Not cancelable, so only the two buttons close it.
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.reset_selection_appreciate_filter_layout)
            dialog.window!!.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    activity, R.drawable.background_dialog_rounded
                )
            )

            val btnYes = dialog.findViewById<Button>(R.id.btnConfirm)
            btnYes.setText(activity.getString(R.string.nominate))
            val btnNo = dialog.findViewById<Button>(R.id.btnCancel)
            btnNo.setTextColor(Color.parseColor(activity.database.dynamicColor))

            val tvTitle = dialog.findViewById<TextView>(R.id.tvTitleText)
            val tvTextConfirm = dialog.findViewById<TextView>(R.id.tvTextConfirm)
            val imgAlert = dialog.findViewById<ImageView>(R.id.imgAlert)
            imgAlert.setBackgroundResource(R.drawable.ic_question_mark)

            tvTitle.visibility = View.GONE

            val input = SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH)
            val input1 = SimpleDateFormat("MMM yyyy", Locale.ENGLISH)


            // Parsing the stored "month" value throws ParseException when it is missing (empty
            // default) or not in "dd MMM, yyyy" form, and ClickListener's catch then drops the
            // click without a dialog.
            var d: Date = input.parse(
                activity.database.preferences.getString(
                    "month",
                    ""
                )
            )!!


            // The confirm text is followed by the member's name and the category name, each bold
            // and in quotes.
            tvTextConfirm.text =
                Html.fromHtml(
                    String.format(activity.getString(R.string.team_member_confirm)) + " " +
                            "<b>" +
                            "\"" + activity.intent.getStringExtra("user_name") + "\"" + "</b>" + " for " + "<b>" +
                            "\"" + activity.database.categoryName + "\"" + "</b>"
                )


            // answerArray is already filled when this listener is attached.
            btnYes.setOnClickListener(NominationSubmitClickListener(activity, dialog))

            btnNo.setOnClickListener(DismissDialogListener(dialog))

            var gd = GradientDrawable()
            gd.setColor(Color.parseColor(activity.dynamicColor)) // Changes this drawbale to use a single color instead of a gradient
            gd.cornerRadius = 8f
            btnYes.setBackground(gd)

            gd = GradientDrawable()
            gd.setColor(Color.WHITE) // Changes this drawbale to use a single color instead of a gradient
            gd.cornerRadius = 8f
            var dynamicColor = activity.dynamicColor
            // The cancel button gets a white fill with a 5 px outline in the category colour,
            // while the confirm button is filled with that colour.
            gd.setStroke(5, Color.parseColor(dynamicColor))

            btnNo.setBackground(gd)

            // Full width at the bottom of the screen, only as tall as its content, with the dialog
            // animation style.
            val lp = WindowManager.LayoutParams()
            lp.copyFrom(dialog.window!!.attributes)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.BOTTOM
            lp.windowAnimations = R.style.DialogAnimation

            dialog.window!!.attributes = lp

            dialog.show()
        }
    }


}
