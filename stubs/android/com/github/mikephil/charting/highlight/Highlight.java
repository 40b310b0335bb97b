// Stand-in for MPAndroidChart's Highlight (library not served here): only the members this app calls.
// The app only passes null (to clear highlights), so the class has no members.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
