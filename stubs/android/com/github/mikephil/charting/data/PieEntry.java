// Stand-in for MPAndroidChart's PieEntry (library not served here): only the members this app calls.
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;
    private final Object data;

    public PieEntry(float value, Object data) {
        this.value = value;
        this.data = data;
    }

    /** The slice value (read by PieChart when drawing). */
    public float getValue() {
        return value;
    }
}
