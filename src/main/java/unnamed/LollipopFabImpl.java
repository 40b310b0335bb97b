/*
 * Floating action button behaviour built on FabImplBase that uses the platform elevation and
 * translationZ and reports compat padding as disabled. The background is a ripple wrapped around a
 * new shadow drawable, optionally layered with a stroke. Elevation changes are applied by hand in
 * onStateChanged on API 21, and through a StateListAnimator on later versions. After elevation
 * changes, padding is refreshed whenever requiresShadowPadding holds.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class LollipopFabImpl extends FabImplBase {

    /**
     * Always reports itself stateful, so the view keeps passing drawable state changes to it.
     */
    public static class ShadowDrawable extends m72 {
        public ShadowDrawable(ShadowDrawableState drawbleState) {
            super(drawbleState);
        }

        @Override
        public boolean isStateful() {
            return true;
        }
    }

    public LollipopFabImpl(FloatingActionButton fab, e72 shadowViewDelegate) {
        super(fab, shadowViewDelegate);
    }

    @Override
    public m72 createShadowDrawable() {
        // Each call wraps the shared shadowState in a new ShadowDrawable.
        ShadowDrawableState state = this.shadowState;
        le.i(state);
        return new ShadowDrawable(state);
    }

    @Override
    public void customOnAttachedToWindow() {
    }

    @Override
    public float getElevation() {
        // Reads the view's live elevation property rather than a stored field.
        return button.getElevation();
    }

    @Override
    public void getPadding(Rect rect) {
        // Has three cases. When this$0.r is set, the base padding applies. Otherwise a visible
        // button gets an equal inset of half the gap between shadowSize and its size, so 72 and 56
        // give 8 (integer division truncates, so 71 and 56 give 7). A hidden or hiding button gets
        // none.
        if (((FloatingActionButton.b) shadowViewDelegate).this$0.r) {
            super.getPadding(rect);
        } else if (!isOrWillBeHidden()) {
            int minSize = (this.shadowSize - this.button.getSizeDimension()) / 2;
            rect.set(minSize, minSize, minSize, minSize);
        } else {
            rect.set(0, 0, 0, 0);
        }
    }

    @Override
    public boolean isCompatPaddingEnabled() {
        return false;
    }

    @Override
    public void onPaddingUpdated() {

    }


    @Override
    public void setBackgroundDrawable(ColorStateList colorStateList, PorterDuff.Mode mode, ColorStateList colorStateList2, int i) {
        // Rebuilds the whole background on each call, starting with a fresh ShadowDrawable tinted
        // with colorStateList.
        Drawable drawable;
        ShadowDrawableState shadowDrawableState = this.shadowState;
        le.i(shadowDrawableState);
        this.shadowDrawable = new ShadowDrawable(shadowDrawableState);
        this.shadowDrawable.setTintList(colorStateList);
        // A null mode leaves the drawable's default tint mode in place.
        if (mode != null) {
            this.shadowDrawable.setTintMode(mode);
        }
        this.shadowDrawable.o(this.button.getContext());
        // A stroke width of zero or less sets shapeDrawable to null and uses the shadow drawable
        // directly as the ripple content.
        if (i > 0) {
            Context context = this.button.getContext();
            shadowDrawableState = this.shadowState;
            le.i(shadowDrawableState);
            StrokeDrawable strokeDrawable = new StrokeDrawable(shadowDrawableState);
            int color = vm.c(context, r22.design_fab_stroke_top_outer_color);
            int color2 = vm.c(context, r22.design_fab_stroke_top_inner_color);
            int color3 = vm.c(context, r22.design_fab_stroke_end_inner_color);
            int color4 = vm.c(context, r22.design_fab_stroke_end_outer_color);
            strokeDrawable.topOuterColor = color;
            strokeDrawable.topInnerColor = color2;
            strokeDrawable.endInnerColor = color3;
            strokeDrawable.endOuterColor = color4;
            float f = (float) i;
            // The width is applied only when it changes. The paint stroke is 1.3333 times the
            // width, so i = 3 gives 3.9999, and the drawable is marked dirty and invalidated.
            if (strokeDrawable.strokeWidth != f) {
                strokeDrawable.strokeWidth = f;
                strokeDrawable.paint.setStrokeWidth(f * 1.3333f);
                strokeDrawable.dirty = true;
                strokeDrawable.invalidateSelf();
            }
            strokeDrawable.setStrokeTint(colorStateList);
            this.shapeDrawable = strokeDrawable;
            // LayerDrawable draws index 0 first, so the stroke sits beneath the shadow drawable.
            Drawable[] drawableArr = new Drawable[2];
            StrokeDrawable shape = this.shapeDrawable;
            le.i(shape);
            drawableArr[0] = (Drawable) shape;
            m72 shadow = this.shadowDrawable;
            le.i(shadow);
            drawableArr[1] = (Drawable) shadow;
            drawable = new LayerDrawable(drawableArr);
        } else {
            this.shapeDrawable = null;
            drawable = this.shadowDrawable;
        }
        // The same ripple is stored both as rippleDrawable and as contentBackground.
        this.rippleDrawable = new RippleDrawable(c72.c(colorStateList2), drawable, null);
        this.contentBackground = this.rippleDrawable;
    }

    @Override
    public void setRippleColor(ColorStateList colorStateList) {
        // A RippleDrawable gets the new color directly, any other non-null drawable goes through
        // le.M0, and with no drawable nothing happens.
        Drawable drawable = this.rippleDrawable;
        if (drawable instanceof RippleDrawable) {
            ((RippleDrawable) drawable).setColor(c72.c(colorStateList));
        } else if (drawable != null) {
            le.M0(drawable, c72.c(colorStateList));
        }
    }

    @Override
    public boolean requiresShadowPadding() {
        // True when this$0.r is set or the button is neither hidden nor about to be, which matches
        // the first two branches of getPadding.
        return ((FloatingActionButton.b) this.shadowViewDelegate).this$0.r || !isOrWillBeHidden();
    }

    @Override
    public void onCompatShadowChanged() {
        updatePadding();
    }

    @Override
    public void onElevationsChanged(float f, float f2, float f3) {
        // Going by the animators below, f is the resting elevation, f2 the hovered or focused
        // translation and f3 the pressed one. On API 21, onStateChanged applies these values, so
        // only a drawable-state refresh is requested here.
        if (Build.VERSION.SDK_INT == 21) {
            this.button.refreshDrawableState();
        } else {
            StateListAnimator stateListAnimator = new StateListAnimator();
            // Pressed uses the pressed translation; focused and hovered use the hover one, and
            // plain enabled rests at none, as on API 21.
            stateListAnimator.addState(PRESSED_ENABLED_STATE_SET, createElevationAnimator(f, f3));
            stateListAnimator.addState(FOCUSED_ENABLED_STATE_SET, createElevationAnimator(f, f2));
            stateListAnimator.addState(HOVERED_ENABLED_STATE_SET, createElevationAnimator(f, f2));
            stateListAnimator.addState(ENABLED_STATE_SET, createElevationAnimator(f, 0.0f));
            AnimatorSet animatorSet = new AnimatorSet();
            ArrayList arrayList = new ArrayList();
            // The pressed-animation sequence first sets elevation to f at once. On API 22 to 24 it
            // then holds the current translationZ for 100 ms, and finally eases translationZ to 0
            // over 100 ms; playSequentially runs these in list order.
            arrayList.add(ObjectAnimator.ofFloat(this.button, "elevation", new float[]{f}).setDuration(0));
            if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 24) {
                ImageButton imageButton = this.button;
                arrayList.add(ObjectAnimator.ofFloat(imageButton, View.TRANSLATION_Z, new float[]{imageButton.getTranslationZ()}).setDuration(100));
            }
            arrayList.add(ObjectAnimator.ofFloat(this.button, View.TRANSLATION_Z, new float[]{0.0f}).setDuration(100));
            animatorSet.playSequentially((Animator[]) arrayList.toArray(new Animator[0]));
            animatorSet.setInterpolator(INTERPOLATOR);
            stateListAnimator.addState(PRESSED_ANIMATION_STATE_SET, animatorSet);
            // StateListAnimator uses the first entry whose state set matches, and the empty set
            // matches anything. This entry must therefore stay last, where it covers disabled
            // buttons with zero elevation and translation.
            stateListAnimator.addState(EMPTY_STATE_SET, createElevationAnimator(0.0f, 0.0f));
            this.button.setStateListAnimator(stateListAnimator);
        }
        if (requiresShadowPadding()) {
            updatePadding();
        }
    }

    @Override
    public void onStateChanged(int[] iArr) {
        // Only API 21 handles state here, mirroring the animator entries. A disabled button gets
        // elevation and translationZ of 0. An enabled one gets the stored elevation plus the
        // pressed, hovered or focused, or zero translationZ, with pressed taking priority.
        if (Build.VERSION.SDK_INT == 21) {
            if (this.button.isEnabled()) {
                this.button.setElevation(this.elevation);
                if (this.button.isPressed()) {
                    this.button.setTranslationZ(this.pressedTranslationZ);
                } else if (this.button.isFocused() || this.button.isHovered()) {
                    this.button.setTranslationZ(this.hoveredFocusedTranslationZ);
                } else {
                    this.button.setTranslationZ(0.0f);
                }
            } else {
                this.button.setElevation(0.0f);
                this.button.setTranslationZ(0.0f);
            }
        }
    }

    /**
     * Sets elevation to f immediately (duration 0) while translationZ animates to f2 over 100 ms,
     * both using INTERPOLATOR; for example, (f, 0) returns the button to rest.
     */
    public final Animator createElevationAnimator(float f, float f2) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(this.button, "elevation", new float[]{f}).setDuration(0)).with(ObjectAnimator.ofFloat(this.button, View.TRANSLATION_Z, new float[]{f2}).setDuration(100));
        animatorSet.setInterpolator(INTERPOLATOR);
        return animatorSet;
    }
}
