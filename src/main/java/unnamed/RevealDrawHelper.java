/*
 * Keeps the reveal circle for a view that implements Delegate and draws that view through it.
 * setRevealInfo stores the center and radius, marks a radius reaching the furthest corner as a
 * full reveal and, for CLIP_PATH, rebuilds the clip circle. While a partial reveal is active, draw
 * shows only the circle in the way the current strategy provides, and otherwise draws the whole
 * content. buildCache and destroyCache act only for BITMAP_SHADER, which the static block never
 * selects.
 */
package unnamed;

import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.math.MathUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Draws a circular reveal for a view, using a bitmap shader, a clip path or the view's own
 * drawing depending on the platform version.
 */
public class RevealDrawHelper {

    public interface Delegate {

        /**
         * Returns whether the view's own content is opaque.
         */
        boolean isContentOpaque();

        /**
         * Draws the view's own content.
         */
        void drawContent(Canvas canvas);
    }

    private static final int BITMAP_SHADER = 0;

    private static final int CLIP_PATH = 1;

    private static final int REVEAL_DRAWABLE = 2;

    /**
     * Drawing strategy: one of {@link #BITMAP_SHADER}, {@link #CLIP_PATH} or {@link #REVEAL_DRAWABLE}.
     */
    public static int REVEAL_STRATEGY;

    public final Delegate delegate;

    public final View view;

    @Nullable
    public CircularRevealWidget.RevealInfo revealInfo;

    @Nullable
    public Drawable overlayDrawable;
    public boolean buildingCache;
    public boolean cacheReady;

    public final Paint bitmapPaint;
    public final Paint scrimPaint;
    public final Path revealPath;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            REVEAL_STRATEGY = REVEAL_DRAWABLE;
        } else {
            REVEAL_STRATEGY = CLIP_PATH;
        }
    }

    public RevealDrawHelper(Delegate delegate) {
        this.delegate = delegate;
        // The delegate must itself be a View, or this cast throws.
        this.view = (View) delegate;
        // Clears the willNotDraw flag so the view's own drawing pass runs.
        this.view.setWillNotDraw(false);
        this.revealPath = new Path();
        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        this.scrimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The scrim starts transparent, so shouldDrawScrim stays false until its colour gets a
        // non-zero alpha.
        this.scrimPaint.setColor(Color.TRANSPARENT);
    }

    public void buildCache() {
        if (REVEAL_STRATEGY == BITMAP_SHADER) {
            // buildingCache is true only while this method draws the view, so draw leaves the
            // scrim and overlay out of the cached image.
            buildingCache = true;
            cacheReady = false;
            view.buildDrawingCache();
            Bitmap bitmap = view.getDrawingCache();
            // getDrawingCache can return null; the view is then drawn into a new ARGB_8888 bitmap
            // of its size, a step skipped when either side is 0.
            if (bitmap == null && view.getWidth() != 0 && view.getHeight() != 0) {
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
            }
            if (bitmap != null) {
                // CLAMP repeats edge pixels past the bitmap's edges, and drawCircle with this
                // paint shows the cached image inside the circle.
                bitmapPaint.setShader(
                        new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            }
            buildingCache = false;
            cacheReady = true;
        }
    }

    public void destroyCache() {
        if (REVEAL_STRATEGY == BITMAP_SHADER) {
            cacheReady = false;
            view.destroyDrawingCache();
            bitmapPaint.setShader(null);
            view.invalidate();
        }
    }

    public void draw(Canvas canvas) {
        if (isCircularRevealScrimVisible()) {
            switch (REVEAL_STRATEGY) {
                case BITMAP_SHADER:
                    canvas.drawCircle(
                            revealInfo.centerX, revealInfo.centerY, revealInfo.radius, bitmapPaint);
                    if (shouldDrawScrim()) {
                        canvas.drawCircle(
                                revealInfo.centerX, revealInfo.centerY, revealInfo.radius, scrimPaint);
                    }
                    break;
                case CLIP_PATH:
                    // Saving and restoring keeps the clip to this case, so the overlay below is
                    // drawn unclipped.
                    int restoreCount = canvas.save();
                    canvas.clipPath(revealPath);
                    delegate.drawContent(canvas);
                    if (shouldDrawScrim()) {
                        canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), scrimPaint);
                    }
                    canvas.restoreToCount(restoreCount);
                    break;
                case REVEAL_DRAWABLE:
                    delegate.drawContent(canvas);
                    if (shouldDrawScrim()) {
                        canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), scrimPaint);
                    }
                    break;
                default:
                    throw new IllegalStateException("Unsupported strategy " + REVEAL_STRATEGY);
            }
        } else {
            delegate.drawContent(canvas);
            if (shouldDrawScrim()) {
                canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), scrimPaint);
            }
        }

        if (!buildingCache && overlayDrawable != null && revealInfo != null) {
            Rect bounds = overlayDrawable.getBounds();
            // Centers the overlay's bounds size on the reveal center: a 40 by 20 overlay with
            // center (100, 60) is shifted by (80, 50), and the shift is undone afterwards.
            float translationX = revealInfo.centerX - bounds.width() / 2f;
            float translationY = revealInfo.centerY - bounds.height() / 2f;
            canvas.translate(translationX, translationY);
            overlayDrawable.draw(canvas);
            canvas.translate(-translationX, -translationY);
        }
    }

    /**
     * Distance from the reveal center to the view's furthest corner; in a 100 by 200 view with
     * center (50, 50) it is the root of 50*50 + 150*150, about 158.1139.
     */
    public final float getMaxRevealRadius(CircularRevealWidget.RevealInfo revealInfo) {
        return MathUtils.distanceToFurthestCorner(revealInfo.centerX,
                revealInfo.centerY,
                0,
                0,
                view.getWidth(),
                view.getHeight()
        );
    }

    @Nullable
    public CircularRevealWidget.RevealInfo getRevealInfo() {
        if (revealInfo == null) {
            return null;
        }
        CircularRevealWidget.RevealInfo result = new CircularRevealWidget.RevealInfo(revealInfo.centerX, revealInfo.centerY, revealInfo.radius);
        // Turns the stored full-reveal marker back into a real radius for the view's current size.
        if (result.radius == Float.MAX_VALUE) {
            result.radius = getMaxRevealRadius(result);
        }
        return result;
    }

    public boolean isOpaque() {
        // Opaque only when the content is opaque and no partial reveal is in effect.
        return delegate.isContentOpaque() && !isCircularRevealScrimVisible();
    }

    /**
     * A radius reaching the furthest corner is stored as {@link Float#MAX_VALUE}.
     */
    public void setRevealInfo(@Nullable CircularRevealWidget.RevealInfo revealInfo) {
        if (revealInfo == null) {
            this.revealInfo = null;
        } else {
            // Copies the values into this helper's own object, reusing it once made, so later
            // changes to the caller's object don't reach it.
            if (this.revealInfo == null) {
                this.revealInfo = new CircularRevealWidget.RevealInfo(revealInfo.centerX, revealInfo.centerY, revealInfo.radius);
            } else {
                this.revealInfo.centerX = revealInfo.centerX;
                this.revealInfo.centerY = revealInfo.centerY;
                this.revealInfo.radius = revealInfo.radius;
            }

            // The 0.0001 margin absorbs float error: with the 158.1139 corner distance from above,
            // a radius of 158.1138 already counts as a full reveal.
            if (revealInfo.radius + 0.0001F >= getMaxRevealRadius(revealInfo)) {
                this.revealInfo.radius = Float.MAX_VALUE;
            }
        }
        if (REVEAL_STRATEGY == CLIP_PATH) {
            // rewind empties the path, so a null revealInfo leaves no clip circle.
            revealPath.rewind();
            if (this.revealInfo != null) {
                revealPath.addCircle(this.revealInfo.centerX, this.revealInfo.centerY, this.revealInfo.radius, Path.Direction.CW);
            }
        }
        view.invalidate();
    }

    public final boolean isCircularRevealScrimVisible() {
        // A null or full-reveal radius means no partial reveal, so draw shows the whole content;
        // with BITMAP_SHADER a built cache is also needed.
        boolean revealInfoIsInvalid = revealInfo == null || revealInfo.radius == Float.MAX_VALUE;
        if (REVEAL_STRATEGY == BITMAP_SHADER) {
            return !revealInfoIsInvalid && cacheReady;
        }
        return !revealInfoIsInvalid;
    }

    public final boolean shouldDrawScrim() {
        // No scrim while the cache is being built or while its colour is fully transparent.
        return !buildingCache && Color.alpha(scrimPaint.getColor()) != 0;
    }
}
