/*
 * Shows a department's line managers in pages, lets the user search them, and returns the chosen
 * one to the caller. initView loads page 1 through the view model, using the department pk from
 * the launch intent. It also wires the list, the search box and an endless scroll listener.
 * observeViewModel then fills the adapter from either paged list results or search results. The
 * flags isSearching, listLoaded and fullListShown are shared by the text watcher, the editor
 * action, both observers and the scroll listener. They decide whether incoming data replaces or
 * extends the list, and which request the next page goes to. Picking an item finishes the screen
 * with the user pk and reviewer pk as result extras.
 */
package nomination.linemanager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.root.luxottica.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.select_line_manager_layout.*

import unnamed.DaggerComponent
import unnamed.LineManagerViewModel
import unnamed.RadioSelectAdapter
import unnamed.Resource
import unnamed.TeamUserListResponseModel

import utils.base.DIBaseActivity

class LineManagerActivity : DIBaseActivity<LineManagerViewModel>(), RadioSelectAdapter.OnItemSelectedListener {
    override fun getLayoutId(): Int = R.layout.select_line_manager_layout

    override fun inject(applicationComponent: DaggerComponent) {
        applicationComponent.inject(this)
    }

    @Inject
    lateinit var linearLayoutManager: LinearLayoutManager

    @Inject
    lateinit var lineManagerAdapter: RadioSelectAdapter

    /**
     * Both selection fields are set only in onItemSelected, just before they are put into the
     * result intent.
     */
    var selectedUserPk: String = ""
    var reviewerPk: Int = 0

    /**
     * When isSearching is true, arriving data replaces the adapter contents; when false, it is
     * appended.
     */
    var isSearching: Boolean = false
    var listLoaded = false
    /**
     * fullListShown is true once search results are on screen, so scrolling pages the search
     * rather than the department list.
     */
    var fullListShown = false
    /**
     * contactCount is added to, not replaced, on every total-count emission, so it sums the totals
     * of all pages and searches received.
     */
    var contactCount = 0

    override fun initView(savedInstanceState: Bundle?) {
        // A missing DEPARTMENT_PK extra falls back to 0.
        viewModel.getLineManagers(intent.getIntExtra(DEPARTMENT_PK, 0), 1)
        fullListShown = false

        tvHumanResourceDept.text = getString(R.string.line_resource_dept, intent.getStringExtra(TEAM_NAME))

        rvHumanResourceDeptList.visibility = View.VISIBLE
        rvHumanResourceDeptList.layoutManager = this.linearLayoutManager
        rvHumanResourceDeptList.adapter = this.lineManagerAdapter
        // The listener keeps this activity so it can change the shared flags and reach the view
        // model.
        rvHumanResourceDeptList.addOnScrollListener(EndlessScrollListener(rvHumanResourceDeptList, this))
        etSearchViewLineManager.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Trimming chars <= ' ' strips spaces and control characters, so a box holding
                // only whitespace counts as empty.
                val text: String = s.toString().trim { it <= ' ' }
                // Clearing the box reloads page 1 with isSearching set, so the observer swaps the
                // list back in place instead of appending it to the search results.
                if (text == "") {
                    viewModel.getLineManagers(intent.getIntExtra(DEPARTMENT_PK, 0), 1)
                    isSearching = true
                    listLoaded = true
                    rvHumanResourceDeptList.visibility = View.VISIBLE
                    noDataFound.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })
        // A search runs only on the keyboard's search action; returning true consumes it, and any
        // other action falls through with false.
        etSearchViewLineManager.setOnEditorActionListener { textView, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                // currentFocus!! throws if no view has focus when the search action fires.
                imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                listLoaded = false
                isSearching = true
                viewModel.searchLineManagers(textView.text.toString())
                return@setOnEditorActionListener true
            }
            false
        }
        lineManagerAdapter.listener = this
        back_arrow.setOnClickListener { onBackPressed() }
    }

    override fun observeViewModel() {
        viewModel.apply {
            totalCountLiveData.observe(this@LineManagerActivity, Observer { totalCount: Int ->
                contactCount += totalCount
                // The formatted count is wrapped in <i> tags and parsed as HTML, so it is shown in
                // italics.
                tvNumberOfContacts.text = Html.fromHtml(String.format("<i>${getString(R.string.number_of_contacts, contactCount)}</i>"))
            })

            loadingLiveData.observe(this@LineManagerActivity, Observer { loading: Boolean ->
                progressBarLineManager.visibility = if (loading) View.VISIBLE else View.GONE
            })
            lineManagersLiveData.observe(this@LineManagerActivity, Observer { it: Resource<List<TeamUserListResponseModel>> ->
                it.data?.let {
                    listLoaded = true
                    if (this@LineManagerActivity.isSearching) {
                        // The cast needs the emitted list to actually be an ArrayList, or it
                        // throws ClassCastException.
                        lineManagerAdapter.setItems(it as ArrayList<TeamUserListResponseModel>, true)
                    } else {
                        lineManagerAdapter.addItems(it)
                        fullListShown = false
                    }
                    // An empty department list hides both the list and the search box and shows
                    // only the no-data view.
                    if (it.isEmpty()) {
                        rvHumanResourceDeptList.visibility = View.GONE
                        etSearchViewLineManager.visibility = View.GONE
                        noDataFound.visibility = View.VISIBLE
                    }
                }
            })
            searchResultsLiveData.observe(this@LineManagerActivity, Observer { it: Resource<List<TeamUserListResponseModel>> ->
                it.data?.let {
                    if (this@LineManagerActivity.isSearching) {
                        lineManagerAdapter.setItems(it as ArrayList<TeamUserListResponseModel>, true)
                    } else {
                        lineManagerAdapter.addItems(it)
                    }
                    // fullListShown is set here so that later scroll-end events page the search
                    // query.
                    fullListShown = true
                    if (it.isEmpty()) {
                        rvHumanResourceDeptList.visibility = View.GONE
                        // Unlike an empty department list, an empty search keeps the search box
                        // visible so another query can be typed.
                        etSearchViewLineManager.visibility = View.VISIBLE
                        noDataFound.visibility = View.VISIBLE
                    } else {
                        rvHumanResourceDeptList.visibility = View.VISIBLE
                        noDataFound.visibility = View.GONE
                    }
                }
            })
        }
    }

    class EndlessScrollListener(val recyclerView: RecyclerView,
                                val activity: LineManagerActivity) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Requests the next page once the last item of the list becomes visible.
            (this.recyclerView.layoutManager as? LinearLayoutManager)?.let { linearLayoutManager ->
                if (linearLayoutManager.itemCount > 0 && linearLayoutManager.itemCount == linearLayoutManager.findLastVisibleItemPosition() + 1) {
                    // Reaching the end before any response has arrived (listLoaded false) is
                    // treated as searching, unless search results are already showing, in which
                    // case the next page is appended; fullListShown picks which request to page.
                    activity.isSearching = !activity.listLoaded
                    // Example: listLoaded false and fullListShown true gives isSearching true,
                    // which is then reset to false, so the next search page is appended.
                    if (activity.isSearching && activity.fullListShown) {
                        activity.isSearching = false
                    }
                    activity.viewModel.run {
                        // A null loading value does not equal false, so no page is requested until
                        // the view model has emitted a loading state.
                        if (loadingLiveData.value == false) {
                            when {
                                (activity.fullListShown) -> {
                                    if (hasNext() && nextPage != null) {
                                        // The page counter is incremented before the request, so
                                        // after page 1 the scroll listener asks for searchPage 2.
                                        searchPage++
                                        searchLineManagers(searchQuery)
                                    }
                                }
                                else -> {
                                    if (hasNext() && nextPage != null) {
                                        // page starts from the view model's value; the department
                                        // key passed is dept1PkProjectPk, not the intent extra.
                                        page++
                                        getLineManagers(dept1PkProjectPk, this.page)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Selecting an item returns RESULT_OK with "pk_user" and "reviewer_pk" and closes the screen.
     */
    override fun onItemSelected(teamMember: String, deptName: String, ivIcon: String, reviewerPk: Int) {
        selectedUserPk = teamMember
        this.reviewerPk = reviewerPk
        val intent = Intent().apply {
            putExtra("pk_user", selectedUserPk)
            putExtra("reviewer_pk", this@LineManagerActivity.reviewerPk)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
    companion object {
        const val DEPARTMENT_PK = "department_pk"
        const val TEAM_NAME = "team_name"
        @JvmStatic
        fun createIntent(context: Context, pkProject: Int, deptProject: String?) = Intent(context, LineManagerActivity::class.java).apply {
            putExtra(DEPARTMENT_PK, pkProject)
            putExtra(TEAM_NAME, deptProject)
        }
    }
}
