/*
 * Fragment for choosing a team member to nominate, with paging, search, and a select button that
 * opens NominateTeamMemberActivity for the chosen member. inject builds the view model, layout
 * manager and adapter. onViewCreated then observes the view model and wires the views, which
 * requests page 1. The full team list and search results both fill the one adapter through
 * ListObserver. Three flags, refreshRequested, allLoaded and endReached, are written by the scroll
 * listener, the observers and the search box, and they decide how lists are passed to
 * replaceNominees. Adapter selections arrive through onNomineeSelected, which stores the member
 * details that the select button later sends on.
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
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.root.luxottica.R
import javax.inject.Inject
import nomination.thumbsupboss.NominateTeamMemberActivity

/**
 * Implements NomineeSelectListener so the adapter can report picks back through onNomineeSelected.
 */
class ThumbsUpBossNominationFragment : ViewModelFragment<NominationViewModel>(),
    NomineeSelectAdapter.NomineeSelectListener {
    @Inject
    lateinit var nominatedTeamMemberAdapter: NomineeSelectAdapter
    /**
     * Set in onAttach. It is used for system services, SharedDatabase and Glide, so reading it
     * before attach throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    override fun getLayoutResId(): Int {
        return R.layout.thumbs_up_boss_nomination
    }

    fun observeViewModel() {
        // The fragment itself, not its view lifecycle, is the owner, so these observers stay
        // registered until the fragment is destroyed.
        viewModel.isLoading.observe(
            this,
            Observer<Boolean> { isLoading ->
                requireView().findViewById<ProgressBar>(R.id.progressBarThumbsUpBoss)
                    .setVisibility(if (isLoading) View.VISIBLE else View.GONE)
            })
        // ListObserver kind 0 handles the full team list and kind 1 handles search results. The
        // kinds differ in how they set the flags.
        viewModel.teamMembers.observe(this, ListObserver(0, this))
        viewModel.searchResults.observe(this, ListObserver(1, this))
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        // The view model is stored in task's ViewModelStore, so anything else asking task for
        // NominationViewModel gets this same instance.
        val task = fragmentComponent.fragment.task
        // Plain construction in place of the Dagger nomination component.
        val dependencies = DependencyProvider(task.requireContext())
        // The factory ignores modelClass and always builds a NominationViewModel, so it is only
        // valid for that class.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T =
                NominationViewModel(dependencies.dataSource, dependencies.disposables,
                    dependencies.appContextHolder, CategoryRepository()) as T
        }
        viewModel = ViewModelProvider(task, factory).get(NominationViewModel::class.java)
        linearLayoutManager = LinearLayoutManager(task.requireContext())
        nominatedTeamMemberAdapter = NomineeSelectAdapter(task.lifecycle, ArrayList())
    }

    /**
     * Observers are registered before setupViews makes its first fetchPage(1) call.
     */
    override fun onViewCreated(view: View) {
        observeViewModel()
        setupViews(view)
    }

    /**
     * refreshRequested selects the replaceNominees(list, true) call. allLoaded is false after the
     * team list and true after search results. endReached is set by the observers and the search
     * box, and the scroll listener reads it.
     */
    var refreshRequested = false
    var allLoaded = false
    var endReached = false

    class PaginationScrollListener
        (private val recyclerView: RecyclerView, private val fragment: ThumbsUpBossNominationFragment) :
        RecyclerView.OnScrollListener() {
        // Acts once the last item is visible. For example, itemCount 20 with last visible position
        // 19 triggers it. refreshRequested becomes the inverse of endReached and is then forced
        // false while allLoaded is true. loadNextPage is called on every scroll callback that
        // meets the condition.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val l: RecyclerView.LayoutManager? = this.recyclerView.getLayoutManager()
            if (l != null && l is LinearLayoutManager) {
                val layoutManager: LinearLayoutManager = l


                // Bypass if recyclerView is empty
                if (layoutManager.getItemCount() > 0 && layoutManager.getItemCount() == (layoutManager.findLastVisibleItemPosition() + 1)) {
                    fragment.refreshRequested = !fragment.endReached
                    if (fragment.refreshRequested && fragment.allLoaded) {
                        fragment.refreshRequested = false
                    }
                    fragment.viewModel.loadNextPage()
                }

            }
        }
    }

    class ListObserver<T>(
        private val kind: Int,
        private val fragment: ThumbsUpBossNominationFragment
    ) : Observer<T> {
        /**
         * kind picks the branch. A Resource whose data is null changes nothing.
         */
        override fun onChanged(it: T) {
            when (kind) {
                0 -> {
                    val itemListResource: Resource<List<TeamMember>> =
                        it as Resource<List<TeamMember>>

                    itemListResource.data?.let {
                        // The team-list path sets endReached to true, so a later bottom scroll
                        // sets refreshRequested to false unless the search box changes it.
                        fragment.endReached = true
                        if (fragment.refreshRequested)
                            // The cast needs the LiveData to hold an ArrayList at runtime, or it
                            // throws ClassCastException.
                            fragment.nominatedTeamMemberAdapter.replaceNominees(it as ArrayList<TeamMember>, true)
                        else {
                            fragment.nominatedTeamMemberAdapter.replaceNominees(it as ArrayList<TeamMember>)
                            // Only the non-refresh path resets allLoaded here. The refresh path
                            // leaves it as it was.
                            fragment.allLoaded = false
                        }
                        // An empty team list hides both the list and the search box, since there
                        // is nothing to search.
                        if ((itemListResource.data as List<TeamMember>).isEmpty()) {
                            (fragment.requireView()
                                .findViewById<View>(R.id.rvSelectTeamMember) as RecyclerView)
                                .visibility = View.GONE
                            (fragment.requireView()
                                .findViewById<View>(R.id.etSearchViewAny) as AppCompatEditText)
                                .visibility = View.GONE
                            (fragment.requireView()
                                .findViewById<View>(R.id.tvNoDataFound) as AppCompatTextView)
                                .visibility = View.VISIBLE
                        } else {
                            fragment.requireView().findViewById<View>(R.id.rvSelectTeamMember).visibility = View.VISIBLE
                            fragment.requireView().findViewById<View>(R.id.tvNoDataFoundThumbsUp).visibility = View.GONE
                        }
                    }
                }
                1 -> {
                    val itemListResource: Resource<List<TeamMember>> =
                        it as Resource<List<TeamMember>>
                    itemListResource.data?.let {
                        if (fragment.refreshRequested)
                            fragment.nominatedTeamMemberAdapter.replaceNominees(it as ArrayList<TeamMember>, true)
                        else
                            fragment.nominatedTeamMemberAdapter.replaceNominees(it as ArrayList<TeamMember>)
                        // After search results, allLoaded stays true until a non-refresh team list
                        // resets it, which keeps the scroll listener's refreshRequested false.
                        fragment.allLoaded = true
                        // An empty search result hides only the list and keeps the search box
                        // visible, so the user can try another query.
                        if ((itemListResource.data as List<TeamMember>).isEmpty()) {
                            (fragment.requireView()
                                .findViewById<View>(R.id.rvSelectTeamMember) as RecyclerView)
                                .visibility = View.GONE
                            (fragment.requireView()
                                .findViewById<View>(R.id.tvNoDataFoundThumbsUp) as AppCompatTextView)
                                .visibility = View.VISIBLE
                        } else {
                            fragment.requireView().findViewById<View>(R.id.rvSelectTeamMember).visibility = View.VISIBLE
                            fragment.requireView().findViewById<View>(R.id.tvNoDataFoundThumbsUp).visibility = View.GONE
                        }
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }


    /**
     * Also assigned directly in inject() and bound to the RecyclerView in setupViews.
     */
    @Inject
    lateinit var linearLayoutManager: LinearLayoutManager
    fun setupViews(view: View) {
        // Requests the first page and clears allLoaded before the list is wired. Results arrive
        // later through the teamMembers observer.
        viewModel.fetchPage(1)
        allLoaded = false
        requireView().findViewById<RecyclerView>(R.id.rvSelectTeamMember).visibility = View.VISIBLE
        // The scroll listener keeps a reference to this fragment so it can update the shared flags
        // and call loadNextPage.
        requireView().findViewById<RecyclerView>(R.id.rvSelectTeamMember).run {
            layoutManager = this@ThumbsUpBossNominationFragment.linearLayoutManager
            adapter = this@ThumbsUpBossNominationFragment.nominatedTeamMemberAdapter
            addOnScrollListener(
                PaginationScrollListener(
                    this,
                    this@ThumbsUpBossNominationFragment
                )
            )
        }

        requireView().findViewById<AppCompatEditText>(R.id.etSearchViewAny).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    // The trim drops every character up to a space, including control characters.
                    // Clearing the box reloads page 1 with refreshRequested and endReached both
                    // true.
                    if (s.toString().trim({ it <= ' ' }) == "") {
                        viewModel.fetchPage(1)
                        refreshRequested = true
                        endReached = true
                    }
                }
            })

        requireView().findViewById<AppCompatEditText>(R.id.etSearchViewAny)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    textView: TextView,
                    actionId: Int,
                    event: KeyEvent?
                )
                        : Boolean {
                    // Only the search action is handled. Returning false for other actions leaves
                    // them to the default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        // Search logic
                        val imm =
                            mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(
                            textView.windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )

                        // Flags are set before search so that a later bottom scroll, with
                        // allLoaded still false, requests a refresh.
                        endReached = false
                        refreshRequested = true

                        viewModel.search(textView.text.toString())
                        return true
                    }
                    return false
                }
            })

        // The card background is white with a 3-pixel stroke in the primary colour and 10-pixel
        // corners. GradientDrawable takes both values in pixels, not dp.
        val shape = GradientDrawable()
        shape.setShape(GradientDrawable.RECTANGLE)
        shape.setColor(Color.WHITE)
        // Color.parseColor throws IllegalArgumentException if the stored primaryColor is not a
        // colour string it accepts.
        var primaryhex = SharedDatabase.getInstance(mContext).primaryColor
        shape.setStroke(3, Color.parseColor(primaryhex))
        shape.cornerRadius = (10).toFloat()
        requireView().findViewById<LinearLayout>(R.id.thumbs_up_boss_view)
            .setBackground(shape)

        val shape2 = GradientDrawable()
        shape2.setColor(Color.parseColor(primaryhex))
        shape2.cornerRadius = (8).toFloat()
        requireView().findViewById<AppCompatButton>(R.id.btnSelect)
            .setBackground(shape2)

        val tvUserName = requireView().findViewById<TextView>(R.id.tvCategoryNameThumbsUpBoss)
        tvUserName.text = SharedDatabase.getInstance(
            mContext
        ).userName

        // Loads the stored profile image with rounded corners and shows defaultprofilepic while
        // loading.
        Glide.with(mContext)
            .load(SharedDatabase.getInstance(mContext).profileImage)
            .placeholder(R.drawable.defaultprofilepic)
            .transform(RoundedCorners(5))
            .into(requireView().findViewById<ImageView>(R.id.iv_thumbs_up_boss))

        // Routes adapter picks to onNomineeSelected. The select button starts hidden until a
        // nominee is chosen.
        nominatedTeamMemberAdapter.listener = this
        requireView().findViewById<AppCompatButton>(R.id.btnSelect).visibility = View.GONE
        requireView().findViewById<AppCompatButton>(R.id.btnSelect)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    // The extras are read when the button is clicked, so the most recent selection
                    // is sent.
                    startActivity(
                        Intent(
                            mContext,
                            NominateTeamMemberActivity::class.java
                        ).apply {
                            putExtra("user_name", selectedName)
                            putExtra("team_name", selectedDept)
                            putExtra("teammate_icon", selectedIcon)
                            putExtra("department_pk", selectedDeptId)
                        })
                }
            })

    }

    /**
     * Keeps the latest pick, overwriting any earlier one, and reveals the select button.
     */
    override fun onNomineeSelected(teamMember: String, deptName: String, ivIcon: String, departmentPK: Int) {
        selectedName = teamMember
        selectedDept = deptName
        selectedDeptId = departmentPK
        selectedIcon = ivIcon
        requireView().findViewById<AppCompatButton>(R.id.btnSelect).visibility = View.VISIBLE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * These defaults stay in place until the first onNomineeSelected call.
     */
    var selectedName = ""
    var selectedDept = ""
    var selectedIcon = ""
    var selectedDeptId = 0
}
