/*
 * Lists nominees with a radio button each and keeps at most one selected, by its position in
 * selectedPosition. Tapping either the radio button or the row sets the selection and rebinds
 * every row, so only that one stays checked. It then passes the nominee's name, department,
 * thumbnail and pk to the listener. replaceNominees and addNominees change the list in place and
 * always clear the selection.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.root.luxottica.R
import utils.base.BaseAdapter

class NomineeSelectAdapter(et: Lifecycle, var nominees: ArrayList<Nominee>) : BaseAdapter<NomineeHolder>(et, nominees) {

    var listener: NomineeSelectListener? = null
    /**
     * -1 matches no row, so no radio is checked until a tap.
     */
    var selectedPosition = -1

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): NomineeHolder {
        return NomineeHolder(group)
    }

    override fun onBindViewHolder(holder: NomineeHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Every bound row is rechecked against selectedPosition, which is how the previous choice
        // gets unchecked after notifyDataSetChanged.
        holder.itemView.findViewById<AppCompatRadioButton>(R.id.rdoButtonSelect).isChecked = selectedPosition == position
        // The tag holds the bind-time position, which the radio's click handler reads back.
        holder.itemView.findViewById<AppCompatRadioButton>(R.id.rdoButtonSelect).tag = position
        holder.itemView.findViewById<AppCompatRadioButton>(R.id.rdoButtonSelect).setOnClickListener { v ->
            holder.itemView.findViewById<AppCompatRadioButton>(R.id.rdoButtonSelect).visibility = View.VISIBLE
            selectedPosition = holder.itemView.findViewById<AppCompatRadioButton>(R.id.rdoButtonSelect).tag as Int
            notifyDataSetChanged()
            listener?.onNomineeSelected(
                nominees[selectedPosition].full_name,
                nominees[selectedPosition].department_name,
                nominees[selectedPosition].thumbnail_image,
                nominees[selectedPosition].pk
            )

        }
        // A tap on the row goes through setListener, which uses the live adapter position and
        // ignores a holder that is no longer in the list.
        holder.itemView.findViewById<ConstraintLayout>(R.id.constraintLayout).setOnClickListener { setListener(holder) }
    }

    private fun setListener(holder: RecyclerView.ViewHolder) {
        holder.itemView.findViewById<AppCompatRadioButton>(R.id.rdoButtonSelect).visibility = View.VISIBLE
        val position = holder.adapterPosition
        if (position == RecyclerView.NO_POSITION) return
        selectedPosition = position
        notifyDataSetChanged()
        listener?.onNomineeSelected(
            nominees[selectedPosition].full_name,
            nominees[selectedPosition].department_name,
            nominees[selectedPosition].thumbnail_image,
            nominees[selectedPosition].pk
        )
    }

    fun replaceNominees(nominees: ArrayList<Nominee>, clear: Boolean? = false) {
        // Only clear == true empties the list first, while false or null appends: 3 nominees plus
        // a call with 2 and clear false gives 5, with nothing selected.
        if (clear == true) {
            this.nominees.clear()
        }
        selectedPosition = -1
        this.nominees.addAll(nominees)
        notifyDataSetChanged()
    }

    /**
     * Appends these nominees; the selection is dropped.
     */
    fun addNominees(nominees: List<Nominee>) = replaceNominees(ArrayList(nominees))

    interface NomineeSelectListener {
        // Called after the selection has already been updated and the rows rebound.
        fun onNomineeSelected(name:String, department:String, thumbnail_img:String,pk:Int)
    }
}
