/*
 * Deferred drawing step that renders either a circle or a rounded rectangle onto a canvas with the
 * paint from a PaintHolder, chosen by kind when invoked.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public final class DrawShapeAction extends LambdaBase implements ClickAction<Unit> {
    public final Object canvas;
    public final float cx;
    public final float cy;
    public final int kind;
    public final Object paintHolder;
    public final float radius;

    public DrawShapeAction(int kind, float cx, float cy, float radius, Object paintHolder, Object canvas) {
        super(0);
        this.kind = kind;
        this.cx = cx;
        this.cy = cy;
        this.radius = radius;
        this.paintHolder = paintHolder;
        this.canvas = canvas;
    }

    public final void drawShape() {
        switch (this.kind) {
            case 0:
                ((Canvas) this.canvas).drawCircle(this.cx, this.cy, this.radius, (Paint) ((PaintHolder) this.paintHolder).lazyPaint.getValue());
                return;
            // For kind 1 the fields change roles: cx is the centre x, radius the centre y and cy
            // the half side length, so cx 50, cy 10 and radius 30 give the square from 40,20 to
            // 60,40 with mRadius corners.
            case 1:
                ((Canvas) this.canvas).drawRoundRect(new RectF(this.cx - this.cy, this.radius - this.cy, this.cx + this.cy, this.radius + this.cy), ((PaintHolder) this.paintHolder).mRadius, ((PaintHolder) this.paintHolder).mRadius, (Paint) ((PaintHolder) this.paintHolder).lazyPaint.getValue());
                return;
            // Any kind other than 0 or 1 throws NullPointerException.
            default:
                throw null;
        }
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                drawShape();
                return Unit.INSTANCE;
            case 1:
                drawShape();
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
