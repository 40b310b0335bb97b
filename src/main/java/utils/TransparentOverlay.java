/*
 * Layout that paints a light grey wash over itself after its children draw, so everything inside
 * appears faded behind it.
 */
package utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TransparentOverlay extends RelativeLayout {
    public int overlayColor;

    public TransparentOverlay(Context context, AttributeSet atts){
        super(context, atts);
        // An alpha of f2 makes the wash mostly opaque.
        overlayColor = Color.parseColor("#f2efefef");
        // ViewGroups skip drawing by default, and clearing this flag makes the draw passes run.
        setWillNotDraw(false);

        setLayerType(LAYER_TYPE_HARDWARE, null);

        new Paint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void onDraw(Canvas canvas){ }

    @Override
    public void dispatchDraw(Canvas canvas){
        super.dispatchDraw(canvas);
        // Drawn after the children, so the colour covers them instead of sitting behind them.
        canvas.drawColor(overlayColor);
    }
}
