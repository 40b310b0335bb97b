package unnamed;

import android.os.Build;
import android.view.ViewGroup;

public class LayoutSuppressor {

    /**
     * Flag that determines whether layout suppression is tried below API 29.
     * It is set to false once ViewGroup.suppressLayout turns out to be missing.
     */
    public static boolean suppressEnabled = true;

    /**
     * Calls suppressLayout directly on API 29 and up; below that it is tried once and, after a
     * NoSuchMethodError, never again for the life of the process.
     */
    public static void setLayoutSuppressed(ViewGroup viewGroup, boolean suppressed) {
        if (Build.VERSION.SDK_INT >= 29) {
            viewGroup.suppressLayout(suppressed);
        } else if (suppressEnabled) {
            try {
                viewGroup.suppressLayout(suppressed);
            } catch (NoSuchMethodError exception) {
                // Static, so one failure turns suppression off for every later call on any
                // ViewGroup.
                suppressEnabled = false;
            }
        }
    }
}
