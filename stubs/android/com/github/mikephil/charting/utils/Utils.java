// Stand-in for MPAndroidChart's Utils (library not served here): only the members this app calls.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public abstract class Utils {

    /** Converts density-independent pixels to pixels with the system display density. */
    public static float convertDpToPixel(float dp) {
        // Needs no Utils.init, unlike MPAndroidChart, which returns dp unconverted before it.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
