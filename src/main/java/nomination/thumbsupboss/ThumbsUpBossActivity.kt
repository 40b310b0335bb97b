/*
 * Screen that asks the view model whether the user has already nominated in the category passed in
 * the intent, then branches on the answer. initView reads the category extras, shows the name in
 * the toolbar, stores icon, name and id in SharedDatabase and calls checkHasNominated. The status
 * LiveData observer then picks the path: status 0 shows the nomination fragment, and any other
 * value finishes this screen and opens ThumbsUpBossEndActivity in nominated mode. The static
 * currentActivity lets the end screen close this activity.
 */
package nomination.thumbsupboss

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.root.luxottica.R

import unnamed.DaggerComponent
import unnamed.ErrorViewModel
import unnamed.SharedDatabase
import unnamed.ThumbsUpBossNominationFragment

import utils.base.DIBaseActivity

class ThumbsUpBossActivity : DIBaseActivity<ErrorViewModel>() {


    override fun getLayoutId(): Int = R.layout.activity_thumbs_up_boss_layout

    private lateinit var sharedDatabase: SharedDatabase

    var categoryIcon : String? = ""
    var categoryName : String? = ""
    var categoryId: Int? = null
    var selectedCategoryId : Int? = null

    /**
     * Back closes the screen only while the visible fragment in the container is the nomination
     * fragment. In any other state the press is consumed and nothing happens, because super is not
     * called.
     */
    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.container)
        if(currentFragment != null && currentFragment.isVisible) {
            when(currentFragment) {
                is ThumbsUpBossNominationFragment -> {
                    finish()
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept in a static field so ThumbsUpBossEndActivity can finish this screen when it opens.
        currentActivity = this
    }

    override fun inject(dc: DaggerComponent) {
        // the component builds the view model through the activity module
        dc.inject(this)
    }

    private var nominationStatus : Int? = null

    override fun observeViewModel() {
        viewModel.loading.observe(this, Observer<Boolean> { isLoading ->
            findViewById<ProgressBar>(R.id.progressBarCheck).visibility =
                    (if (isLoading) View.VISIBLE else View.GONE)
        })
        viewModel.status.observe(this, Observer<Int?> { status ->
            nominationStatus = status
            // Status 0 means the user has not nominated yet, so the nomination fragment is added
            // on the back stack and the container is made visible.
            if (status == 0) {
                val fragment = ThumbsUpBossNominationFragment()
                findViewById<FrameLayout>(R.id.container).visibility = View.VISIBLE
                val ft = supportFragmentManager.beginTransaction()
                ft.addToBackStack("ThumbsUpBoss")
                ft.add(R.id.container, fragment, "ThumbsUpBoss")
                ft.commit()
            } else {
                // A non-zero status finishes this screen and opens the end screen with nominated =
                // true, so that screen loads the saved nomination instead of posting one. The
                // empty department and responses extras are not read on that path.
                finish()
                if (nominationStatus!! > 0) {
                    viewModel.nominationResult.observe(this@ThumbsUpBossActivity, Observer<Any> {
                    })
                }
                findViewById<ConstraintLayout>(R.id.toolbar).visibility = View.GONE
                // The end screen looks the user's nomination up by this category.
                startActivity(ThumbsUpBossEndActivity.createIntent(this@ThumbsUpBossActivity, categoryId.toString(), "", "", true))
            }
        })
    }
    override fun initView(savedInstanceState: Bundle?) {

        findViewById<ConstraintLayout>(R.id.toolbar).visibility = View.VISIBLE

        sharedDatabase = SharedDatabase.getInstance(this)

        categoryIcon = intent.getStringExtra("categoryIcon")
        categoryName = intent.getStringExtra("categoryName")
        // A missing extra gives 0, so categoryId is non-null from here on and the cast below
        // holds.
        categoryId = intent.getIntExtra("categoryId", 0)
        findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text = categoryName

        sharedDatabase.editor.putString("categoryIcon", categoryIcon).apply()
        sharedDatabase.editor.putString("categoryName", categoryName).apply()
        sharedDatabase.editor.putInt("categoryId", categoryId as Int).apply()

        // The check uses the id read back from SharedDatabase, which is the value just stored
        // above.
        viewModel.checkHasNominated(sharedDatabase.getCategoryId())

        // The menu button reuses the back logic, so it also closes the screen only from the
        // nomination fragment.
        findViewById<LinearLayout>(R.id.llMenu).setOnClickListener({_->
            onBackPressed()})
    }

    companion object {

        var currentActivity: Activity? = null
    }
}
