/*
 * Binds a RecyclerView of nomination questions to five row layouts and keeps the answers typed
 * into them. getItemViewType turns questionTypeArray into a view type, onCreateViewHolder inflates
 * the matching holder, and onBindViewHolder fills the row, restores earlier text and attaches
 * listeners. Text edits are stored in editAnswers or multiAnswers under the question pk and
 * reported through onButtonclick. Each edit is also appended to the companion lists. Document,
 * department and line-manager rows hand their taps to ButtonClickListener or SingleChoiceDialog,
 * and the picked department id is kept in selectedDeptId.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.root.luxottica.R

import java.util.Locale

/**
 * Adapter for a list of nomination questions, each shown as a one-line answer, multi-line answer,
 * document upload, department picker or line-manager search. The row kind comes from
 * questionTypeArray at the same index as questions.
 */
class NominateYourselfQuestionAdapter(private val onButtonclick: OnAnswersChangedListener, val mContext: Context, var questions: ArrayList<Question>, questionLabelArray: ArrayList<String>, private val questionTypeArray: ArrayList<Int>, private val departments: ArrayList<DepartmentList.Result>?, private val lineManager: String, private var editList: ArrayList<EditEntry>, private var editListDes: ArrayList<EditEntry>, private var deptName: String, var selectedDeptId: Int, private var filePath: String, nomTitle: String, nomDescription: String, private var isEditable: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the latest edit from either text row kind. Each afterTextChanged replaces it before
     * appending it to a companion list.
     */
    var currentAnswer: EditEntry? = null
    /**
     * This and uploadListener are lateinit, so reading either before the owner assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lineManagerListener: OnLineManagerClickListener
    lateinit var uploadListener: OnBtnUploadListener
    private val textBeforeChanged = ArrayList<String>()
    private val textBeforeChanged2 = ArrayList<String>()
    /**
     * One-line answers keyed by the question pk as a string. The same map object is passed on
     * every report, so the receiver also sees later edits.
     */
    private val editAnswers = mutableMapOf<String, String>()
    /**
     * Multi-line answers are kept apart from editAnswers and are reported through onAnswersChanged
     * rather than onAnswersSaved.
     */
    private val multiAnswers = mutableMapOf<String, String>()

    /**
     * Receives the whole answer map after each bind and each edit of a text row. One-line rows
     * call onAnswersSaved and multi-line rows call onAnswersChanged.
     */
    interface OnAnswersChangedListener {
        fun onAnswersChanged(str: MutableMap<String, String>)
        fun onAnswersSaved(str: MutableMap<String, String>)
    }

    interface OnBtnUploadListener {
        fun onUploadClick()
    }

    interface OnLineManagerClickListener {
        fun onLineManagerSelected(i: Int, str: String)
    }

    /**
     * Toggles the soft keyboard with a forced show. QuestionClickListener calls this after an
     * answer field takes focus.
     */
    fun showKeyboard() {
        (mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    override fun getItemCount(): Int {
        return questions.size
    }

    /**
     * The type at the same index decides the row kind. Values 1 to 4 return themselves, and any
     * other value, such as 7, falls back to 0, the one-line row.
     */
    override fun getItemViewType(position: Int): Int {
        if (position < questionTypeArray.size && questionTypeArray[position] == 0) {
            return 0
        }
        if (questionTypeArray[position] == 1) {
            return 1
        }
        if (questionTypeArray[position] == 2) {
            return 2
        }
        if (questionTypeArray[position] == 3) {
            return 3
        }
        return if (questionTypeArray[position] == 4) 4 else 0
    }

    /**
     * Each bind removes the TextWatcher added by the previous bind of the holder before adding a
     * new one, so a reused EditText reports only under the pk of its current position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        textBeforeChanged.clear()
        textBeforeChanged2.clear()
        when (holder) {
            is OneLinerViewHolder -> {
                holder.questionLabel.clearComposingText()
                holder.answerInput.clearComposingText()
                holder.questionLabel.text = questions[position].question_lable
                // Tapping the field makes it focusable and opens the keyboard through
                // QuestionClickListener.
                holder.answerInput.setOnClickListener(QuestionClickListener(0, this, holder))
                holder.textWatcher?.let { holder.answerInput.removeTextChangedListener(it) }
                // No watcher is attached while the field is filled here and during the restore, so
                // filling it does not count as an edit. The map is written once at the end of this
                // branch instead.
                holder.answerInput.setText(editAnswers[questions[position].pk.toString()] ?: "")
                val adapterPos = holder.adapterPosition

                // Restore the saved answer for this position
                if (savedEditAnswers.size > 0 && (lineManager != "" || filePath != "")) {
                    // Later matches win. If several entries carry this position, the text of the
                    // last one stays in the field.
                    val size03 = editList!!.size
                    for (index in 0 until size03) {
                        if (editList[index].position == adapterPos) {
                            holder.answerInput.setText(editList!![index].text)
                            holder.answerInput.text.toString()
                        }
                    }
                }
                holder.answerInput.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                    }

                    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                    }

                    override fun afterTextChanged(editable: Editable?) {
                        // This watcher captured position at bind time; it is removed when the
                        // holder is rebound to another row.
                        editAnswers[questions[position].pk.toString()] = holder.answerInput.text.toString()
                        onButtonclick.onAnswersSaved(editAnswers)

                        // The position is read when the edit happens rather than at bind time.
                        val txtChange = EditEntry(holder.answerInput.text.toString(), holder.adapterPosition)
                        currentAnswer = txtChange
                        // Every keystroke appends a new entry, so the shared list grows by one per
                        // change instead of holding one entry per row.
                        savedEditAnswers.add(currentAnswer!!)
                    }
                }.also { holder.textWatcher = it })
                // Writes the shown text, whether restored or empty, even if nothing was typed, so
                // every bound one-line row has an entry in the map.
                editAnswers[questions[position].pk.toString()] = holder.answerInput.text.toString()
                onButtonclick.onAnswersSaved(editAnswers)
                // Returning here skips the second when block, which handles the other three row
                // kinds.
                return
            }

            is MultiLinerViewHolder -> {
                holder.questionLabel.text = questions[position].question_lable

                holder.answerInput.setOnClickListener(QuestionClickListener(1, this, holder))
                holder.textWatcher?.let { holder.answerInput.removeTextChangedListener(it) }
                holder.answerInput.setText(multiAnswers[questions[position].pk.toString()] ?: "")
                val adapterPos2 = holder.adapterPosition

                // Restore the saved answer for this position
                if (savedMultiAnswers.size > 0 && (lineManager != "" || filePath != "")) {
                    val size = editListDes!!.size
                    for (index in 0 until size) {
                        if (editListDes!![index].position == adapterPos2) {
                            holder.answerInput.setText(editListDes!![index].text)
                            // tempMultiText is companion state. If no entry matches this position,
                            // lastMultiText takes whatever an earlier bind left in it.
                            tempMultiText = holder.answerInput.text.toString()
                        }
                    }
                    lastMultiText = tempMultiText
                }
                holder.answerInput.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                    }

                    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                    }

                    override fun afterTextChanged(editable: Editable?) {

                        multiAnswers[questions[position].pk.toString()] = holder.answerInput.text.toString()
                        onButtonclick.onAnswersChanged(multiAnswers)
                        val txtChange = EditEntry(holder.answerInput.text.toString(), holder.adapterPosition)
                        currentAnswer = txtChange
                        // As with one-line rows, each change appends a new entry, so
                        // savedMultiAnswers keeps the whole edit history.
                        savedMultiAnswers.add(currentAnswer!!)
                    }
                }.also { holder.textWatcher = it })
                multiAnswers[questions[position].pk.toString()] = holder.answerInput.text.toString()
                onButtonclick.onAnswersChanged(multiAnswers)
                return
            }
        }
        when (holder) {
            is DocumentViewHolder -> {
                holder.documentTitle.text = questions[position].question_lable

                // Rounded background tinted with the primary colour string stored in
                // SharedDatabase. Color.parseColor throws IllegalArgumentException if that string
                // is not a valid colour.
                val returnCornerRds = GradientDrawable()
                returnCornerRds.shape = GradientDrawable.RECTANGLE
                returnCornerRds.setColor(Color.parseColor(SharedDatabase.getInstance(mContext).primaryColor))
                returnCornerRds.cornerRadius = 40f

                holder.uploadButton.alpha = .70f
                holder.uploadButton.background = returnCornerRds
                holder.uploadButton.visibility = View.VISIBLE
                // The upload tap goes through ButtonClickListener id 0, which casts its target
                // back to this adapter.
                holder.uploadButton.setOnClickListener(ButtonClickListener(0, this))

                val path = CoroutineUtils.getFilePath(mContext, Uri.parse(filePath))
                // An empty filePath means no file is attached yet, so only the upload button stays
                // visible.
                if (filePath != "") {
                    holder.uploadButton.visibility = View.GONE
                    holder.attachmentLayout.visibility = View.VISIBLE
                    holder.crossButton.visibility = View.VISIBLE

                    if (isEditable) {
                        holder.ivResume.visibility = View.GONE
                        holder.docLayout.visibility = View.VISIBLE
                        // The name is the text after the first slash and the extension the text
                        // after the first dot. For example, "docs/cv.pdf" gives "cv.pdf" and
                        // "pdf", shown as "PDF" on the pdf badge. Any other extension gets the doc
                        // badge.
                        holder.attachmentName.text = path.substring(path.indexOf("/", 0, false) + 1)
                        val fileExtension = path.substring(path.indexOf(".", 0, false) + 1)
                        if (fileExtension.equals("pdf", true)) holder.mimeName.background = ContextCompat.getDrawable(mContext, R.drawable.pdf_mime_background) else holder.mimeName.background = ContextCompat.getDrawable(mContext, R.drawable.doc_mime_background)
                        holder.mimeName.text = fileExtension.uppercase(Locale.getDefault())
                    } else {
                        // When the row is not editable, the file is shown by loading filePath as
                        // an image with Glide instead of its name and badge.
                        holder.ivResume.visibility = View.VISIBLE
                        holder.docLayout.visibility = View.GONE
                        Glide
                                .with(holder.ivResume)
                                .asBitmap()
                                .load(filePath)
                                .into(holder.ivResume)
                    }

                } else {
                    holder.attachmentLayout.visibility = View.GONE
                }

                holder.removeResumeButton.setColorFilter(Color.parseColor(SharedDatabase.getInstance(mContext).primaryColor))
                // ButtonClickListener id 1 receives this holder and only toggles its views.
                // filePath is left unchanged, so a later bind shows the attachment again.
                holder.removeResumeButton.setOnClickListener(ButtonClickListener(1, holder))
            }

            is SpinnerViewHolder -> {
                holder.choiceTitle.text = questions[position].question_lable
                holder.departmentName.text = deptName
                holder.departmentName.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // Throws if departments is null. An empty list makes the tap do nothing.
                        departments!!.let {
                            if (it.isNotEmpty()) {
                                val departmentsList = ArrayList<String>()
                                for (i in departments!!.indices) {
                                    departmentsList.add(departments[i].name)
                                }

                                // The title and close label are wrapped in line separators to pad
                                // them inside the dialog.
                                val singleChoiceDialog = SingleChoiceDialog(mContext as Activity, departmentsList, System.getProperty("line.separator") + mContext.getString(R.string.select_your_department) + System.getProperty("line.separator"), R.style.DialogAnimations_SmileWindow, System.getProperty("line.separator") + mContext.getString(R.string.close))
                                singleChoiceDialog.cancelable = true
                                singleChoiceDialog.listener = object : BenefitCategoryCallback {
                                    // departmentsList was built in the same order as departments,
                                    // so departments[i] is the chosen entry. Its pk becomes
                                    // selectedDeptId, which ButtonClickListener id 2 requires to
                                    // be nonzero.
                                    override fun onBenefitCategorySelected(selectedItem: String, i: Int) {
                                        selectedItemText = selectedItem
                                        holder.departmentName.text = selectedItemText
                                        // The department name is stored in the companion
                                        // lineManagerName, which is shared by every adapter.
                                        lineManagerName = holder.departmentName.text.toString()
                                        selectedLineManagerId = departments[i].pk
                                        selectedDeptId = selectedLineManagerId
                                    }
                                }
                                singleChoiceDialog.show()
                            }
                        }
                    }
                })

            }

            is SearchViewHolder -> {
                holder.searchTitle.text = questions[position].question_lable
                // Tapping the line-manager field goes through ButtonClickListener id 2, which
                // shows an error dialog while selectedDeptId is 0.
                holder.searchName.setOnClickListener(ButtonClickListener(2, this))
                // With an empty lineManager, the text from the layout stays.
                if (lineManager != "") {
                    holder.searchName.text = lineManager
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> return OneLinerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.edit_text_layout_view, parent, false))
            1 -> return MultiLinerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.multi_liner_view_layout, parent, false))
            2 -> return DocumentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_documents_layout, parent, false))
            3 -> return SpinnerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.spinner_layout_nomination, parent, false))
            4 -> return SearchViewHolder(LayoutInflater.from(mContext).inflate(R.layout.search_txt_layout_nomination, parent, false))
        }
        // getItemViewType returns only 0 to 4, so this throw is reached only by a viewType from
        // some other source.
        throw RuntimeException("No match for $viewType")
    }

    /**
     * Companion state exists once per process and is shared by all adapter instances, so saved
     * answers and the picked department outlive any one adapter.
     */
    companion object {
        var lineManagerName = ""
        var selectedLineManagerId = 0
        var savedEditAnswers = arrayListOf<EditEntry>()
        var savedMultiAnswers = arrayListOf<EditEntry>()
        var tempMultiText = ""
        var spareText = ""
        var lastMultiText = ""
        var selectedItemText = ""
        var savedFileName = ""
        var savedFilePath = ""
    }

    inner class OneLinerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var answerInput: EditText = view.findViewById(R.id.etOneLiner)
        /**
         * Keeps the watcher added at the last bind, so the next bind can remove it before reusing
         * the EditText.
         */
        var textWatcher: TextWatcher? = null
        var questionLabel: TextView = view.findViewById(R.id.tvOneLiner)
    }

    inner class MultiLinerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var answerInput: EditText = view.findViewById(R.id.etMultiLiner)
        var textWatcher: TextWatcher? = null
        var questionLabel: TextView = view.findViewById(R.id.tvMultiLiner)
    }

    inner class SpinnerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var choiceTitle: TextView = view.findViewById(R.id.tvTitleChoice)
        var departmentName: TextView = view.findViewById(R.id.spinnerDepartmentName)
    }

    /**
     * ButtonClickListener id 1 toggles these views between the upload state and the attached-file
     * state.
     */
    inner class DocumentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var crossButton: LinearLayout = view.findViewById(R.id.llCrossButton)
        var attachmentLayout: RelativeLayout = view.findViewById(R.id.rlAttachmentLayout)
        var attachmentName: TextView = view.findViewById(R.id.tvAttachmentName)
        var docLayout: RelativeLayout = view.findViewById(R.id.rlDocLayout)
        var documentTitle: TextView = view.findViewById(R.id.tvDocumentTitle)
        var mimeName: TextView = view.findViewById(R.id.tvMimeName)
        var removeResumeButton: AppCompatImageView = view.findViewById(R.id.ivRemoveResume)
        var ivResume: AppCompatImageView = view.findViewById(R.id.ivResume)
        var uploadButton: RelativeLayout = view.findViewById(R.id.btUploadResume)
    }

    inner class SearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var searchName: TextView = view.findViewById(R.id.tvSearchName)
        var searchTitle: TextView = view.findViewById(R.id.tvSearch)
    }


}
