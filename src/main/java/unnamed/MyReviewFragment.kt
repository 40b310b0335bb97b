/*
 * Shows a paged list of NominationItem entries loaded through CategoryViewModel under "my_review",
 * with a search box and a header built from the category name, icon and colour in SharedDatabase.
 * After inject builds the view model, layout manager and adapter, onViewCreated registers
 * observers and then initViews requests page 1 and wires up the views. ReviewDataObserver and
 * ReviewScrollListener both read and write the public flags isSearching, isSearchSubmitted and
 * hasMoreData. These flags decide whether arriving results replace or extend the adapter's items.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.root.luxottica.R
import javax.inject.Inject

class MyReviewFragment : ViewModelFragment<CategoryViewModel>() {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_my_review
    }

    companion object {
        /**
         * Held in the companion, so one value is shared by every instance of the fragment;
         * initViews overwrites it from SharedDatabase each time a view is built.
         */
        var categoryName = ""
    }

    @Inject
    lateinit var linearLayoutManager: LinearLayoutManager
    @Inject
    lateinit var myReviewAdapter: MyReviewAdapter
    private val myReviewList: ArrayList<NominationItem> = ArrayList()
    lateinit var mContext: Context

    var isSearching = false
    var hasMoreData = false
    var isSearchSubmitted = false
    var imageUrl: String = ""

    override fun inject(fragmentComponent: FragmentComponent) {
        // Sets the view model, layout manager and adapter (plain construction in place of Dagger)
        val task = fragmentComponent.fragment.task
        val dependencies = DependencyProvider(task.requireContext())
        // The factory builds a CategoryViewModel whatever modelClass is asked for; the provider is
        // scoped to task, so later requests with the same owner return the same instance.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T =
                CategoryViewModel(dependencies.dataSource, dependencies.disposables,
                    dependencies.appContextHolder, CategoryRepository()) as T
        }
        viewModel = ViewModelProvider(task, factory).get(CategoryViewModel::class.java)
        linearLayoutManager = LinearLayoutManager(task.requireContext())
        myReviewAdapter = MyReviewAdapter(task.lifecycle, ArrayList())
    }

    override fun onViewCreated(view: View) {
        observeViewModel()
        initViews(view)
    }

    fun observeViewModel() {
        viewModel.apply {
            // The observers use the fragment's lifecycle rather than the view's, so they outlive
            // view recreation; removing them first keeps a rebuilt view from adding a second set
            // that would apply each result twice.
            loading.removeObservers(this@MyReviewFragment)
            categoryResults.removeObservers(this@MyReviewFragment)
            searchResults.removeObservers(this@MyReviewFragment)
            loading.observe(this@MyReviewFragment, Observer {
                requireView().findViewById<ProgressBar>(R.id.progressBarReview).visibility =
                    if (it) View.VISIBLE else View.GONE
            })

            // Both streams go through ReviewDataObserver, with 0 marking category pages and 1
            // search pages.
            categoryResults.observe(this@MyReviewFragment, ReviewDataObserver(0, this@MyReviewFragment))
            searchResults.observe(this@MyReviewFragment, ReviewDataObserver(1, this@MyReviewFragment))
        }
    }

    fun initViews(view: View) {
        imageUrl = SharedDatabase.getInstance(mContext).getCategoryIcon()
        categoryName = SharedDatabase.getInstance(mContext).getCategoryName()
        viewModel.loadCategory(1, "my_review")
        // Stays cleared until a search result arrives; ReviewScrollListener only forces appending
        // while this is true.
        hasMoreData = false

        view.findViewById<RecyclerView>(R.id.rvMyReview).visibility = View.VISIBLE
        // Replaces the manager created in inject, so the recycler gets one built from the attached
        // context.
        linearLayoutManager = LinearLayoutManager(mContext)
        view.findViewById<RecyclerView>(R.id.rvMyReview).apply {
            layoutManager = linearLayoutManager
            adapter = myReviewAdapter
            addOnScrollListener(ReviewScrollListener(this, this@MyReviewFragment))
        }

        val colorCode = SharedDatabase.getInstance(mContext).getColorCode()
        val shape = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            // Color.parseColor throws IllegalArgumentException if the stored code is not in a form
            // it accepts, such as "#RRGGBB".
            setStroke(3, Color.parseColor(colorCode))
            cornerRadius = 10f
        }

        val categoryView: LinearLayout = view.findViewById(R.id.categoryNameViewReview)
        categoryView.background = shape

        view.findViewById<AppCompatEditText>(R.id.etSearchViewReview).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Trimming drops leading and trailing spaces and control characters, so a box
                // holding only "  " counts as cleared.
                val query = s.toString().trim { it <= ' ' }
                if (query.isEmpty()) {
                    // Clearing the box reloads page 1 of the unfiltered list, and isSearching
                    // makes that page replace the shown search results rather than be appended to
                    // them.
                    viewModel.loadCategory(1, "my_review")
                    isSearching = true
                    isSearchSubmitted = true
                }
            }
        })

        view.findViewById<AppCompatEditText>(R.id.etSearchViewReview).setOnEditorActionListener { editText, action, _ ->
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The search box itself, as the screen may have no focused view.
                imm.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

                // With isSearching set, the first search page replaces the list; clearing
                // isSearchSubmitted lets later pages of this query be appended once the result
                // sets hasMoreData.
                isSearchSubmitted = false
                isSearching = true
                viewModel.search(editText.text.toString(), "my_review")
                // Returning true consumes the search action; other actions fall through to default
                // handling.
                true
            } else false
        }

        view.findViewById<AppCompatTextView>(R.id.txt_select_category_review).text =
            mContext.getString(R.string.team_members_ideas)

        view.findViewById<TextView>(R.id.tvCategoryNameReview).text = categoryName

        view.findViewById<ImageView>(R.id.ivCategoryIconReview).apply {
            // Glide shows the default profile picture until the icon loads and rounds its corners
            // by 5 pixels.
            Glide.with(mContext).load(imageUrl).placeholder(R.drawable.defaultprofilepic)
                .transform(RoundedCorners(5)).into(this)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
