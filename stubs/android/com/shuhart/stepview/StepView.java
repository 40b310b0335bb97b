package com.shuhart.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement for com.shuhart.stepview.StepView (not served by any registry here):
 * a row of numbered step circles with their labels. Steps before the current one are done, the
 * current one is selected; done(true) marks every step done. Only the members the app calls.
 */
public class StepView extends View {
    private final State state = new State();
    private final List<String> steps = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedCircleColor = Color.BLUE;
    private int selectedTextColor = Color.BLUE;
    private int doneCircleColor = Color.BLUE;
    private int selectedStepNumberColor = Color.WHITE;
    private int currentStep;
    private boolean done;

    public StepView(Context context) {
        super(context);
    }

    /**
     * The attributes are not read, so steps and colours from layout XML are ignored, unlike the
     * library; set them through getState().
     */
    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public State getState() {
        return state;
    }

    /** Moves the selection to the given step (0-based); out-of-range steps are ignored. */
    public void go(int step, boolean animate) {
        // The animate flag is ignored and the selection jumps, while the library animates the
        // change when asked.
        if (step >= 0 && step < steps.size()) {
            currentStep = step;
            invalidate();
        }
    }

    /** Marks all steps done (or undoes that). */
    public void done(boolean isDone) {
        done = isDone;
        invalidate();
    }

    public boolean isDone() {
        return done;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    public int getStepCount() {
        return steps.size();
    }

    /** The step labels shown. */
    public List<String> getSteps() {
        return new ArrayList<>(steps);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = steps.size();
        if (count == 0) {
            return;
        }
        float cell = getWidth() / (float) count;
        float radius = Math.min(cell, getHeight()) / 6f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius);
        for (int i = 0; i < count; i++) {
            float x = cell * i + cell / 2;
            boolean isDone = done || i < currentStep;
            paint.setColor(isDone ? doneCircleColor : i == currentStep ? selectedCircleColor : Color.LTGRAY);
            canvas.drawCircle(x, radius * 2, radius, paint);
            paint.setColor(selectedStepNumberColor);
            canvas.drawText(String.valueOf(i + 1), x, radius * 2 + radius / 3, paint);
            paint.setColor(i == currentStep ? selectedTextColor : Color.DKGRAY);
            canvas.drawText(steps.get(i), x, radius * 5, paint);
        }
    }

    /** Pending settings, applied by commit(). */
    public class State {
        private List<String> pendingSteps;
        private Integer circleColor;
        private Integer textColor;
        private Integer doneColor;
        private Integer numberColor;

        public State selectedCircleColor(int color) {
            circleColor = color;
            return this;
        }

        public State selectedTextColor(int color) {
            textColor = color;
            return this;
        }

        public State doneCircleColor(int color) {
            doneColor = color;
            return this;
        }

        public State selectedStepNumberColor(int color) {
            numberColor = color;
            return this;
        }

        public State steps(List<String> labels) {
            pendingSteps = labels;
            return this;
        }

        /** Applies the settings; new steps start over at the first step, not done. */
        public void commit() {
            if (circleColor != null) {
                selectedCircleColor = circleColor;
            }
            if (textColor != null) {
                selectedTextColor = textColor;
            }
            if (doneColor != null) {
                doneCircleColor = doneColor;
            }
            if (numberColor != null) {
                selectedStepNumberColor = numberColor;
            }
            if (pendingSteps != null) {
                steps.clear();
                steps.addAll(pendingSteps);
                currentStep = 0;
                done = false;
            }
            invalidate();
        }
    }
}
