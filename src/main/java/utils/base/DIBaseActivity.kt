package utils.base

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.root.luxottica.R

import unnamed.BaseNetworkViewModel
import unnamed.Consumer
import unnamed.DaggerComponent
import unnamed.DependencyProvider

import utils.BaseActivity

/**
 * Subclasses supply the layout id, view setup and injection; onCreate calls these in a fixed
 * order, then asks the view model to load data.
 */
abstract class DIBaseActivity<VM : BaseNetworkViewModel> : BaseActivity() {

    /**
     * Must be assigned inside inject, because observeViewModel and loadData read it right
     * afterwards and reading an unassigned lateinit throws.
     */
    lateinit var viewModel: VM

    open fun observeViewModel() {
        // Takes the second component of each event and shows a toast only when it is non-null.
        viewModel.errorMessage.observe(this) { (_, message) -> message?.let { showToast(it) } }
        viewModel.errorResId.observe(this) { (_, resId) -> resId?.let { showToast(getString(it)) } }
        // Subscribes with a no-op consumer, so the event is observed but ignored here.
        viewModel.unauthorizedEvent.observe(this, EmptyBooleanObserver)

    }

    fun showToast(s: String) {
        val inflater = layoutInflater
        val layout = inflater.inflate( R.layout.custom_toast, findViewById<ViewGroup>(R.id.custom_toast_container))
        val textView = layout.findViewById<TextView>(R.id.textView)
        textView.text = s

        val toast = Toast(this)
        // Shows the toast at the bottom, raised 40 pixels.
        toast.setGravity(Gravity.BOTTOM, 0, 40)
        toast.duration = Toast.LENGTH_LONG
        toast.view = layout
        toast.show()
    }
    object EmptyBooleanObserver : Consumer<Boolean?> {
        override fun accept(b: Boolean?) { }
    }

    abstract fun getLayoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun inject(dc: DaggerComponent)

    override fun onCreate(savedInstanceState: Bundle?) {

        // Build the activity component (plain construction in place of Dagger) and inject before
        // super.onCreate
        val daggerComponent = DaggerComponent(DependencyProvider(this))

        // Runs before super.onCreate, so injected members exist when BaseActivity.onCreate runs.
        inject(daggerComponent)

        super.onCreate(savedInstanceState)

        // Set before initView so subclass view lookups find the inflated layout.
        setContentView(getLayoutId())
        observeViewModel()
        initView(savedInstanceState)

        this.viewModel.loadData()
    }
}
