package utils.base

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import unnamed.BaseViewHolder

/**
 * Rows of a list screen (whose lifecycle it is given): each holder is handed its item on bind.
 */
abstract class BaseAdapter<VH : BaseViewHolder>(val lifecycle: Lifecycle, private val items: List<*>) :
    RecyclerView.Adapter<VH>() {

    /**
     * items is the adapter's own list. setItems clears and refills it in place, so it must be
     * mutable, and the caller's list changes with it.
     */
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The item is handed over untyped, so each holder's bind must accept the kind of item at
        // its row.
        holder.bind(items[position])
    }

    /** Replaces the rows with newItems. */
    @Suppress("UNCHECKED_CAST")
    open fun setItems(newItems: List<*>) {
        (items as MutableList<Any?>).apply { clear(); addAll(newItems) }
        // A full rebind; the old and new rows are not compared.
        notifyDataSetChanged()
    }
}
