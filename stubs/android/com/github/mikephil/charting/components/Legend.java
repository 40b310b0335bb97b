// Stand-in for MPAndroidChart's Legend (library not served here): only the members this app calls.
// The legend settings are stored; this stand-in's PieChart does not draw a legend.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

public class Legend {

    /**
     * Only SQUARE; MPAndroidChart's LegendForm also has NONE, EMPTY, DEFAULT, CIRCLE and LINE.
     */
    public enum LegendForm {
        SQUARE
    }

    private boolean enabled = true;
    private LegendEntry[] entries = new LegendEntry[0];
    private boolean isLegendCustom = false;
    private float textSize = Utils.convertDpToPixel(10f);
    private int textColor = Color.BLACK;
    private LegendForm form = LegendForm.SQUARE;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Uses the given entries instead of ones computed from the data. */
    public void setCustom(LegendEntry[] entries) {
        this.entries = entries;
        isLegendCustom = true;
    }

    /** Text size in dp (6 to 24), stored in pixels. */
    public void setTextSize(float sizeDp) {
        textSize = Utils.convertDpToPixel(Math.max(6f, Math.min(24f, sizeDp)));
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }
}
