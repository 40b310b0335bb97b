/*
 * Opens the main screen's navigation drawer from its start edge whenever a view is clicked.
 */
package unnamed

import activity.userprofile.MainActivity
import android.view.View
import androidx.core.view.GravityCompat

object DrawerOpenClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        MainActivity.drawerLayout.openDrawer(GravityCompat.START)
    }
}
