/*
 * Adds the system window insets to a view's relative padding, mapping left and right to start and
 * end by layout direction.
 */
package unnamed;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.internal.ViewUtils;

import android.view.View;

public class RelativePaddingInsetsListener implements WindowInsetsListener {
    public RelativePaddingInsetsListener(BottomNavigationView owner) {
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding relativePadding) {
        // The inset is added to the padding passed in, so the result is base padding plus inset.
        relativePadding.bottom += insets.getSystemWindowInsetBottom();

        // Direction 1 is RTL; there the right inset goes to start and the left to end. For
        // example, a right inset of 48 in RTL adds 48 to start.
        boolean isRtl = 1 == ViewCompat.getLayoutDirection(view);
        int left = insets.getSystemWindowInsetLeft();
        int right = insets.getSystemWindowInsetRight();
        relativePadding.start += isRtl ? right : left;
        relativePadding.end += isRtl ? left : right;
        view.setPaddingRelative(relativePadding.start, relativePadding.top, relativePadding.end, relativePadding.bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }
}
