// Stand-in for MPAndroidChart's LegendEntry (library not served here): only the members this app calls.
package com.github.mikephil.charting.components;

public class LegendEntry {

    public String label;
    public int formColor;
}
