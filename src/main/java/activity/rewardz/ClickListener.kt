/*
 * Handles the two buttons of the rewards filter screen, chosen by mode: 0 cancels, and 1 collects
 * the checked subcategory chips and returns them with the sort order as the screen's result. Any
 * other mode throws when clicked.
 */
package activity.rewardz

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.root.luxottica.R
import utils.AppController

internal class ClickListener(private val mode: Int, private val activity: Any): View.OnClickListener {
    override fun onClick(view: View) {
        val rewardsFilterActivity = activity as RewardsFilterActivity
        when (mode) {
            0 -> RewardsFilterActivity.cancel(rewardsFilterActivity)
            1 -> {
                // Cleared first so the result holds only the chips checked now, not the slugs
                // passed in at launch.
                rewardsFilterActivity.selectedSlugs.clear()
                val chipGroup = rewardsFilterActivity.findViewById<ChipGroup>(R.id.filterChipGroup)
                val chipCount = chipGroup.childCount
                // Chip position index is mapped to subcategories[index]; this holds because
                // onSuccess adds one chip per list entry in list order.
                for (index in 0 until chipCount) {
                    val chip = rewardsFilterActivity.findViewById<ChipGroup>(R.id.filterChipGroup).getChildAt(index) as Chip
                    if (chip.isChecked) {
                        rewardsFilterActivity.hasChanged = true
                        val subcategory = rewardsFilterActivity.subcategories[index]
                        rewardsFilterActivity.selectedSlugs.add(subcategory.slug)
                    }
                }
                // More than three checked chips shows an error and keeps the screen open. For
                // example, four checked chips never reach setResult.
                if (rewardsFilterActivity.selectedSlugs.size > 3) {
                    AppController.getInstance().showAlertDialog(rewardsFilterActivity, true, rewardsFilterActivity.getString(R.string.error),  rewardsFilterActivity.getString(R.string.at_max_only_3_subcategories))
                } else {
                    val intent = Intent()
                    intent.putStringArrayListExtra("selected_sub_categories_list", rewardsFilterActivity.selectedSlugs)
                    intent.putExtra("sort_by", rewardsFilterActivity.sortBy)
                    rewardsFilterActivity.setResult(Activity.RESULT_OK, intent)
                    rewardsFilterActivity.finish()
                }
            }
            else -> throw NullPointerException()
        }
    }
}
