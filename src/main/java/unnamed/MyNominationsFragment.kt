/*
 * Shows the user's own nominations in a paged list, with a search box, a category header and a
 * button that opens the self-nomination screen. inject builds the view model and an empty adapter.
 * onViewCreated then registers observers, and setUpViews starts the first page load. Results come
 * back through two NominationsObserver instances, one for the regular list and one for search,
 * which fill the adapter and switch the empty-state views. The flags isSearching, isLoadingMore
 * and hasResults are shared with those observers and with PaginationScrollListener. They decide
 * whether results are appended or replace the list, and which page is requested next.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.root.luxottica.R

import nomination.nominateyourself.NominateYourselfActivity

class MyNominationsFragment : ViewModelFragment<MyNominationsViewModel>() {

    lateinit var myNominationsAdapter: MyNominationsAdapter
    lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var mContext: Context
    var isSearching: Boolean = false
    var categoryName: String = ""
    var isLoadingMore: Boolean = false
    var hasResults = false

    override fun inject(fragmentComponent: FragmentComponent) {
        // task.task serves both as the source of the context and as the ViewModelStoreOwner.
        val task = fragmentComponent.fragment
        // Plain construction in place of the Dagger component and view-model factory.
        val dependencies = DependencyProvider(task.task.requireContext())
        val categoryDataSource = dependencies.dataSource
        val compositeDisposable = dependencies.disposables
        val applicationContext = dependencies.appContextHolder
        // The factory runs only when the owner has no MyNominationsViewModel yet. Otherwise
        // ViewModelProvider returns the existing instance, so its state survives recreation of
        // this view.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T =
                MyNominationsViewModel(categoryDataSource, compositeDisposable, applicationContext) as T
        }
        val viewModel = ViewModelProvider(task.task, factory).get(MyNominationsViewModel::class.java)
        this.viewModel = viewModel
        linearLayoutManager = LinearLayoutManager(task.task.requireContext())
        val lifecycle = task.task.lifecycle
        // Starts empty; the observers fill it once results arrive.
        myNominationsAdapter = MyNominationsAdapter(lifecycle, ArrayList<NominationItem>())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // setUpViews and the search listener read mContext, so they rely on onAttach having run
        // first.
        this.mContext = context
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutResId(): Int { return R.layout.fragmnt_my_nominations_ideas_award }

    override fun onViewCreated(view: View) {
        // Observers are registered before setUpViews requests page 1, so the first result reaches
        // NominationsObserver.
        observeViewModel()
        setUpViews(view)
    }

    fun observeViewModel(){
        viewModel.isLoading.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ProgressBar>(R.id.progressBar).setVisibility(if (it) View.VISIBLE else View.GONE)
        })

        // Index 0 handles the regular list and index 1 handles search results. The two differ in
        // how they set isLoadingMore and show the empty state.
        viewModel.initialResults.observe(viewLifecycleOwner, NominationsObserver(0,this))
        viewModel.searchResults.observe(viewLifecycleOwner, NominationsObserver(1,this))
    }

    override fun clearViewCache() {
        // views are looked up directly, so there is no cache to clear
    }

    fun setUpViews(view: View) {
        categoryName = SharedDatabase.getInstance(mContext).categoryName
        // Page 1 is requested on every view setup. isLoadingMore is cleared here, and
        // PaginationScrollListener reads it on the next end-of-list scroll.
        viewModel.fetchNominations(1,"my_nominations")
        isLoadingMore = false
        requireView().findViewById<RecyclerView>(R.id.rvMyNominations).setVisibility(View.VISIBLE)
        val rv = requireView().findViewById<RecyclerView>(R.id.rvMyNominations)
        // The adapter comes from injectComponent, so a recreated view reuses the same instance;
        // each view gets its own layout manager.
        linearLayoutManager = LinearLayoutManager(mContext)
        rv.setLayoutManager(linearLayoutManager)
        rv.setAdapter(myNominationsAdapter)
        // Each new RecyclerView gets its own listener, which requests further pages when the end
        // of the list is reached.
        val scrollListener = PaginationScrollListener(rv,this)
        rv.addOnScrollListener(scrollListener)

        // on scroll listener to detect when user reaches the last item


        // on changing of text listener on search view
        requireView().findViewById<AppCompatEditText>(R.id.etSearchView).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

                // Only an emptied or all-whitespace box acts. It fetches page 1 again, and because
                // isSearching is set, NominationsObserver appends that result to the adapter's
                // current items instead of replacing them.
                if (s.toString().trim { it <= ' ' } == "") {
                    viewModel.fetchNominations(1,"my_nominations")
                    isSearching = true
                    hasResults = true
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        requireView().findViewById<AppCompatEditText>(R.id.etSearchView).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Other editor actions return false, so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Hide keyboard when search is pressed on search view
                    val imm = mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                    // The search box itself, as the screen may have no focused view.
                    imm.hideSoftInputFromWindow(textView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)


                    // With isSearching true, the search observer appends the results to the
                    // adapter's current items.
                    hasResults = false
                    isSearching = true
                    viewModel.searchNominations(textView.text.toString(),"my_nominations")
                    return true
                }
                return false
            }
        })

        // --------- THEME OF THE APP --------------
        val themeColor = SharedDatabase.getInstance(mContext).themeColor

        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.setColor(Color.WHITE)
        // Color.parseColor throws on a malformed string, so themeColor must be a valid colour such
        // as "#RRGGBB". The stroke is 3 px wide and the corner radius is 10 px.
        shape.setStroke(3, Color.parseColor(themeColor))
        shape.cornerRadius = 10f

        val categoryIcon = requireView().findViewById<LinearLayout>(R.id.categoryNameView)
        categoryIcon.background = shape
        val shape1 = GradientDrawable()
        shape1.setColor(Color.parseColor(themeColor))
        shape1.cornerRadius = 8f
        val btnNominateYourself = requireView().findViewById<AppCompatButton>(R.id.btnNominateYourself)
        btnNominateYourself.background = shape1

        // ------------- CATEGORY OPTIONS ------------
        val tvCategoryName = requireView().findViewById<TextView>(R.id.tvCategoryName)
        tvCategoryName.text = categoryName;

        // The placeholder shows while the icon loads, and the loaded image is cropped to a circle.
        Glide.with(mContext)
                .load(SharedDatabase.getInstance(mContext).categoryIcon)
                .placeholder(R.drawable.defaultprofilepic)
                .apply(RequestOptions.circleCropTransform())
                .into(requireView().findViewById<ImageView>(R.id.ivCategoryIcon))

        requireView().findViewById<AppCompatButton>(R.id.btnNominateYourself).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Opens the self-nomination screen on top of this one.
                startActivity(Intent(mContext, NominateYourselfActivity::class.java))

            }

        })

    }

}
