/*
 * A base RecyclerView view holder that acts as its own LifecycleOwner, so subclasses can observe a
 * view model's LiveData. Construction inflates the layout and has the subclass fill
 * lifecycleRegistry and viewModel through injectDependencies. It then moves the lifecycle to
 * CREATED, subscribes to the error streams and calls setupView. After that the adapter drives it:
 * bind forwards data to the view model, startLifecycle and stopLifecycle toggle between RESUMED
 * and CREATED, and destroyLifecycle ends it.
 */
package unnamed

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.root.luxottica.R
import javax.inject.Inject

abstract class ViewModelViewHolder<T : Any, VM : BaseViewModel<T>>(
    layoutId: Int,
    parent: ViewGroup
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)), LifecycleOwner {
    /**
     * Both fields must be set by injectDependencies. The init block reads them right after that
     * call and throws if either is still uninitialized.
     */
    @Inject
    lateinit var lifecycleRegistry: LifecycleRegistry
    @Inject
    lateinit var viewModel: VM

    /**
     * injectDependencies and setupView run inside this constructor, before the subclass's own
     * property initializers, so overrides cannot rely on those properties.
     */
    init {
        val context = itemView.context
        // Plain construction in place of the Dagger view-holder component.
        injectDependencies(
            CategoryListItem(DependencyProvider(context), this@ViewModelViewHolder)
        )
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        // LiveData delivers only while the owner is at least STARTED, so error toasts appear only
        // after startLifecycle.
        observeViewModel()
        setupView(itemView)
    }

    open fun observeViewModel() {
        viewModel.errorMessage.observe(this, Observer { resource2 ->
            resource2.getResData<String>()?.let { errorMessage -> showToast(errorMessage) }
        })

        viewModel.errorResId.observe(this, Observer { resource2 ->
            resource2.getResData<Int>()?.let { resId ->
                showToast(itemView.context.getString(resId))
            }
        })
    }

    /**
     * itemView's context must be an Activity or the cast throws. The toast sits 40 pixels above
     * the bottom edge.
     */
    fun showToast(errorMessage: String) {
        val activity = itemView.context as Activity
        val inflater = activity.layoutInflater
        val layout: View = inflater.inflate(
            R.layout.custom_toast,
            activity.findViewById(R.id.custom_toast_container) as ViewGroup?
        )
        val text = layout.findViewById(R.id.textView) as TextView
        text.text = errorMessage
        with(Toast(activity)) {
            setGravity(Gravity.BOTTOM, 0, 40)
            duration = Toast.LENGTH_LONG
            view = layout
            show()
        }
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    open fun bind(data: T, position: Int) {
        viewModel.bind(data, position)
    }

    abstract fun setupView(rootView: View)
    abstract fun injectDependencies(viewHolderComponent: ListItem)

    /**
     * Once DESTROYED, LiveData removes this holder's observers.
     */
    fun destroyLifecycle() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED)
    }

    /**
     * STARTED is set before RESUMED so the registry passes through each state in order.
     * stopLifecycle walks back the same way.
     */
    fun startLifecycle() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED)
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED)
    }

    fun stopLifecycle() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED)
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED)
    }
}
