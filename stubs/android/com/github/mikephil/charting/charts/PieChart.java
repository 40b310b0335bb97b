// Stand-in for MPAndroidChart's PieChart (library not served here): only the members this app calls.
// A plain View that draws the data set's slices as arcs in its colours, the hole and the centre
// text; with no data it draws the no-data text. No touch handling, legend or value labels.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

public class PieChart extends View {

    private PieData data;
    private String noDataText = "No chart data available.";
    private Description description = new Description();
    private final Legend legend = new Legend();
    private Highlight[] indicesToHighlight;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private int holeColor = Color.WHITE;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private float phaseY = 1f;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        textPaint.setColor(Color.rgb(247, 189, 51));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(Utils.convertDpToPixel(12f));
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Clears or sets the highlighted slices; this stand-in draws no highlight. */
    public void highlightValues(Highlight[] highs) {
        indicesToHighlight = highs;
        setLastHighlighted(highs);
        invalidate();
    }

    /** Would tell the touch listener the last highlight; there is no touch handling here. */
    public void setLastHighlighted(Highlight[] highs) {
    }

    /**
     * The flag is only stored: onDraw draws no values, while the library uses it to show slice
     * values as percentages.
     */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    /** Centre text size in dp. */
    public void setCenterTextSize(float sizeDp) {
        centerTextPaint.setTextSize(Utils.convertDpToPixel(sizeDp));
    }

    public void setCenterTextColor(int color) {
        centerTextPaint.setColor(color);
    }

    /** Angle in degrees (clockwise from 3 o'clock) where the first slice starts. */
    public void setRotationAngle(float angle) {
        // A negative angle stays negative here (-90 gives -90), while the library normalises it
        // into 0 to 360 (270); the drawing is the same, but getRotationAngle differs.
        rotationAngle = angle % 360f;
    }

    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    /** Grows the slices from nothing over the given time. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (data == null || data.getDataSet() == null) {
            canvas.drawText(noDataText == null ? "" : noDataText, cx, cy, textPaint);
            return;
        }
        PieDataSet set = data.getDataSet();
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - set.getSelectionShift();
        if (radius <= 0f) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float total = 0f;
        int visible = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float value = Math.abs(set.getEntryForIndex(i).getValue());
            total += value;
            if (value > 0f) {
                visible++;
            }
        }
        if (total > 0f) {
            // Gap between slices, as an angle at the rim.
            float gap = visible > 1 ? (float) Math.toDegrees(set.getSliceSpace() / radius) : 0f;
            float angle = rotationAngle;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f * phaseY;
                if (sweep > 0f) {
                    slicePaint.setColor(set.getColor(i));
                    canvas.drawArc(oval, angle + gap / 2f, Math.max(sweep - gap, 0f), true, slicePaint);
                }
                angle += sweep;
            }
        }

        float holeRadiusPx = radius * holeRadius / 100f;
        if (drawHole) {
            holePaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, holeRadiusPx, holePaint);
        }
        if (drawCenterText && centerText.length() > 0) {
            int width = (int) (drawHole ? holeRadiusPx * 2f * 0.9f : radius * 2f);
            if (width > 0) {
                @SuppressWarnings("deprecation")
                StaticLayout layout = new StaticLayout(centerText, centerTextPaint, width,
                        Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                canvas.save();
                canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
                layout.draw(canvas);
                canvas.restore();
            }
        }
    }
}
