/*
 * Builds and submits a self-nomination form for the current category. onCreate sends two requests,
 * one for the category's questions and one for its departments. Both replies go to onSuccess, and
 * whichever arrives second (once organisationNames and questionTypes are both non-empty) resets
 * the adapter's class-level saved state and calls setupAdapter. The adapter reports typed answers
 * through onAnswersSaved and onAnswersChanged, and its line-manager and upload callbacks open
 * LineManagerActivity or the picker dialog. onActivityResult stores the returned user pk or
 * attached file and rebuilds the adapter. Submit runs validateFields, then submitNomination packs
 * every answer into organisationAnswers and asks for confirmation.
 */
package nomination.nominateyourself

import activity.userprofile.SelectContactActivity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.root.luxottica.R

import java.io.File

import kotlinx.android.synthetic.main.activity_nominate_yourself.*

import nomination.linemanager.LineManagerActivity

import org.json.JSONArray
import org.json.JSONObject

import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService

import retrofit2.Call
import retrofit2.Response

import androidx.appcompat.app.AlertDialog
import unnamed.ApiConstants
import unnamed.AppUtils
import unnamed.AttachedFile
import unnamed.DismissDialogListener
import unnamed.DepartmentList
import unnamed.FileDownloadTask
import unnamed.NominateYourselfQuestionAdapter
import unnamed.NominateQuestions
import unnamed.Question
import unnamed.SubmitClickListener
import unnamed.SharedDatabase

import utils.AppController
import utils.BaseActivity

/**
 * Acts as the RestCallback for both network replies and as the adapter's answer listener, so every
 * piece of form state ends up in fields of this activity.
 */
class NominateYourselfActivity : BaseActivity(), RestCallback<Any>, NominateYourselfQuestionAdapter.OnAnswersChangedListener {

    lateinit var sharedDatabase: SharedDatabase
    lateinit var dynamicColor: String

    /**
     * questionTypes, questionLabels and questions share one index: entry i of each describes the
     * same question. Type codes are 0 one-liner, 1 multi-line, 2 document, 3 department choice and
     * 4 line-manager choice.
     */
    private val questionTypes = ArrayList<Int>()
    private val questionLabels = ArrayList<String>()

    private var questionType: Int? = null
    private var questionLabel: String? = null
    private var questions: ArrayList<Question>? = null

    /**
     * Filled only by submitNomination. It is a public field so that code holding the activity,
     * such as the listener given the activity in submitNomination, can read the packed answers.
     */
    @JvmField var organisationAnswers: JSONArray? = null
    private var lineManagers = ArrayList<String>()
    private var departments = ArrayList<String>()
    /**
     * Both maps are keyed by question id as a string. The adapter's callbacks replace each map
     * wholesale. Insertion order is kept, so the JSON lists answers in the order the adapter
     * entered them.
     */
    private var answers: MutableMap<String, String> = LinkedHashMap()
    private var multiLineAnswers: MutableMap<String, String> = LinkedHashMap()

    private var organisationNames = ArrayList<String>()
    private var organisations: ArrayList<DepartmentList.Result>? = null
    private var organisationName: String? = null

    private var nominateYourselfAdapter: NominateYourselfQuestionAdapter? = null
    private lateinit var buttonClickListener: NominateYourselfQuestionAdapter.OnAnswersChangedListener

    /**
     * Stays empty until LineManagerActivity returns pk_user. validateFields rejects an empty
     * value, and it is sent as the answer to every type 4 question.
     */
    private var userPk = ""
    @JvmField var reviewerPk = 0
    /**
     * Set in onSuccess to the pk of a document-type question. When several exist, the last one in
     * the list wins.
     */
    @JvmField var selectedPk = 0
    private var isFileUpload = false


    /**
     * Result code of the ACTION_OPEN_DOCUMENT picker, matched in onActivityResult to start the
     * local copy of the document.
     */
    private var documentRequestCode = 61726
    private var selectedFile: AttachedFile? = null
    private var filePath = ""
    /**
     * String form of the attached file's URI. It is empty until a file is picked, and
     * validateFields refuses to submit while it is empty.
     */
    @JvmField var fileId =""


    // request codes for picking an image or a file
    val imageRequestCode = 2
    val fileRequestCode = 3
    val selectedFiles = ArrayList<AttachedFile>()

    /**
     * Permission request codes matched in onRequestPermissionsResult. Only storageRequestCode is
     * requested by the upload listener in setupAdapter.
     */
    private val readContactsRequestCode = 101
    private val storageRequestCode = 1
    private val readWriteStorageRequestCode = 12123

    override fun onCreate(savedInstanceState: Bundle?) {


        setContentView(R.layout.activity_nominate_yourself)
        super.onCreate(savedInstanceState)
        sharedDatabase = SharedDatabase.getInstance(this)
        dynamicColor = sharedDatabase.dynamicColor

        buttonClickListener = this

        // The question request is sent only when the network is up, otherwise an alert is shown.
        // The department request below is sent either way, and onSuccess tells the two replies
        // apart by request type.
        if (AppController.isNetworkAvailable()) {
            val restService = RestService.getInstance(this)
            val token = AppController.getInstance().headers
            restService.getNominateYourselfQuestions(token, sharedDatabase.categoryId,
                MyCallback(this, this, false, getString(R.string.loading_data),
                    ApiConstants.RequestType.NOMINATE_YOURSELF_QUESTIONS))

        } else {
            AppController.getInstance().showAlertDialog(this, true, getString(R.string.error), getString(R.string.no_internet_connection))
        }

        var token = AppController.getInstance().headers
        RestService.getInstance(this).getDepartmentsList(token, sharedDatabase.categoryId,
            MyCallback(this, this, true, getString(R.string.loading_data),
                ApiConstants.RequestType.DEPARTMENT_LIST))

        lineManagers.clear()
        departments.clear()

        var sharedDatabas = SharedDatabase.getInstance(applicationContext)
        val dynamicColo = sharedDatabas.dynamicColor

        // Color.parseColor throws IllegalArgumentException if the stored dynamic colour is not a
        // valid colour string, so every themed drawable here depends on that value.
        val shapeDrawable = GradientDrawable()
        shapeDrawable.setColor(Color.parseColor(dynamicColo))
        shapeDrawable.cornerRadius = 8f
        btnSubmit.background = shapeDrawable

        Glide.with(this)
            .load(sharedDatabase.profileImage)
            .placeholder(R.drawable.defaultprofilepic)
            .circleCrop()
            .into(ivCategoryIcon)
        tvCategoryName.text = sharedDatabase.categoryName

        tvTitleStatus.text = getString(R.string.nominate_yourself)


        // The category name frame has a white fill, a 3 px stroke in the theme colour and 10 px
        // corners.
        val categorynameBg = GradientDrawable()
        categorynameBg.shape = GradientDrawable.RECTANGLE
        categorynameBg.setColor(Color.WHITE)
        val bgColor = Color.parseColor(dynamicColo)
        categorynameBg.setStroke(3, bgColor)
        categorynameBg.cornerRadius = 10f
        categoryNameView.background = categorynameBg

        // Runs only if both lists are already filled when onCreate reaches this point; otherwise
        // the adapter is built later in onSuccess. The saved statics are cleared first so a new
        // form does not show answers left from an earlier one.
        if (organisationNames.size > 0 && questionTypes.size > 0) {
            NominateYourselfQuestionAdapter.savedEditAnswers.clear()
            NominateYourselfQuestionAdapter.savedMultiAnswers.clear()
            NominateYourselfQuestionAdapter.lineManagerName = ""

            NominateYourselfQuestionAdapter.savedFileName = ""
            NominateYourselfQuestionAdapter.savedFilePath = ""
            NominateYourselfQuestionAdapter.selectedLineManagerId = 0
            nominateYourselfAdapter = NominateYourselfQuestionAdapter(buttonClickListener
                ,this,questions!!, questionLabels, questionTypes, organisations,userPk,NominateYourselfQuestionAdapter.savedEditAnswers,
                NominateYourselfQuestionAdapter.savedMultiAnswers,NominateYourselfQuestionAdapter.lineManagerName,
                NominateYourselfQuestionAdapter.selectedLineManagerId,fileId,
                NominateYourselfQuestionAdapter.savedFileName, NominateYourselfQuestionAdapter.savedFilePath,isFileUpload)
            nominateYourselfAdapter!!.lineManagerListener = object :
                NominateYourselfQuestionAdapter.OnLineManagerClickListener {
                override fun onLineManagerSelected(lineManagerId: Int, deptName: String) {
                    val intent =
                        LineManagerActivity.createIntent(this@NominateYourselfActivity, lineManagerId, deptName)
                    startActivityForResult(intent, 1)
                }
            }
        }

        // Does nothing until the questions have loaded. Any exception thrown by validation or by
        // building the dialog is caught and printed, so a failed submit cannot crash the screen.
        btnSubmit.setOnClickListener {
            if (questions == null) return@setOnClickListener
            nominateYourselfAdapter = NominateYourselfQuestionAdapter(buttonClickListener
                ,this,questions!!, questionLabels, questionTypes, organisations,userPk,NominateYourselfQuestionAdapter.savedEditAnswers,
                NominateYourselfQuestionAdapter.savedMultiAnswers,NominateYourselfQuestionAdapter.lineManagerName, NominateYourselfQuestionAdapter.selectedLineManagerId,
                fileId,NominateYourselfQuestionAdapter.savedFileName, NominateYourselfQuestionAdapter.savedFilePath,isFileUpload)
            try {
                if (validateFields()) {
                    submitNomination()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        ivMenu.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Refreshes the list first, then builds the answer array in this order: one-line answers,
     * multi-line answers, then one entry per type 3 and type 4 question. For example, with types
     * [0,1,3,4], pks 10 to 13, answers {"10":"A"}, multi-line {"11":"B"}, lineManagerName "Sales"
     * and userPk "42", the result is [{10,A},{11,B},{12,Sales},{13,42}].
     */
    private fun submitNomination() {
        setupAdapter(userPk,fileId,isFileUpload)
        organisationAnswers = JSONArray()
        for ((key, value) in answers) {
            val jsonObject = JSONObject()
            jsonObject.put("question_id", key)
            jsonObject.put("answer", value)
            organisationAnswers?.put(jsonObject)

        }
        for ((key, value) in multiLineAnswers) {
            val jsonObject = JSONObject()
            jsonObject.put("question_id", key)
            jsonObject.put("answer", value)
            organisationAnswers?.put(jsonObject)
        }

        // Relies on questionTypes[i] describing questions[i]. Type 3 takes the adapter's saved
        // lineManagerName and type 4 takes userPk, because neither kind is held in the answer
        // maps.
        for (i in questionTypes.indices) {
            if (questionTypes[i] == 3) {
                val jsonObject = JSONObject()
                jsonObject.put("question_id", questions!![i].pk.toString())
                val lineManagerName = NominateYourselfQuestionAdapter.lineManagerName
                jsonObject.put("answer", lineManagerName)
                organisationAnswers?.put(jsonObject)
            }
            if (questionTypes[i] == 4) {
                val jsonObject = JSONObject()
                jsonObject.put("question_id", questions!![i].pk.toString())
                jsonObject.put("answer", userPk)
                organisationAnswers?.put(jsonObject)
            }
        }

        // The request is not sent from here. SubmitClickListener takes over once the user
        // confirms, and this dialog only asks for that confirmation.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.reset_selection_appreciate_filter_layout)
        dialog.window!!.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.background_dialog_rounded))
        val btnConfirm = dialog.findViewById<Button>(R.id.btnConfirm)
        btnConfirm.text = getString(R.string.submit)
        val btnCancel = dialog.findViewById<Button>(R.id.btnCancel)
        val tvTitleText = dialog.findViewById<TextView>(R.id.tvTitleText)
        val tvTextConfirm = dialog.findViewById<TextView>(R.id.tvTextConfirm)
        val imgAlert = dialog.findViewById<ImageView>(R.id.imgAlert)
        imgAlert.setBackgroundResource(R.drawable.ic_question_mark)
        tvTitleText.visibility = View.GONE
        btnCancel.setTextColor(Color.parseColor(sharedDatabase.dynamicColor))
        // The prompt text is followed by the award name in bold and quotes, so it is rendered
        // through Html.fromHtml rather than set as plain text.
        val message = String.format(getString(R.string.submit_dialog_confirm) + " <b>\"" + getString(R.string.ideas_award) + "\"</b>")
        tvTextConfirm.text = Html.fromHtml(message)
        btnConfirm.setOnClickListener(SubmitClickListener(this, dialog))
        btnCancel.setOnClickListener(DismissDialogListener(dialog))
        val btnConfirmBg = GradientDrawable()
        btnConfirmBg.setColor(Color.parseColor(dynamicColor))
        btnConfirmBg.cornerRadius = 8f
        btnConfirm.background = btnConfirmBg
        val btnCancelBg = GradientDrawable()
        btnCancelBg.setColor(Color.WHITE)
        btnCancelBg.cornerRadius = 8f
        btnCancelBg.setStroke(5, Color.parseColor(dynamicColor))
        btnCancel.background = btnCancelBg
        // Full width, content height and bottom gravity make the confirmation dialog slide up from
        // the screen edge like a bottom sheet, using the DialogAnimation style.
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
     * Passes only when no stored answer is an empty string and lineManagerName and userPk are both
     * set, and then fileId must also be set. For example, answers {"10":""} shows
     * please_enter_fields, while all fields filled but no file shows please_upload_file. Questions
     * with no entry in the maps are not checked.
     */
    @Throws(Exception::class)
    private fun validateFields(): Boolean {
        val editNumber = NominateYourselfQuestionAdapter.savedEditAnswers.size
        val multinumber = NominateYourselfQuestionAdapter.savedMultiAnswers.size

        return if (!answers.values.contains("") && !multiLineAnswers.values.contains("") &&
          NominateYourselfQuestionAdapter.lineManagerName!= "" && userPk != ""){

              if (fileId != ""){
                  true
              }else{
                  AppController.getInstance().showAlertDialog(this, true, getString(R.string.error), getString(R.string.please_upload_file))
                  false
              }

        } else {
            AppController.getInstance().showAlertDialog(this, true, getString(R.string.error), getString(R.string.please_enter_fields))
            false
        }
    }

    /**
     * Opens the system document picker for openable files, limited by EXTRA_MIME_TYPES to PDF,
     * Word, PowerPoint, Excel and plain text. The choice comes back to onActivityResult under
     * documentRequestCode.
     */
    private fun openDocumentPicker(activity: NominateYourselfActivity, title: String) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
        intent.type = "file/*"
        val mimeTypes = arrayOf(
            "application/pdf",
            "application/msword", // .doc
            "application/vnd.ms-powerpoint", // .ppt
            "application/vnd.ms-excel", // .xls
            "text/plain" // .txt
        )
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        activity.startActivityForResult(Intent.createChooser(intent, title), activity.documentRequestCode)
        intent.resolveActivity(activity.packageManager)
    }

    /**
     * Picks one image through ACTION_GET_CONTENT. The result returns under imageRequestCode (2),
     * which onActivityResult treats as a non-file attachment.
     */
    private fun openGalleryPicker(activity: NominateYourselfActivity) {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        activity.startActivityForResult(
            Intent.createChooser(intent, "Select Image"),
            activity.imageRequestCode)
    }

    /**
     * Shows a bottom-docked dialog offering the gallery or the file manager. Each choice dismisses
     * the dialog before launching its picker, and Cancel only dismisses. Reached from the upload
     * callback once storage read permission is held.
     */
    private fun showUploadOptions() {
        val bottomSheetDialog = Dialog(this)
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        bottomSheetDialog.setContentView(R.layout.upload_file_layout)
        val window = bottomSheetDialog.window
        window!!.setBackgroundDrawable(
            ContextCompat.getDrawable(this, R.drawable.background_dialog_rounded))

        val btnUploadGallery = bottomSheetDialog.findViewById<Button>(R.id.btOpenGallery)
        val btnUploadFile = bottomSheetDialog.findViewById<Button>(R.id.btOpenFileManager)
        val btnCancel = bottomSheetDialog.findViewById<Button>(R.id.tvCancel)


        btnCancel!!.setTextColor(Color.parseColor(dynamicColor))

        val btnConfirmBg = GradientDrawable()
        btnConfirmBg.setColor(Color.parseColor(sharedDatabase.dynamicColor))
        btnConfirmBg.cornerRadius = 8f
        btnUploadGallery!!.background = btnConfirmBg
        btnUploadFile!!.background = btnConfirmBg

        val btnCancelBg = GradientDrawable()
        btnCancelBg.setColor(Color.WHITE)
        btnCancelBg.cornerRadius = 8f
        btnCancelBg.setStroke(5, Color.parseColor(dynamicColor))
        btnCancel.background = btnCancelBg

        btnUploadGallery!!.setOnClickListener {
            bottomSheetDialog.dismiss()
            openGalleryPicker(this)
        }

        btnUploadFile!!.setOnClickListener {
            bottomSheetDialog.dismiss()
            openDocumentPicker(this, "Open File")
        }

        btnCancel!!.setOnClickListener { bottomSheetDialog.dismiss() }

        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(bottomSheetDialog.window!!.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.windowAnimations = R.style.DialogAnimation
        bottomSheetDialog.window!!.attributes = layoutParams
        bottomSheetDialog.show()
    }

    /**
     * Creates a new adapter from the current questions, labels, types and departments, plus the
     * given user pk, file id and upload flag and the saved class-level answers, then attaches it
     * to the list. Because the adapter object is new, both listeners must be set again on every
     * call. questions must already be loaded, or the !! throws.
     */
    fun setupAdapter(userPk: String, fileId: String,isFileUpload: Boolean) {
        // A literal "null" name is turned into an empty string, so the form shows no manager and
        // validateFields treats it as missing.
        if (NominateYourselfQuestionAdapter.lineManagerName == "null"){
            NominateYourselfQuestionAdapter.lineManagerName = ""
        }
        nominateYourselfAdapter = NominateYourselfQuestionAdapter(buttonClickListener
            ,this, questions!!, questionLabels, questionTypes, organisations,userPk
            ,NominateYourselfQuestionAdapter.savedEditAnswers,
            NominateYourselfQuestionAdapter.savedMultiAnswers,
            NominateYourselfQuestionAdapter.lineManagerName, NominateYourselfQuestionAdapter.selectedLineManagerId,
            fileId,NominateYourselfQuestionAdapter.savedFileName,
            NominateYourselfQuestionAdapter.savedFilePath,isFileUpload)

        rvNominateYourself.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvNominateYourself.adapter = nominateYourselfAdapter
        nominateYourselfAdapter!!.questions.size
        // The adapter gets its own fresh list holding the loaded questions before the list is
        // redrawn.
        nominateYourselfAdapter!!.questions = ArrayList()
        nominateYourselfAdapter!!.questions.addAll(questions!!)
        nominateYourselfAdapter!!.notifyDataSetChanged()
        nominateYourselfAdapter!!.lineManagerListener = object :
            NominateYourselfQuestionAdapter.OnLineManagerClickListener {
            override fun onLineManagerSelected(lineManagerId: Int, dept: String) {
                val intent = LineManagerActivity.createIntent(this@NominateYourselfActivity, lineManagerId, dept)
                startActivityForResult(intent, 1)
            }
        }
        // With READ_EXTERNAL_STORAGE already granted, the upload options open at once. Otherwise
        // the permission is requested, and onRequestPermissionsResult opens the options when it is
        // granted below API 30.
        nominateYourselfAdapter!!.uploadListener = object : NominateYourselfQuestionAdapter.OnBtnUploadListener {
            override fun onUploadClick() {
                if (ContextCompat.checkSelfPermission(
                        this@NominateYourselfActivity,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    showUploadOptions()
                } else {
                    ActivityCompat.requestPermissions(
                        this@NominateYourselfActivity,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), storageRequestCode
                    )
                }
            }
        }

    }

    /**
     * Stores the adapter's map object itself, not a copy, so later edits made through that map are
     * seen by validateFields and submitNomination.
     */
    override fun onAnswersChanged(mapMultiLine: MutableMap<String, String>) {
        multiLineAnswers = mapMultiLine
    }

    override fun onAnswersSaved(map: MutableMap<String, String>) {
        this.answers = map
    }

    /**
     * Department replies fill organisations and organisationNames. Question replies map each
     * question_type string to a code, and any unknown string becomes 0 (one-liner); for example,
     * "Document" gives 2 and records its pk. After either reply, the adapter is built once both
     * lists hold data.
     */
    override fun onSuccess(response: Response<Any>, requestType: ApiConstants.RequestType?) {
        when (requestType) {
            ApiConstants.RequestType.DEPARTMENT_LIST -> {
                val organizationResponse = response.body() as DepartmentList
                // The cast expects results to be an ArrayList at runtime; any other List type
                // throws ClassCastException.
                organisations = organizationResponse.results as ArrayList<DepartmentList.Result>
                for (i in organisations!!.indices) {
                    organisationName = organisations!![i].name
                    organisationNames.add(organisationName!!)
                }
            }
            ApiConstants.RequestType.NOMINATE_YOURSELF_QUESTIONS -> {

                val nominationQuestions = response.body() as NominateQuestions
                nominationQuestions.toString()
                questions = nominationQuestions.results
                for (i in questions!!.indices) {
                    val typeName = questions!![i].question_type
                    questionType =
                        when (typeName) {
                            "One Liner textbox" -> 0
                            "Multiple line text" -> 1
                            "Document" -> 2
                            "Departmentchoice" -> 3
                            "Linemanagerchoice" -> 4
                            else -> 0
                        }
                    questionLabel = questions!![i].question_lable
                    if (questionType != null && questionType == 2) {
                        selectedPk = questions!![i].pk
                    }
                    questionLabels.add(questionLabel!!)
                    questionTypes.add(questionType!!)
                }
            }
            else -> {}
        }

        // Starting a fresh form clears the saved answers, file and manager, and passes an empty
        // user pk and file id.
        if (organisationNames.size > 0 && questionTypes.size > 0) {
            NominateYourselfQuestionAdapter.lineManagerName = ""
            NominateYourselfQuestionAdapter.savedFileName = ""
            NominateYourselfQuestionAdapter.savedFilePath = ""
            NominateYourselfQuestionAdapter.selectedLineManagerId = 0
                NominateYourselfQuestionAdapter.savedEditAnswers.clear()
                NominateYourselfQuestionAdapter.savedMultiAnswers.clear()
            setupAdapter("","",false)
        }
    }

    /**
     * Failures are not handled here. If either request fails, the both-lists check in onSuccess
     * never passes and the form is not built.
     */
    override fun onFailure(call: Call<Response<Any>>?, t: Throwable?, requestType: ApiConstants.RequestType?) {

    }

    /**
     * Handles three results: the line-manager pick (code 1), a gallery or file pick (codes 2 and
     * 3), and the document picker, which is copied locally before it is attached.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // RESULT_OK is expected to carry data with pk_user. The adapter is rebuilt with
                // that pk passed directly, and userPk is assigned afterwards.
                val pkUser = data!!.getStringExtra("pk_user")
                reviewerPk = data.getIntExtra("reviewer_pk", 0)

                setupAdapter(pkUser!!,fileId,isFileUpload)
                userPk = pkUser

            }

        }
            else if (requestCode == fileRequestCode || requestCode == imageRequestCode) {

                // resultCode is not checked on this path: a cancelled pick normally returns no
                // data, and then nothing is attached. Code 3 marks the attachment as a file and
                // code 2 as an image.
                val booleanFlag = requestCode == fileRequestCode

                    // A single picked URI becomes the attachment: fileId holds its string form and
                    // the form is rebuilt. Multiple items in clipData are only added to
                    // selectedFiles, and neither fileId nor the form changes.
                    if (data != null && data.data != null && data.data!!.path != null) {
                        selectedFile = AttachedFile(data.data!!, booleanFlag)
                        isFileUpload = selectedFile!!.isFile
                        fileId = selectedFile!!.uri.toString()
                        setupAdapter(userPk, fileId, isFileUpload)
                        return
                    }
                if(data != null && data.clipData != null){
                    for (i in 0 until data.clipData!!.itemCount) {
                        selectedFile = AttachedFile(data.clipData!!.getItemAt(i).uri,
                            booleanFlag)
                        selectedFiles.add(selectedFile!!)
                    }
                }
            }
        else if (requestCode == documentRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                val uri = data.data
                if (uri != null) {
                    // copy the picked document to a local file first, then attach it
                    FileDownloadTask(this, object : FileDownloadTask.DownloadCallback {
                        override fun onResult(result: String?) {
                            println("result is$result")
                            // result must be non-null, or the !! throws inside the callback. The
                            // persistable read grant keeps access to the picked URI beyond this
                            // result.
                            filePath = result!! // Store the downloaded file path
                            if (Build.VERSION.SDK_INT >= 19) {
                                contentResolver.takePersistableUriPermission(
                                    uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                                )
                            }
                            // This is always true here, because the enclosing branch runs only for
                            // documentRequestCode, so the copy is always attached as a file.
                            val booleanFlag = requestCode == documentRequestCode

                            if (data != null && data.data != null && data.data!!.path != null) {
                                // The attachment points at the local copy as a file: URI, not at
                                // the picker's content URI, and fileId takes that file: URI
                                // string. The return exits only this callback.
                                val uri: Uri = Uri.fromFile(File(filePath))
                                selectedFile = AttachedFile(uri, booleanFlag)
                                isFileUpload = selectedFile!!.isFile
                                fileId = selectedFile!!.uri.toString()
                                setupAdapter(userPk, fileId, isFileUpload)
                                return
                            }
                            if(data != null && data.clipData != null){
                                for (i in 0 until data.clipData!!.itemCount) {
                                    val uri: Uri = data.clipData!!.getItemAt(i).uri
                                    selectedFile = AttachedFile(uri,
                                        booleanFlag)
                                    selectedFiles.add(selectedFile!!)
                                }
                            }
                        }
                    }).execute(uri)
                }
            }
        }

    }

    /**
     * After the default back handling, finish() is called explicitly to close the screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
       finish()
    }

    /**
     * Contacts results count as granted only when every entry is granted, and the loop stops at
     * the first denial. This branch acts only below API 30, and granting opens
     * SelectContactActivity with request code 5.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == readContactsRequestCode) {
            var permissionGranted = false
            if (Build.VERSION.SDK_INT < 30) {
                for (grantResult in grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = true
                    } else {
                        permissionGranted = false
                        break
                    }
                }


                if (permissionGranted) {
                    startActivityForResult(Intent(this, SelectContactActivity::class.java), 5)
                } else {
                    // After a denial, the contacts permission is asked for again only through the
                    // rationale dialog. When the system says no rationale should be shown, a toast
                    // is shown instead.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.READ_CONTACTS)) {
                        val builder = AlertDialog.Builder(this)
                        builder.setTitle(getString(R.string.need_permission))
                        builder.setMessage(getString(R.string.app_need_contact_permission))
                        builder.setPositiveButton(getString(R.string.grant)) { dialog, which ->
                            dialog.cancel()
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) requestPermissions(
                                arrayOf(Manifest.permission.READ_CONTACTS),
                                readContactsRequestCode
                            )
                        }
                        builder.setNegativeButton(getString(R.string.cancel)) { dialog, which -> dialog.cancel() }
                        builder.show()
                    } else {
                        Toast.makeText(this, R.string.unable_to_get_permission, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
        else if (requestCode == storageRequestCode) {
            // The storage branch reads only the first result and opens the upload options only
            // below API 30.
            if (Build.VERSION.SDK_INT < 30 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showUploadOptions()
            }
        }
        else if (requestCode == readWriteStorageRequestCode) {
            // The combined request needs both the read and write results granted; entry 0 is read
            // and entry 1 is write.
            if (grantResults.isNotEmpty()) {
                val readPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED
                val writePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED
                if (readPermission && writePermission) {
                    showUploadOptions()
                } else {
                    Toast.makeText(applicationContext, "Allow permission for storage access!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


}
