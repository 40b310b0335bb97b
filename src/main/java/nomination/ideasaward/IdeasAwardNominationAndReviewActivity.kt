/*
 * Shows an ideas-award screen either as a tabbed pager or as a single MyNominationsFragment,
 * depending on the view model's pageIndex. initView reads the category extras written by
 * newIntent, copies them into SharedDatabase preferences and loads reviews for the stored user id.
 * observeViewModel toggles the progress bar and swaps between pager and fragment whenever
 * pageIndex changes. The companion keeps the latest created instance in currentActivity, and back
 * navigation also finishes ForMyReviewDetailsActivity through its own such reference.
 */
package nomination.ideasaward

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.google.android.material.tabs.TabLayout
import com.root.luxottica.R
import kotlinx.android.synthetic.main.activity_ideas_award_tab_layout.*
import nomination.ideasaward.formyreview.ForMyReviewDetailsActivity
import unnamed.DaggerComponent
import unnamed.IdeasAwardViewModel
import unnamed.MyNominationsFragment
import unnamed.ReviewPagerAdapter
import unnamed.SharedDatabase
import utils.base.DIBaseActivity

class IdeasAwardNominationAndReviewActivity : DIBaseActivity<IdeasAwardViewModel>() {

    override fun inject(component: DaggerComponent) {
        component.inject(this)
    }

    companion object {

        /**
         * Assigned in onCreate to each new instance and never set back to null in this class.
         */
        var currentActivity: Activity? = null

        /**
         * The extra keys must match the ones initView reads; categorId is stored under
         * "categoryId", and isFromReview true opens the pager at index 1.
         */
        fun newIntent(
            context: Context,
            categoryIcon: String,
            categoryName: String,
            categorId: Int,
            isFromReview: Boolean
        ): Intent {
            return Intent(context, IdeasAwardNominationAndReviewActivity::class.java).apply {
                putExtra("categoryIcon", categoryIcon)
                putExtra("categoryName", categoryName)
                putExtra("categoryId", categorId)
                putExtra("isFromReview", isFromReview)
            }
        }
    }

    override fun observeViewModel() {
        // The base shows the errors (offline, server) as toasts.
        super.observeViewModel()

        // The base call above shows errors; this adds the progress bar, visible only while
        // isLoading is true.
        viewModel.isLoading.observe(this, Observer { isLoading ->
            progressBarCheck.visibility = if (isLoading) View.VISIBLE else View.GONE
        })

        viewModel.pageIndex.observe(this, Observer {

            // pageIndex 1 or more shows the tabs and pager; 0 or less hides them and shows the
            // nominations fragment in the container.
            if (it >= 1) {

                val reviewPagerAdapter = ReviewPagerAdapter(supportFragmentManager)

                viewPagerIdeasAward.adapter = reviewPagerAdapter
                // Color.parseColor throws IllegalArgumentException if the stored colorCode is not
                // a valid color string.
                tabLayout.setSelectedTabIndicatorColor(Color.parseColor(sharedDatabase.colorCode))
                tabLayout.setupWithViewPager(viewPagerIdeasAward)

                tabLayout.visibility = View.VISIBLE
                viewPagerIdeasAward.visibility = View.VISIBLE
                if (intent.getBooleanExtra("isFromReview", false)) {
                    viewPagerIdeasAward.currentItem = 1
                } else {
                    viewPagerIdeasAward.currentItem = 0
                }
                container.visibility = View.GONE
            } else {
                container.visibility = View.VISIBLE

                tabLayout.visibility = View.GONE
                viewPagerIdeasAward.visibility = View.GONE

                val ft1 = supportFragmentManager.beginTransaction()

                // The transaction goes on the back stack under "Nominations", which onTabSelected
                // pops; each emission below 1 pushes another entry.
                ft1.addToBackStack("Nominations")
                val fragment = MyNominationsFragment()
                val args = Bundle()
                // Only the icon and name go into the fragment's arguments, while categoryId is
                // stored only in preferences.
                args.putString("categoryIcon", categoryIcon)
                args.putString("categoryName", categoryName)
                fragment.setArguments(args)
                ft1.replace(R.id.container, fragment, "Nominations")
                ft1.commit()
            }
        })
    }

    private var categoryIcon: String? = ""
    private var categoryName: String? = ""
    private var categoryId: Int? = null
    private lateinit var sharedDatabase: SharedDatabase

    override fun getLayoutId(): Int = R.layout.activity_ideas_award_tab_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentActivity = this
    }

    override fun initView(savedInstanceState: Bundle?) {
        sharedDatabase = SharedDatabase.getInstance(this)
        categoryIcon = intent.getStringExtra("categoryIcon")
        categoryName = intent.getStringExtra("categoryName")
        // Defaults to 0 when the extra is missing, so categoryId is never null and the cast below
        // succeeds.
        categoryId = intent.getIntExtra("categoryId", 0)

        // Each value is written with its own apply call.
        sharedDatabase.editor.putString("categoryIcon", categoryIcon).apply()
        sharedDatabase.editor.putString("categoryName", categoryName).apply()
        sharedDatabase.editor.putInt("categoryId", categoryId as Int).apply()

        val userId = sharedDatabase.userId
        viewModel.loadMyReviews(userId)

        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(SharedDatabase.getInstance(this).colorCode))

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Moves the pager to the chosen tab, then pops one back stack entry when there is
                // one, removing the nominations fragment pushed earlier; popBackStack runs
                // asynchronously.
                viewPagerIdeasAward.currentItem = tab.position

                val ft1 = supportFragmentManager.beginTransaction()
                if (supportFragmentManager.backStackEntryCount >= 1) {
                    supportFragmentManager.popBackStack()
                }
                ft1.commit()
            }
        })

        // Back navigation
        ivMenu.setOnClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        // The base handler runs first and pops the fragment back stack when it has entries; the
        // review-details activity is then finished through its static reference if one is set.
        super.onBackPressed()
        ForMyReviewDetailsActivity.currentActivity?.finish()
        // With the pager on index 0 or 1 this activity finishes; otherwise it finishes only if the
        // container shows a visible MyNominationsFragment.
        if (viewPagerIdeasAward.currentItem == 0) {
            finish()
        } else if (viewPagerIdeasAward.currentItem == 1) {
            finish()
        }
        val currentFragment = supportFragmentManager.findFragmentById(R.id.container)
        if (currentFragment != null && currentFragment.isVisible) {
            if (currentFragment is MyNominationsFragment) {
                finish()
            }
        }
    }
}
