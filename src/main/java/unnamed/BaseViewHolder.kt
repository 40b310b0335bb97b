package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of a BaseAdapter: it is handed its item on each bind.
 */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Subclasses cast item to their row type; the base ignores it.
     */
    open fun bind(item: Any?) {}
}
