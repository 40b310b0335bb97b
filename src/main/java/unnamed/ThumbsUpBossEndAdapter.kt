package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.root.luxottica.R

/**
 * The questions of a thumbs-up-boss nomination, each with its answer (answers and questionTypes
 * run in step with the questions).
 */
class ThumbsUpBossEndAdapter(
    private val context: Context,
    private var questions: List<NominationDetails>,
    private val answers: List<String>,
    private val questionTypes: List<Int>
) : RecyclerView.Adapter<ThumbsUpBossEndAdapter.QuestionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder =
        QuestionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_nomination_detail, parent, false))

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        holder.titleView.text = questions[position].question_lable
        holder.descriptionView.text = answers.getOrNull(position) ?: ""
    }

    override fun getItemCount() = questions.size

    /**
     * Shows these questions in place of the current ones.
     */
    fun updateQuestions(list: List<NominationDetails>) {
        questions = list
        notifyDataSetChanged()
    }

    class QuestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tvTitle)
        val descriptionView: TextView = view.findViewById(R.id.tvDetailDescription)
    }
}
