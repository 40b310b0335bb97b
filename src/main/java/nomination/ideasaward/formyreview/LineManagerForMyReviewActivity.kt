/*
 * Lets the user pick one person from a paged, searchable list of nominees and returns the pick to
 * the calling screen as an activity result. The view model feeds two list streams, both handled by
 * TeamMemberListObserver, and LoadMoreScrollListener asks for more pages once the list's last row
 * is visible. The flags isSearching, canLoadMore and isListLoaded are shared by the scroll
 * listener, the observers and the search box, and decide whether an incoming batch replaces the
 * rows or is appended. initView binds the layout manager and adapter that inject creates, so
 * inject must run first.
 */
package nomination.ideasaward.formyreview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.root.luxottica.R
import kotlinx.android.synthetic.main.line_manager_for_my_review.*
import unnamed.CategoryRepository
import unnamed.DaggerComponent
import unnamed.DependencyProvider
import unnamed.NomineeSelectAdapter
import unnamed.NomineeSelectAdapter.NomineeSelectListener
import unnamed.NominationViewModel
import unnamed.Nominee
import unnamed.Resource
import utils.base.DIBaseActivity

class LineManagerForMyReviewActivity : DIBaseActivity<NominationViewModel>(), NomineeSelectListener {
    lateinit var linearLayoutManager: LinearLayoutManager

    lateinit var nominatedTeamMemberAdapter: NomineeSelectAdapter

    var selectedUserName = ""
    var selectedUserPk = 0
    /**
     * Running total of every value emitted by contactCounts, not the latest one.
     */
    var contactCount = 0

    /**
     * When true, the next batch replaces the adapter's rows instead of being appended.
     */
    var isSearching = false
    /**
     * Cleared by a submitted search; set by a blank search box or by any batch on the first
     * stream.
     */
    var canLoadMore = false
    /**
     * Set by a batch on the second stream; cleared by an appended first-stream batch or by
     * initView.
     */
    var isListLoaded = false


    class LoadMoreScrollListener(private val recyclerView: RecyclerView, private val activity: LineManagerForMyReviewActivity) : RecyclerView.OnScrollListener() {
        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(view, dx, dy)
            val layoutManager = recyclerView.layoutManager
            if (layoutManager != null && layoutManager is LinearLayoutManager) {
                val totalItemCount = layoutManager.itemCount
                // last item visible: request the next page
                if (totalItemCount > 0 && totalItemCount == layoutManager.findLastVisibleItemPosition() + 1) {
                    // Example: after a submitted search canLoadMore is false, so isSearching turns
                    // true and the next page would replace the rows. If a second-stream batch has
                    // already set isListLoaded, isSearching is reset so the page is appended
                    // instead.
                    activity.isSearching = !activity.canLoadMore
                    if (activity.isSearching && activity.isListLoaded) {
                        activity.isSearching = false
                    }
                    activity.viewModel.loadNextPage()
                }
            }
        }

    }

    /**
     * kind 0 handles the teamMembers stream and any other value handles moreTeamMembers. Batches
     * whose data is null change nothing.
     */
    class TeamMemberListObserver(private val kind: Int ,private val activity: LineManagerForMyReviewActivity) : Observer<Resource<List<Nominee>>> {

        override fun onChanged(data: Resource<List<Nominee>>) {


            if(kind == 0){
                if (data.data != null) {
                    activity.canLoadMore = true
                    if (activity.isSearching) {
                        activity.nominatedTeamMemberAdapter.replaceNominees(data.data as ArrayList<Nominee>, true)
                    } else {
                        activity.nominatedTeamMemberAdapter.addNominees(data.data)
                        activity.isListLoaded = false
                    }
                    // The list shows whenever the adapter holds rows, else tvNoDataFound; the search
                    // box stays.
                    val empty = activity.nominatedTeamMemberAdapter.itemCount == 0
                    activity.rvSelectTeamMember.visibility = if (empty) View.GONE else View.VISIBLE
                    activity.tvNoDataFound.visibility = if (empty) View.VISIBLE else View.GONE
                    activity.tvNoDataFoundThumbsUp.visibility = View.GONE
                }
            }else{
                if (data.data != null) {
                    if (activity.isSearching) {
                        activity.nominatedTeamMemberAdapter.replaceNominees(data.data as ArrayList<Nominee>, true)
                    } else {
                        activity.nominatedTeamMemberAdapter.addNominees(data.data)
                    }
                    // With isListLoaded set, the scroll listener appends the following page even
                    // while canLoadMore is false.
                    activity.isListLoaded = true
                    val empty = activity.nominatedTeamMemberAdapter.itemCount == 0
                    activity.rvSelectTeamMember.visibility = if (empty) View.GONE else View.VISIBLE
                    // This branch reports an empty list through tvNoDataFoundThumbsUp rather than
                    // tvNoDataFound.
                    activity.tvNoDataFoundThumbsUp.visibility = if (empty) View.VISIBLE else View.GONE
                    activity.tvNoDataFound.visibility = View.GONE
                }
            }
        }

    }

    /**
     * Ignores dc and builds the view model through a hand-written factory. It also creates the
     * layout manager and the initially empty adapter that initView binds.
     */
    override fun inject(dc: DaggerComponent) {
        // Plain construction in place of the Dagger activity component and view-model factory.
        val dependencies = DependencyProvider(this)
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T =
                NominationViewModel(dependencies.dataSource, dependencies.disposables,
                    dependencies.appContextHolder, CategoryRepository()) as T
        }
        viewModel = ViewModelProvider(this, factory).get(NominationViewModel::class.java)
        linearLayoutManager = LinearLayoutManager(this)
        nominatedTeamMemberAdapter = NomineeSelectAdapter(lifecycle, ArrayList())
    }

    override fun observeViewModel() {

        viewModel.contactCounts.observe(this, Observer<Int> {
            // Example: emissions of 10 and then 5 display 15.
            contactCount += it
            // The text is wrapped in i tags so Html.fromHtml renders the count in italics.
            tvNumberOfContacts.text = Html.fromHtml(String.format("<i>" + getString(R.string.number_of_contacts, contactCount) + "</i>"))
        })

        viewModel.isProgressVisible.observe(this, Observer<Boolean> {
            progressBarThumbsUpBoss.visibility = if (it) View.VISIBLE else View.GONE
        })

        viewModel.teamMembers.observe(this, TeamMemberListObserver(0, this@LineManagerForMyReviewActivity))
        viewModel.moreTeamMembers.observe(this, TeamMemberListObserver(1, this@LineManagerForMyReviewActivity))

        llBack.setOnClickListener {
            onBackPressed()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Rows for page 1 arrive later through the observers, not as a return value.
        viewModel.loadPage(1)
        isListLoaded = false
        tvHumanResourceDept.visibility = View.GONE
        rvSelectTeamMember.visibility = View.VISIBLE
        rvSelectTeamMember.layoutManager = linearLayoutManager
        rvSelectTeamMember.adapter = nominatedTeamMemberAdapter
        rvSelectTeamMember.addOnScrollListener(LoadMoreScrollListener(rvSelectTeamMember, this))
        etSearchViewAny.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Only a blank box matters here: it reloads page 1 with isSearching true, so that
                // page replaces the search results, and it re-enables load-more. Non-blank typing
                // does nothing until the search action.
                if (s.toString().trim { it <= ' ' } == "") {
                    viewModel.loadPage(1)
                    isSearching = true
                    canLoadMore = true
                }
            }
        })

        etSearchViewAny.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(textView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                canLoadMore = false
                // With isSearching true, the batch answering this search replaces the current
                // rows. Returning true consumes the action; other actions fall through to default
                // handling.
                isSearching = true
                viewModel.search(textView.text.toString())
                true
            } else {
                false
            }
        }

        // Taps on adapter rows reach onNomineeSelected.
        nominatedTeamMemberAdapter.listener = this

    }

    /**
     * deptName and ivIcon are unused. The caller gets the pick under the extras pk_user and name,
     * and the screen then closes.
     */
    override fun onNomineeSelected(teamMember: String, deptName: String, ivIcon: String, pkNominee: Int) {
        selectedUserName = teamMember
        selectedUserPk = pkNominee
        val returnIntent = Intent()
        returnIntent.putExtra("pk_user",selectedUserPk)
        returnIntent.putExtra("name",selectedUserName)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.line_manager_for_my_review
    }
}
