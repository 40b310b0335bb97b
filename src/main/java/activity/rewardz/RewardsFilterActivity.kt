/*
 * Shows a rewards filter screen with sort radio buttons and one chip per subcategory of the
 * category named in the launching Intent. onCreate reads the category slug, the preselected slugs
 * and the sort key from the Intent, then checks the matching radio button. When online, it also
 * requests the subcategories. onSuccess parses them into subcategories and adds chips in the same
 * order. On Apply, ClickListener maps chip positions back to that list, so the list and the
 * ChipGroup children must stay aligned.
 */
package activity.rewardz

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.root.luxottica.R
import org.json.JSONArray
import org.json.JSONException
import retrofit.MyCallback
import retrofit.RestCallback
import retrofit.RestService
import retrofit2.Call
import retrofit2.Response
import unnamed.ApiConstants
import unnamed.SharedDatabase
import utils.AppController
import utils.BaseActivity
import java.util.Locale

class RewardsFilterActivity : BaseActivity(), RestCallback<Any> {
    /**
     * Set by ClickListener when at least one chip is checked on Apply.
     */
    var hasChanged = false
    /**
     * Built in onCreate, so createChip must only run after onCreate or the lateinit access throws.
     */
    lateinit var colorStateList: ColorStateList
    /**
     * Its order matches the ChipGroup children, which ClickListener uses to turn a chip position
     * into a slug.
     */
    var subcategories = ArrayList<Subcategories>()
    var categorySlug = ""
    /**
     * Holds the incoming preselection until onSuccess marks chips, then is refilled by
     * ClickListener on Apply.
     */
    var selectedSlugs = ArrayList<String>()
    /**
     * Becomes "az", "za" or a lowercased latest label once the user picks a button; until then it
     * holds whatever the Intent carried.
     */
    var sortBy = ""

    companion object {
        // Closes the filter screen without returning a selection
        @JvmStatic
        fun cancel(activity: RewardsFilterActivity) {
            activity.setResult(Activity.RESULT_CANCELED, Intent())
            activity.finish()
        }
    }

    //Creates a new Chip for the subcategory & assigns all its properties
    fun createChip(subcategory: Subcategories): Chip {
        val chip = Chip(this)
        chip.text = subcategory.name
        chip.isCheckable = true
        chip.id = subcategory.id

        chip.setTextAppearanceResource(R.style.chipTextAppearance)
        // colorStateList gives white when unchecked and the tinted theme colour when checked.
        chip.setChipBackgroundColor(colorStateList)
        // Slugs passed in at launch start checked, so Apply returns them again unless the user
        // unchecks them.
        if (subcategory.isSelected) {
            chip.isSelected = true
            chip.isChecked = true
        }
        return chip
    }

    override fun onBackPressed() {
        super.onBackPressed()
        this.setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rewards_filter)

        val themeColor = SharedDatabase.getInstance(this).dynamicColor
        // Inserts 33 after the hash as the alpha byte of an #AARRGGBB string. For example, #1E88E5
        // becomes #331E88E5, a faint tint for checked chips.
        val selectedChipBackgroundColor = themeColor.replace("#", "#33")

        colorStateList = ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_checked), // unchecked
                intArrayOf(android.R.attr.state_checked)
            ),  // checked
            intArrayOf(
                Color.WHITE,
                Color.parseColor(selectedChipBackgroundColor)
            ))

        categorySlug = intent?.getStringExtra("category_slug").toString()
        selectedSlugs = intent?.getStringArrayListExtra("selected_sub_categories_list") as ArrayList<String>
        sortBy = intent?.getStringExtra("sort_by").toString()

        // The incoming key may be the label text or the short code. Both forms select the same
        // button, and latest is compared in lowercase.
        if (sortBy == getString(R.string.latest).toLowerCase(Locale.ENGLISH)) {
            findViewById<AppCompatRadioButton>(R.id.latest).isChecked = true
        } else if (sortBy == getString(R.string.a_to_z)) {
            findViewById<AppCompatRadioButton>(R.id.aToz).isChecked = true
        } else if (sortBy == "az") {
            findViewById<AppCompatRadioButton>(R.id.aToz).isChecked = true
        } else if (sortBy == getString(R.string.z_to_a)) {
            findViewById<AppCompatRadioButton>(R.id.zToa).isChecked = true
        } else if (sortBy == "za") {
            findViewById<AppCompatRadioButton>(R.id.zToa).isChecked = true
        }

        // Without a slug no request is made, so no chips appear and only the sort order can be
        // changed.
        if (categorySlug != "") {
            if (AppController.isNetworkAvailable()) {
                RestService.getInstance(this)
                    .getRewardSubcategories(AppController.getInstance().getToken(), categorySlug,
                        MyCallback(this, this, true, getString(R.string.loading_data), ApiConstants.RequestType.REWARD_SUBCATEGORIES)
                    )
            } else {
                AppController.getInstance().showAlertDialog(this, true, getString(R.string.error), getString(R.string.no_internet_connection))
            }
        }
        findViewById<AppCompatButton>(R.id.btnApply).apply {
            setTextColor(Color.parseColor(SharedDatabase.getInstance(this@RewardsFilterActivity).dynamicColor))
        }

        // Mode 0 cancels and mode 1 applies the selection.
        findViewById<LinearLayout>(R.id.llBack).setOnClickListener(ClickListener(0, this))

        findViewById<AppCompatButton>(R.id.btnApply).setOnClickListener(ClickListener(1, this))

        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener(object :
            RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                // Maps the checked button's label to a sort code. A label that matches none of the
                // three falls back to az.
                val chip: RadioButton = findViewById(checkedId)
                val text = chip.text.toString()
                sortBy = if (text == getString(R.string.latest)) {
                    getString(R.string.latest).toLowerCase(Locale.getDefault())
                }
                else if (text == getString(R.string.a_to_z)) {
                    "az"
                }
                else if (text == getString(R.string.z_to_a)) {
                    "za"
                } else {
                    "az"
                }
            }

        })
    }

    /**
     * id receives the index of the parent category in the response, so subcategories of the same
     * category share one id.
     */
    data class Subcategories(val id: Int, val name: String, val slug: String, val isSelected: Boolean)

    /**
     * Errors only show the message in a dialog, and the screen stays open without chips.
     */
    override fun onFailure(call: Call<Response<Any>>, t: Throwable, requestType: ApiConstants.RequestType) {
        val message = t.localizedMessage
        AppController.getInstance().showAlertDialog(this, true, getString(R.string.error), message)
    }

    override fun onSuccess(response: Response<Any>, type: ApiConstants.RequestType) {
        // The body is converted to text and parsed as an array of categories, each holding a
        // sub_categories array.
        val apiResponse = response.body().toString()
        try {
            // Response Parsing
            val respArr = JSONArray(apiResponse)
            for (counter in 0 until respArr.length()) {
                val objCategories = respArr.getJSONObject(counter)
                val subCategoriesArray = objCategories.getJSONArray("sub_categories")
                // Every category sets the label's visibility, so the category parsed last decides
                // whether it is shown.
                if (subCategoriesArray.length() > 0) {
                    val tvLblSelectCategory = findViewById<AppCompatTextView>(R.id.tvLblSelectCategory)
                    tvLblSelectCategory.visibility = View.VISIBLE
                    for (subCounter in 0 until subCategoriesArray.length()) {
                        val objSubCategory = subCategoriesArray.getJSONObject(subCounter)
                        val name = objSubCategory.getString("name")
                        val slug = objSubCategory.getString("slug")
                        val isSelected = selectedSlugs.contains(slug)
                        subcategories.add(Subcategories(counter, name, slug, isSelected))
                    }
                } else {
                    val tvLblSelectCategory = findViewById<AppCompatTextView>(R.id.tvLblSelectCategory)
                    tvLblSelectCategory.visibility = View.GONE
                }
            }

            // Chips are added in list order, which keeps each chip's position equal to its index
            // in subcategories.
            if (subcategories.size > 0) {
                for (subcategory in subcategories) {
                    val chip = createChip(subcategory)
                    val chipGroup = findViewById<ChipGroup>(R.id.filterChipGroup)
                    chipGroup.addView(chip)
                }
            }
        } catch (e: JSONException) {
            // A malformed response leaves the ChipGroup empty, because the chip loop runs only
            // after parsing finishes. Entries parsed before the error still stay in subcategories.
            e.printStackTrace()
        }
    }
}
