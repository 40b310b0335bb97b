package unnamed

import android.view.ViewGroup
import io.reactivex.subjects.Subject

/**
 * A feed row of a poll post; besides opening and reporting it, an updated post coming back
 * from a vote goes out through navigateTo with its row.
 */
class DualPostViewHolder(parent: ViewGroup, clickSubject: Subject<PostClickEvent>,
                         val navigateTo: Subject<Pair<Int, FeedItem>>) : SinglePostViewHolder(parent, clickSubject) {

    /**
     * The component must be a CategoryListItem; any other ListItem throws ClassCastException here.
     */
    override fun injectDependencies(viewHolderComponent: ListItem) {
        ViewHolderComponent(viewHolderComponent as CategoryListItem).inject(this)
    }
}
