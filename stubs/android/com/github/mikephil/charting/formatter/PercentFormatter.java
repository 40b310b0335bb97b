// Stand-in for MPAndroidChart's PercentFormatter (library not served here): only the members this app calls.
// The app only constructs it and hands it to PieData.setValueFormatter; slice values are not drawn.
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
