package unnamed

import androidx.lifecycle.LifecycleRegistry

/**
 * Sets up a list row: its own lifecycle and a view model for the item it shows.
 */
class ViewHolderComponent(private val holder: ViewModelViewHolder<*, *>) {

    fun inject(postHolder: SinglePostViewHolder) {
        postHolder.lifecycleRegistry = LifecycleRegistry(holder)
        postHolder.viewModel = BaseViewModel()
    }

    fun inject(postHolder: DualPostViewHolder) {
        postHolder.lifecycleRegistry = LifecycleRegistry(holder)
        postHolder.viewModel = BaseViewModel()
    }
}
