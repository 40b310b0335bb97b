package unnamed

import android.view.View
import android.widget.AdapterView

/**
 * Keeps the chosen user type and lists only its categories, once for each change.
 */
class UserTypeSelectListener(private val fragment: TrendReceiptStatusFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The spinner also reports its first selection and repeated ones. Skipping an unchanged
        // position keeps the category list from being rebuilt.
        if (position == fragment.userTypePosition) return
        fragment.userTypePosition = position
        // userTypeIdList needs an entry for every spinner position.
        fragment.updateCategorySpinner(fragment.userTypeIdList[position])
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
