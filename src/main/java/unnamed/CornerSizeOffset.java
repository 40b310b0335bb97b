/*
 * Material CornerSize that adds a fixed offset to another corner size and clamps the sum at zero.
 * Nested offsets are collapsed in the constructor, so only one wrapper level remains.
 */
package unnamed;

import com.google.android.material.shape.CornerSize;

import android.graphics.RectF;

import java.util.Arrays;

public final class CornerSizeOffset implements CornerSize {

    public final CornerSize wrapped;
    public final float offset;

    public CornerSizeOffset(float offset, CornerSize wrapped) {
        // Flatten nested offsets into a single one around the innermost size.
        while (wrapped instanceof CornerSizeOffset) {
            // Example: new CornerSizeOffset(2, new CornerSizeOffset(3, s)) stores offset 5 around
            // s.
            offset += ((CornerSizeOffset) wrapped).offset;
            wrapped = ((CornerSizeOffset) wrapped).wrapped;
        }
        this.wrapped = wrapped;
        this.offset = offset;
    }

    @Override
    public float getCornerSize(RectF rect) {
        // Clamped at zero: a wrapped size of 4 with offset -6 gives 0, not -2.
        return Math.max(0, wrapped.getCornerSize(rect) + offset);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CornerSizeOffset)) {
            return false;
        }
        CornerSizeOffset that = (CornerSizeOffset) o;
        // Because of the flattening, wrappers compare by their summed offset and innermost size.
        return wrapped.equals(that.wrapped) && offset == that.offset;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{wrapped, offset});
    }
}
