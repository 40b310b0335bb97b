package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.root.luxottica.R
import io.reactivex.subjects.Subject

/**
 * A feed row of a plain post: author, title, text and claps; a tap opens the post (through the
 * click subject as a PostClickEvent).
 */
open class SinglePostViewHolder(parent: ViewGroup, val clickSubject: Subject<PostClickEvent>) :
    ViewModelViewHolder<FeedItem, BaseViewModel<FeedItem>>(R.layout.row_post, parent) {

    override fun injectDependencies(viewHolderComponent: ListItem) {
        // The component must be a CategoryListItem. Any other ListItem throws ClassCastException
        // here.
        ViewHolderComponent(viewHolderComponent as CategoryListItem).inject(this)
    }

    override fun setupView(rootView: View) {
        // A tap before data has arrived sends nothing. The last flag is true only for post_type 2.
        rootView.setOnClickListener { post()?.let { clickSubject.onNext(PostClickEvent(1, adapterPosition, it.id, it.post_type == 2)) } }
    }

    override fun observeViewModel() {
        // Runs super first, then adds this row's own observer.
        super.observeViewModel()
        viewModel.data.observe(this, Observer { item -> show(item) })
    }

    private fun post(): FeedItem? = viewModel.data.value

    /**
     * Fills the row from the post; the author line is empty when the post has no author.
     */
    open fun show(item: FeedItem) {
        val user = item.userInfo
        // Null name parts are dropped: firstName "Ann" with a null lastName gives "Ann".
        itemView.findViewById<TextView>(R.id.tvPostAuthor).text =
            if (user == null) "" else listOfNotNull(user.firstName, user.lastName).joinToString(" ")
        itemView.findViewById<TextView>(R.id.tvPostTitle).text = item.title ?: ""
        itemView.findViewById<TextView>(R.id.tvPostDescription).text = item.description ?: ""
        itemView.findViewById<TextView>(R.id.tvPostClaps).text =
            itemView.resources.getQuantityString(R.plurals.feeds_claps, item.clapCount, item.clapCount)
        // GONE rather than INVISIBLE, so an unpinned row leaves no gap.
        itemView.findViewById<View>(R.id.tvPostPinned).visibility = if (item.priority) View.VISIBLE else View.GONE
    }
}
