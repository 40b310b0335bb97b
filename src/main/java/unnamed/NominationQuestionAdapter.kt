/*
 * Shows a list of nomination questions in a RecyclerView. Each row is a one-line, multi-line,
 * document or department row, chosen by position from the parallel questionTypes list. Typed
 * answers go into two maps keyed by each question's pk as text, and the whole map is passed to
 * AnswersListener on every bind and on every text change. Each change is also appended as an
 * EditEntry to lists in the companion object, which outlive the adapter. On bind, the edits passed
 * into the constructor are replayed onto the row whose position matches, and the department row
 * opens a choice dialog that writes the pick to the shared selectedDepartment.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.root.luxottica.R
import java.util.ArrayList

class NominationQuestionAdapter(
    onButtonclick: AnswersListener, mContext: Context,
    nominationQuestionList: ArrayList<Question>,
    questionLabelArray: ArrayList<String>,
    questionTypeArray: ArrayList<Int>,
    departmentArray: ArrayList<String>,
    lineManager: String,
    editList: ArrayList<EditEntry>,
    editListDes: ArrayList<EditEntry>,
    deptName: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    private val listener: AnswersListener
    val context: Context
    var questions: ArrayList<Question>
    val questionTypes: ArrayList<Int>
    val questionLabels: ArrayList<String>
    /**
     * Answers from multi-line rows, keyed by question pk as text; the listener receives this same
     * map object, not a copy.
     */
    var multiLinerAnswers: MutableMap<String, String> = mutableMapOf()
    /**
     * Answers from one-line rows, keyed the same way; every bound one-line question gets a key,
     * even when its text is empty.
     */
    var oneLinerAnswers: MutableMap<String, String> = mutableMapOf()
    /**
     * Last entry made by either kind of watcher; each watcher appends it to its companion list
     * right after setting it.
     */
    private var pendingEdit: EditEntry? = null
    /**
     * Edits replayed onto one-line rows during bind, matched by adapter position.
     */
    var oneLinerEdits: ArrayList<EditEntry>
    var multiLinerEdits: ArrayList<EditEntry>
    /**
     * Text shown in the department row; the dialog does not change it, and writes
     * selectedDepartment instead.
     */
    var deptName: String?
    override fun getItemViewType(position: Int): Int {
        var type = 0
        when {
            (questionTypes[position] == 0) -> {
                type = 0
            }
            (questionTypes[position] == 1) -> {
                type = 1
            }
            (questionTypes[position] == 2) -> {
                type = 2
            }
            (questionTypes[position] == 3) -> {
                type = 3
            }
        }
        return type
    }

    override fun getItemCount(): Int = questions.size
    fun showKeyboard() {
        // toggleSoftInput flips the keyboard's state, so a tap while the keyboard is already open
        // can close it.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT)
    }

    /*Create View Holder*/
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates the layout for the view type; any type outside 0 to 4 throws, though
        // getItemViewType only yields 0 to 3.
        val holder: RecyclerView.ViewHolder = when (viewType) {
            0 -> OneLinerHolder(
                LayoutInflater.from(context).inflate(R.layout.edit_text_layout_view, group, false)
            )
            1 -> MultiLinerHolder(
                LayoutInflater.from(context).inflate(R.layout.multi_liner_view_layout, group, false)
            )
            2 -> DocumentHolder(
                LayoutInflater.from(context).inflate(R.layout.item_documents_layout, group, false)
            )
            3 -> DepartmentHolder(LayoutInflater.from(context).inflate(R.layout.spinner_layout_nomination, group, false))
            4 -> SearchHolder(LayoutInflater.from(context).inflate(R.layout.search_txt_layout_nomination, group, false))
            else -> throw RuntimeException("No match for $viewType")
        }
        return holder
    }

    /*Bind the view holder*/
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OneLinerHolder) {
            // Clearing composing text keeps an unfinished input-method composition from the row's
            // previous question from carrying into this bind.
            holder.label.clearComposingText()
            holder.answerInput.clearComposingText()
            holder.label.text = questions[position].question_lable
            // A tap makes the field focusable and focused before raising the keyboard.
            holder.answerInput.setOnClickListener {
                holder.answerInput.isClickable = true
                holder.answerInput.isCursorVisible = true
                holder.answerInput.isFocusable = true
                holder.answerInput.isFocusableInTouchMode = true
                holder.answerInput.requestFocus()
                showKeyboard()
            }
            // The old watcher must go before setText, or restoring this question's answer would
            // fire it and write into the previously bound question's key.
            holder.watcher?.let { holder.answerInput.removeTextChangedListener(it) }
            // A question with no stored answer shows empty text, which also clears whatever a
            // recycled row held.
            holder.answerInput.setText(oneLinerAnswers[questions[position].pk.toString()] ?: "")
            val pos: Int = holder.adapterPosition
            // The guard checks the companion list, but the loop reads oneLinerEdits. Every entry
            // with this position is applied in order, so the last one wins: typing a, then ab at
            // position 2 saves (a,2) and (ab,2), and replay ends on ab.
            if (savedOneLinerEdits.size > 0) {
                for (i in oneLinerEdits.indices) {
                    if (oneLinerEdits[i].position == holder.adapterPosition) {
                        // setText runs before this bind adds its own watcher, and the watcher from
                        // an earlier bind has been removed, so none fires here.
                        holder.answerInput.setText(oneLinerEdits[i].text)
                        lastOneLinerText = holder.answerInput.text.toString()
                    }
                }
            }
            // The watcher from the previous bind is removed above, so only this one writes, to
            // the question key of the position it was bound at.
            val watcher = object : TextWatcher {

                // Runs on each change, so every keystroke adds one more entry to
                // savedOneLinerEdits; the entry uses the current adapter position, while the map
                // key uses the bind-time position.
                override fun afterTextChanged(p0: Editable?) {

                    oneLinerAnswers[questions[position].pk.toString()] =
                        holder.answerInput.text.toString()
                    listener.onOneLinerUpdated(oneLinerAnswers)
                    pendingEdit =
                        EditEntry(holder.answerInput.text.toString(), holder.adapterPosition)
                    savedOneLinerEdits.add(pendingEdit!!)
                }

                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

            }
            holder.answerInput.addTextChangedListener(watcher)
            // Kept so the next bind of this holder can remove it.
            holder.watcher = watcher

            // Stores the text now shown, which may have been restored from an edit, so the map
            // matches the screen before the listener is called.
            oneLinerAnswers[questions[position].pk.toString()] = holder.answerInput.text.toString()
            // Binding reports through onOneLinerUpdated, as typing does.
            listener.onOneLinerUpdated(oneLinerAnswers)
        } else if (holder is MultiLinerHolder) {
            // Same flow as the one-line branch, except that composing text is not cleared and
            // updates go to multiLinerAnswers and onAnswersUpdated.
            holder.label.text = questions[position].question_lable
            holder.answerInput.setOnClickListener {
                holder.answerInput.isClickable = true
                holder.answerInput.isCursorVisible = true
                holder.answerInput.isFocusable = true
                holder.answerInput.isFocusableInTouchMode = true
                holder.answerInput.requestFocus()
                showKeyboard()
            }
            holder.watcher?.let { holder.answerInput.removeTextChangedListener(it) }
            holder.answerInput.setText(multiLinerAnswers[questions[position].pk.toString()] ?: "")
            val pos: Int = holder.adapterPosition
            // Replays multiLinerEdits for this position, with the last match winning, while the
            // guard checks the companion list.
            if (savedMultiLinerEdits.size > 0) {
                for (i in multiLinerEdits.indices) {
                    if (multiLinerEdits[i].position == holder.adapterPosition) {
                        holder.answerInput.setText(multiLinerEdits[i].text)
                        lastMultiLinerText = holder.answerInput.text.toString()
                    }
                }
            }
            // The watcher is stored in the holder through also, so the next bind can remove it
            // before its setText.
            holder.answerInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    multiLinerAnswers[questions[position].pk.toString()] =
                        holder.answerInput.text.toString()
                    listener.onAnswersUpdated(multiLinerAnswers)
                    "check1$p0$position"

                    pendingEdit =
                        EditEntry(holder.answerInput.text.toString(), holder.adapterPosition)
                    savedMultiLinerEdits.add(pendingEdit!!)
                }

                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

            }.also { holder.watcher = it })
            // Ensures the map has this question's key even before any typing.
            multiLinerAnswers[questions[position].pk.toString()] =
                holder.answerInput.text.toString()
            listener.onAnswersUpdated(multiLinerAnswers)


        } else if (holder is DepartmentHolder) {
            // Title and hint both take the question label; the value shows deptName until the user
            // picks one.
            holder.titleLabel.text = questions[position].question_lable
            holder.departmentValue.text = deptName
            holder.departmentValue.hint = questions[position].question_lable
            holder.departmentValue.setOnClickListener {
                // Nothing opens when the department list is empty.
                if (questionLabels.isNotEmpty()) {
                    // Copies the labels so the dialog gets its own list.
                    val res_arraylist = ArrayList<String>()
                    for (a in questionLabels.indices) {
                        res_arraylist.add(questionLabels[a])
                    }
                    // context must be an Activity here, or the cast throws ClassCastException; the
                    // title is padded with the system line separator on both sides, and the close
                    // text is preceded by one.
                    val dialog = SingleChoiceDialog(
                        context as Activity,
                        res_arraylist,
                        "${System.getProperty("line.separator")}${context.getString(R.string.select_your_department)}${System.getProperty(
                            "line.separator"
                        )}",
                        R.style.DialogAnimations_SmileWindow,
                        "${System.getProperty("line.separator")}${context.getString(R.string.close)}"
                    )
                    dialog.hasStyle = true
                    dialog.isPromoCodeSelection = false
                    dialog.listener = object : BenefitCategoryCallback {
                        // This position is the chosen item's index and shadows the row position;
                        // the picked text is also saved in the companion, so it outlives this
                        // adapter.
                        override fun onBenefitCategorySelected(subject: String?, position: Int) {
                            holder.departmentValue.text = subject
                            selectedDepartment = holder.departmentValue.text.toString()
                        }
                    }
                    dialog.show()
                }
            }

        }
    }

    /*View holders declaration*/
    inner class OneLinerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.tvOneLiner)
        val answerInput: EditText = view.findViewById(R.id.etOneLiner)
        var watcher: TextWatcher? = null
    }

    inner class MultiLinerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.tvMultiLiner)
        val answerInput: EditText = view.findViewById(R.id.etMultiLiner)
        var watcher: TextWatcher? = null
    }

    /**
     * Looks up the document row's views once, at creation.
     */
    inner class DocumentHolder(view: View) : RecyclerView.ViewHolder(view) {
        val uploadResume: TextView = view.findViewById(R.id.tvDocumentTitle)
        val btUpload: Button = view.findViewById(R.id.btUploadResume)
        val rlLayoutConfirmation: RelativeLayout = view.findViewById(R.id.rlDocLayout)
        val rlAttachmentLayout: RelativeLayout = view.findViewById(R.id.rlAttachmentLayout)
        val attachmentName: TextView = view.findViewById(R.id.tvAttachmentName)
        val imageResume: AppCompatImageView = view.findViewById(R.id.ivResume)
        val removeResume: AppCompatImageView = view.findViewById(R.id.ivRemoveResume)
        val tv_mimeName: TextView = view.findViewById(R.id.tvMimeName)

    }

    inner class DepartmentHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val titleLabel: TextView = view.findViewById(R.id.tvTitleChoice)
        val departmentValue: TextView = view.findViewById(R.id.spinnerDepartmentName)


    }

    /**
     * Looks up the search row's two text views once, at creation.
     */
    inner class SearchHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val tvSearch: TextView = view.findViewById(R.id.tvSearch)
        val tvSearchValue: TextView = view.findViewById(R.id.tvSearchName)


    }

    /**
     * Both callbacks get the adapter's live map, so a receiver that keeps or edits it shares state
     * with the adapter.
     */
    interface AnswersListener {
        fun onAnswersUpdated(multiLinerAnswers: MutableMap<String, String>)
        fun onOneLinerUpdated(oneLinerAnswers: MutableMap<String, String>)


    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }

    override fun getItemId(position: Int): Long {
        // Item IDs are the positions themselves, so an ID follows the slot, not the question.
        return position.toLong()
    }

    /**
     * Static state shared by every adapter instance and kept after one is discarded; this class
     * only appends to the edit lists and never trims them.
     */
    companion object {
        var selectedDepartment: String = ""
        var savedOneLinerEdits: ArrayList<EditEntry> = ArrayList()
        var savedMultiLinerEdits: ArrayList<EditEntry> = ArrayList()
        var lastOneLinerText = ""
        var lastMultiLinerText = ""
        /** The saved one-line edits, which the screens hand back in as editList. */
        val optionItems: ArrayList<EditEntry> get() = savedOneLinerEdits
        /** The saved multi-line edits, handed back in as editListDes. */
        val selectedOptionItems: ArrayList<EditEntry> get() = savedMultiLinerEdits
    }

    /**
     * Shows these questions in place of the current ones.
     */
    fun update(questions: ArrayList<Question>) {
        // The new list must still line up with questionTypes by position, since that list is not
        // replaced; every row is rebound afterwards.
        this.questions = questions
        notifyDataSetChanged()
    }

    /**
     * Stores references to the caller's lists without copying; questionLabels receives
     * departmentArray, which the department dialog lists.
     */
    init {
        this.context = mContext
        this.listener = onButtonclick
        this.questions = nominationQuestionList
        this.deptName = deptName
        questionTypes = questionTypeArray
        questionLabels = departmentArray
        this.oneLinerEdits = editList
        this.multiLinerEdits = editListDes
    }
}
