package unnamed;

import android.os.Looper;

/** <p>A set of utility methods for working with threads.</p>*/

public final class ThreadUtils {

    /**
     * True only when the calling thread's Looper is the main Looper; false on threads without a
     * Looper.
     */
    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
