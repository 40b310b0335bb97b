/*
 * Shows a list of FeedItem posts in a RecyclerView as one of two row kinds, chosen by post_type,
 * and runs each row's lifecycle. Rows start and stop when they attach to or detach from the
 * window. An observer on the host Lifecycle also starts the visible rows on start, stops every
 * attached row on stop, and destroys and disposes them on destroy. Row events leave through the
 * two subjects passed in, which each holder gets when it is created. The list passed in is the
 * adapter's live data and is changed in place by updatePost and setPosts.
 */
package feeds.home

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.Observable
import io.reactivex.subjects.Subject
import unnamed.DualPostViewHolder
import unnamed.FeedItem
import unnamed.PostClickEvent
import unnamed.SinglePostViewHolder
import unnamed.ViewModelViewHolder

/**
 * postsList is kept by reference, so a caller holding the same ArrayList sees every clear, add and
 * replace made here.
 */
class PostsAdapter(private val lifeCycle: Lifecycle, private val postsList: ArrayList<FeedItem>, private val updatePost: Subject<PostClickEvent>,
                   val navigateTo: Subject<Pair<Int, FeedItem>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by onAttachedToRecyclerView and cleared by onDetachedFromRecyclerView; while it is null
     * the lifecycle callbacks do nothing.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * The same subjects, typed as Observable so callers see only the receiving side.
     */
    val updatePostObservable: Observable<PostClickEvent> = updatePost
    val navigateToObservable: Observable<Pair<Int, FeedItem>> = navigateTo

    init {
        lifeCycle.addObserver(object : LifecycleObserver {

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onParentStart() {
                val recyclerView = this@PostsAdapter.recyclerView
                if (recyclerView != null) {
                    if (recyclerView.layoutManager is LinearLayoutManager) {
                        val layoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                        // Both calls return RecyclerView.NO_POSITION (-1) when no row is visible,
                        // and the check below skips that case; if rows 3 to 6 are visible, holders
                        // 3, 4, 5 and 6 are started.
                        val minPosition = layoutManager.findFirstVisibleItemPosition()
                        val maxPosition = layoutManager.findLastVisibleItemPosition()

                        if (minPosition >= 0 && maxPosition >= minPosition && minPosition <= maxPosition) {
                            for (index in minPosition..maxPosition) {
                                // Returns null for a position that has no laid-out holder yet, and
                                // such positions are skipped; every holder found is cast to
                                // ViewModelViewHolder, so another holder type would throw
                                // ClassCastException.
                                val viewHolder = recyclerView.findViewHolderForAdapterPosition(index)
                                if (viewHolder != null) {
                                    (viewHolder as ViewModelViewHolder<*, *>).startLifecycle()
                                }
                            }
                        }
                    }
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onParentStop() {
                val recyclerView = this@PostsAdapter.recyclerView
                if (recyclerView != null) {
                    // Walks every attached child rather than only the visible range, so partly
                    // shown rows are stopped too.
                    for (index in 0 until recyclerView.childCount) {
                        val child = recyclerView.getChildAt(index)
                        if (child != null) {
                            val viewHolder = recyclerView.getChildViewHolder(child)
                            (viewHolder as ViewModelViewHolder<*, *>).stopLifecycle()
                        }
                    }
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onParentDestroy() {
                val recyclerView = this@PostsAdapter.recyclerView
                if (recyclerView != null) {
                    for (index in 0 until recyclerView.childCount) {
                        val child = recyclerView.getChildAt(index)
                        if (child != null) {
                            val viewHolder = recyclerView.getChildViewHolder(child)
                            (viewHolder as ViewModelViewHolder<*, *>).destroyLifecycle()
                            // Runs after destroyLifecycle so the row's view model subscriptions
                            // end once it is torn down.
                            viewHolder.viewModel.disposables.dispose()
                        }
                    }
                }
            }

        })
    }

    fun updatePost(it: FeedItem?) {
        if (it != null) {
            // Matches by id and replaces only the first match; for ids [7, 9, 12] an item with id
            // 9 replaces index 1 and rebinds that row, while a null item or an unknown id changes
            // nothing.
            val position = postsList.indexOfFirst { feedItem -> feedItem.id == it.id }
            if (position > -1) {
                postsList[position] = it
                notifyItemChanged(position)
            }
        }
    }

    fun setPosts(newList: List<FeedItem>, refresh: Boolean?) {
        // Only true clears the list; false or null appends, so 10 posts plus 5 new ones with
        // refresh false gives 15.
        if (refresh == true) {
            postsList.clear()
        }
        postsList.addAll(newList)
        // Rebinds every row, because appended and replaced ranges are not tracked separately.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return postsList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any post_type other than 1 or 2 maps to -1, which onCreateViewHolder rejects with a
        // RuntimeException.
        return when (postsList[position].post_type) {
            1 -> 1
            2 -> 2
            else -> -1
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val postItem = postsList[position]
        // A holder of any other type is left unbound.
        when (holder) {
            is SinglePostViewHolder -> holder.bind(postItem, position)
            is DualPostViewHolder -> holder.bind(postItem, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> SinglePostViewHolder(parent, updatePost)
            // Only the dual row also gets navigateTo.
            2 -> DualPostViewHolder(parent, updatePost, navigateTo)
            else -> throw RuntimeException("No match for $viewType")
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Window attach and detach drive a row's lifecycle on its own, so scrolling a row off
        // screen stops it while the host is still started.
        when (holder) {
            is SinglePostViewHolder -> holder.startLifecycle()
            is DualPostViewHolder -> holder.startLifecycle()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        when (holder) {
            is SinglePostViewHolder -> holder.stopLifecycle()
            is DualPostViewHolder -> holder.stopLifecycle()
        }
    }

    /** The posts shown, in order (the list the adapter owns). */
    @JvmField
    val items: ArrayList<FeedItem> = postsList

    /** Row taps (open, report) as PostClickEvents. */
    @JvmField
    val clickSubject: Subject<PostClickEvent> = updatePost

    /** Posts changed from a row (a poll vote), with their row. */
    @JvmField
    val actionSubject: Subject<Pair<Int, FeedItem>> = navigateTo

    /**
     * Calls setPosts with the same arguments, so it appends unless refresh is true.
     */
    fun updateItems(newList: List<FeedItem>, refresh: Boolean?) = setPosts(newList, refresh)

    /** Puts a changed post in place of the one with its id. */
    fun addItem(item: FeedItem?) = updatePost(item)
}
