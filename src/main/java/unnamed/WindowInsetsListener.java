/*
 * Callback that receives a view, its window insets and its relative padding, and returns the
 * insets to pass on.
 */
package unnamed;

import androidx.core.view.WindowInsetsCompat;
import com.google.android.material.internal.ViewUtils;

import android.view.View;

public interface WindowInsetsListener {

    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding paddingRelativeToContainer);
}
