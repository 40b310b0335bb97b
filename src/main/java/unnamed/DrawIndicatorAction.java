/*
 * Kotlin no-argument function that fills one rectangle on a Canvas using the paint from a
 * PaintHolder; kind decides how the four float fields become the rectangle's edges. invoke calls
 * drawIndicator for kinds 0 to 2 and returns Unit.INSTANCE; any other kind throws
 * NullPointerException.
 */
package unnamed;

import android.graphics.Canvas;

public final class DrawIndicatorAction extends Lambda implements Function0<Unit> {

    public final Object canvas;
    public final Object paint;

    public final void drawIndicator() {
        Canvas drawCanvas;
        float first;
        float second;
        float third;
        float fourth;
        switch (kind) {

            // Rectangle centred on (centerX, centerY) with half-width offsetX and half-height
            // offsetY; for example 10, 4, 20, 2 gives left 6, top 18, right 14, bottom 22.
            case 0:
                drawCanvas = (Canvas) canvas;
                first = centerX;
                second = offsetX;
                third = centerY;
                fourth = offsetY;
                drawCanvas.drawRect(first - second, third - fourth, first + second, third + fourth,  PaintHolder.getPaint((PaintHolder) paint));
                break;

            // Only the left half of the kind 0 rectangle, ending at centerX; the same numbers give
            // left 6, top 18, right 10, bottom 22.
            case 1:
                drawCanvas = (Canvas) canvas;
                first = centerX;
                second = centerX - offsetX;
                third = centerY;
                fourth = offsetY;
                drawCanvas.drawRect(second, third - fourth, first, third + fourth,  PaintHolder.getPaint((PaintHolder) paint));
                break;

            // Here centerX is the left edge, offsetY the width, offsetX the vertical centre and
            // centerY the half-height; 10, 4, 20, 2 give left 10, top -16, right 12, bottom 24.
            case 2:
                drawCanvas = (Canvas) canvas;
                first = centerX;
                second = offsetX - centerY;
                third = centerX + offsetY;
                fourth = offsetX + centerY;
                drawCanvas.drawRect(first, second, third, fourth,  PaintHolder.getPaint((PaintHolder) paint));
                break;

            default:
                throw null;
        }
    }

    @Override
    public final Object invoke() {
        switch (kind) {

            case 0:
                drawIndicator();
                return Unit.INSTANCE;

            case 1:
                drawIndicator();
                return Unit.INSTANCE;

            case 2:
                drawIndicator();
                return Unit.INSTANCE;

            default:
                throw null;
        }
    }


    public final float centerX;
    public final float offsetX;
    public final float centerY;
    public final float offsetY;

    public final int kind;

    public DrawIndicatorAction(
            int kind,
            float centerX,
            float offsetX,
            float centerY,
            float offsetY,
            Object paint,
            Object canvas
    ) {
        super(0);
        this.kind = kind;
        this.centerX = centerX;
        this.offsetX = offsetX;
        this.centerY = centerY;
        this.offsetY = offsetY;
        this.paint = paint;
        this.canvas = canvas;
    }
}
