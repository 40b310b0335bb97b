package unnamed;

/**
 * Lets a target receive a new shape appearance state.
 */
public interface ShapeAppearanceTarget {
    void setShapeAppearanceModel(ShadowDrawableState shapeAppearanceModel);
}
