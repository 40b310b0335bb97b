package unnamed

/**
 * Sets up a feed row from what its holder is handed: its own lifecycle and a view model for the
 * item it shows.
 */
class ViewHolderComponent(private val item: CategoryListItem) {

    fun inject(postHolder: SinglePostViewHolder) {
        // The holder's lifecycle comes from the item's provider.
        postHolder.lifecycleRegistry = item.viewModelProvider.get()
        // Each call builds a new view model, and dataSource fills two of its parameters.
        postHolder.viewModel = postViewModel()
    }

    fun inject(postHolder: DualPostViewHolder) {
        postHolder.lifecycleRegistry = item.viewModelProvider.get()
        postHolder.viewModel = postViewModel()
    }

    /** A post row's view model: the post's fields as the row shows them. */
    private fun postViewModel() = NominationDetailViewModel(item.component.dataSource, item.component.disposables,
        item.component.appContextHolder, item.component.dataSource,
        SharedDatabase.getInstance(item.component.appContextHolder.context))
}
