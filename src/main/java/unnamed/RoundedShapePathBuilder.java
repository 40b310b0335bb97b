/*
 * Builds a closed outline path for a rectangle from four corner treatments and four edge
 * treatments. A first pass builds each corner in local coordinates and computes a transform that
 * rotates it by 90×(index+1) degrees and moves it to its bounds corner; each edge transform starts
 * where the mapped corner ends. A second pass walks the corners clockwise and joins each corner to
 * its edge toward the next corner. Edges that overlap a corner go into a separate cutout path,
 * which is unioned back in at the end. All scratch paths and arrays are fields, so one buildPath
 * call must finish before another starts on the same instance.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;

import java.util.ArrayList;

public class RoundedShapePathBuilder {
  /**
   * buildPath casts any non-null callback to ShapeOutlineDrawable.OutlinePathCallback, so any
   * other implementation would throw ClassCastException.
   */
  public interface PathCallback {

  }

  /**
   * The shared instance is created when this holder class is first initialised.
   */
  public static class InstanceHolder {
    public static final RoundedShapePathBuilder instance = new RoundedShapePathBuilder();
  }

  /**
   * Index order is top-right, bottom-right, bottom-left, top-left.
   */
  public final OutlinePath[] cornerPaths = new OutlinePath[4];
  public final Matrix[] cornerTransforms = new Matrix[4];
  public final Matrix[] edgeTransforms = new Matrix[4];
  public final PointF tmpPoint = new PointF();

  /**
   * cutoutPath collects edges that overlap a corner. shapePath holds the plain bounds rectangle
   * that is later subtracted from the overlap test path.
   */
  public final Path cutoutPath = new Path();
  public final Path shapePath = new Path();
  public final OutlinePath edge = new OutlinePath();
  public final float[] tmpPoints = new float[2];
  public final float[] tmpPoints2 = new float[2];
  public final Path cornerPath = new Path();
  public final Path tmpBoundsPath = new Path();
  /**
   * When false, the overlap test is skipped and every edge is drawn straight into the output path.
   */
  public boolean opEnabled = true;

  public RoundedShapePathBuilder() {
    for (int i = 0; i < 4; i++) {
      cornerPaths[i] = new OutlinePath();
      cornerTransforms[i] = new Matrix();
      edgeTransforms[i] = new Matrix();
    }
  }

  public void buildPath(
      ShadowDrawableState drawableState,
      float verticalOffset,
      RectF bounds,
      PathCallback pathCallback,
      Path path) {
    // The caller's path is rewound and fully overwritten, and the scratch paths are rewound so
    // that nothing from a previous call remains.
    path.rewind();
    cutoutPath.rewind();
    shapePath.rewind();
    shapePath.addRect(bounds, Path.Direction.CW);

    // Calculate the corners paths & their transforms.
    for (int index = 0; index < 4; index++) {
      CornerDimension cornerSize;
      switch (index) {
        case 1:
          cornerSize = drawableState.bottomRightCornerSize;
          break;
        case 2:
          cornerSize = drawableState.bottomLeftCornerSize;
          break;
        case 3:
          cornerSize = drawableState.topLeftCornerSize;
          break;
        case 0:
        default:
          cornerSize = drawableState.topRightCornerSize;
          break;
      }

      CornerStyle cornerTreatment;
      switch (index) {
        case 1:
          cornerTreatment = drawableState.bottomRightCorner;
          break;
        case 2:
          cornerTreatment = drawableState.bottomLeftCorner;
          break;
        case 3:
          cornerTreatment = drawableState.topLeftCorner;
          break;
        case 0:
        default:
          cornerTreatment = drawableState.topRightCorner;
          break;
      }

      OutlinePath corner = cornerPaths[index];
      // Every corner spans 90 degrees, and its size is resolved against the current bounds.
      cornerTreatment.buildCornerPath(corner, (float) 90,
          verticalOffset, cornerSize.resolve(bounds));

      // Index 0 rotates by 90, 1 by 180, 2 by 270 and 3 by 360 degrees, so each corner faces its
      // own bounds corner.
      float transformRotation = 90 * (index + 1);
      cornerTransforms[index].reset();
      switch (index) {
        case 0:
          tmpPoint.set(bounds.right, bounds.top);
          break;
        case 1:
          tmpPoint.set(bounds.right, bounds.bottom);
          break;
        case 2:
          tmpPoint.set(bounds.left, bounds.bottom);
          break;
        case 3:
        default:
          tmpPoint.set(bounds.left, bounds.top);
          break;
      }
      cornerTransforms[index].setTranslate(tmpPoint.x, tmpPoint.y);
      // preRotate after setTranslate applies the rotation to the local point first and then moves
      // it to the anchor.
      cornerTransforms[index].preRotate(transformRotation);
      tmpPoints[0] = cornerPaths[index].endX;
      tmpPoints[1] = cornerPaths[index].endY;
      // Map the corner's end point through the corner transform.
      cornerTransforms[index].mapPoints(tmpPoints);
      // The edge starts at the corner's mapped end point, with the same rotation.
      edgeTransforms[index].reset();
      edgeTransforms[index].setTranslate(tmpPoints[0], tmpPoints[1]);
      edgeTransforms[index].preRotate(transformRotation);
    }

    for (int index = 0; index < 4; index++) {
      tmpPoints[0] = cornerPaths[index].startX;
      tmpPoints[1] = cornerPaths[index].startY;
      cornerTransforms[index].mapPoints(tmpPoints);
      // The first corner's start opens the subpath, and each later corner is joined to the
      // previous edge by a straight line.
      if (index == 0) {
        path.moveTo(tmpPoints[0], tmpPoints[1]);
      } else {
        path.lineTo(tmpPoints[0], tmpPoints[1]);
      }
      cornerPaths[index].applyToPath(cornerTransforms[index], path);
      // Corner flags use bits 0–3 and edge flags use bits 4–7. The matrix and operation list are
      // copied because the transforms and corner objects are reused on the next call.
      if (pathCallback != null) {
        OutlinePath corner = cornerPaths[index];
        Matrix cornerTransform = cornerTransforms[index];
        ((ShapeOutlineDrawable.OutlinePathCallback) pathCallback).outer.shadowOpFlags.set(index, corner.hasIncompatibleShadowOp);
        OutlinePath.ShadowOperation[] cornerShadowOperation =
            ((ShapeOutlineDrawable.OutlinePathCallback) pathCallback).outer.cornerShadowOperations;
        corner.addConnectingShadow(corner.endShadowAngle);
        Matrix matrix = new Matrix(cornerTransform);
        ArrayList<OutlinePath.ShadowOperation> operations = new ArrayList<OutlinePath.ShadowOperation>(corner.shadowOperations);
        cornerShadowOperation[index] = new TransformedShadowOperation(corner, operations, matrix);
      }

      // Then we draw a line from the end of the corner path to the start of the next corner path.
      int nextIndex = (index + 1) % 4;

      // Edge length is the distance from this corner's end to the next corner's start.
      tmpPoints[0] = cornerPaths[index].endX;
      tmpPoints[1] = cornerPaths[index].endY;
      cornerTransforms[index].mapPoints(tmpPoints);
      tmpPoints2[0] = cornerPaths[nextIndex].startX;
      tmpPoints2[1] = cornerPaths[nextIndex].startY;
      cornerTransforms[nextIndex].mapPoints(tmpPoints2);
      // The small subtraction is clamped at 0, so corners that meet at one point give length 0
      // rather than a negative value.
      float edgeLength = Math.max((float) Math.hypot(tmpPoints[0] - tmpPoints2[0], tmpPoints[1] - tmpPoints2[1]) - 0.001F, 0.0F);
      // Distance from the shape's center to the edge's start point.
      tmpPoints[0] = cornerPaths[index].endX;
      tmpPoints[1] = cornerPaths[index].endY;
      cornerTransforms[index].mapPoints(tmpPoints);
      // For indices 1 and 3 this measures horizontal distance from the centre; for 0 and 2 it
      // measures vertical distance.
      float edgeShadowOffset =
          index == 1 || index == 3
              ? Math.abs(bounds.centerX() - tmpPoints[0])
              : Math.abs(bounds.centerY() - tmpPoints[1]);
      edge.reset(0, 0, 270, 0);

      // Edges follow the corners clockwise: right, bottom, left, top.
      (index != 1 ? index != 2 ? index != 3 ? drawableState.rightEdge : drawableState.topEdge
          : drawableState.leftEdge : drawableState.bottomEdge)
          .buildEdgePath(edgeLength, edgeShadowOffset, verticalOffset, edge);

      // Reset the edge path before we prepare to draw it.
      cornerPath.reset();

      // Draw the edge path.
      edge.applyToPath(edgeTransforms[index], cornerPath);

      if (opEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // If the edge overlaps a neighboring corner, cut the shape bounds out of it
        // and draw it into the cutout path.
        boolean cornerPathIntersectsPath =
            hasVisibleIntersection(cornerPath, index)
                || hasVisibleIntersection(cornerPath, nextIndex);
        if (cornerPathIntersectsPath) {
          cornerPath.op(cornerPath, shapePath, Path.Op.DIFFERENCE);
          tmpPoints[0] = edge.startX;
          tmpPoints[1] = edge.startY;
          edgeTransforms[index].mapPoints(tmpPoints);
          // moveTo starts a separate subpath, so the cutout edge is not joined to earlier cutout
          // segments.
          cutoutPath.moveTo(tmpPoints[0], tmpPoints[1]);
          edge.applyToPath(edgeTransforms[index], cutoutPath);
        } else {
          edge.applyToPath(edgeTransforms[index], path);
        }
      } else {
        edge.applyToPath(edgeTransforms[index], path);
      }

      if (pathCallback != null) {
        OutlinePath edgeShadowOperation = edge;
        Matrix edgeTransform = edgeTransforms[index];
        ((ShapeOutlineDrawable.OutlinePathCallback) pathCallback).outer.shadowOpFlags.set(index + 4,
            edgeShadowOperation.hasIncompatibleShadowOp);
        OutlinePath.ShadowOperation[] edgeShadowOperations =
                ((ShapeOutlineDrawable.OutlinePathCallback) pathCallback).outer.edgeShadowOperations;
        edgeShadowOperation.addConnectingShadow(edgeShadowOperation.endShadowAngle);
        Matrix matrix = new Matrix(edgeTransform);
        ArrayList<OutlinePath.ShadowOperation> operations = new ArrayList<OutlinePath.ShadowOperation>(edgeShadowOperation.shadowOperations);
        edgeShadowOperations[index] = new TransformedShadowOperation(edgeShadowOperation, operations, matrix);
      }
    }
    path.close();
    cutoutPath.close();

    // Do the cutout operation if available and needed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !cutoutPath.isEmpty()) {
      path.op(cutoutPath, Path.Op.UNION);
    }
  }

  /**
   * Draws the corner into tmpBoundsPath and intersects the given path with it in place. The result
   * is true exactly when that intersection's bounds have positive width and height.
   */
  public final boolean hasVisibleIntersection(Path path, int cornerIndex) {
    tmpBoundsPath.reset();
    cornerPaths[cornerIndex].applyToPath(cornerTransforms[cornerIndex], tmpBoundsPath);
    RectF bounds = new RectF();
    path.computeBounds(bounds, true);
    tmpBoundsPath.computeBounds(bounds, true);
    path.op(tmpBoundsPath, Path.Op.INTERSECT);
    path.computeBounds(bounds, true);
    return !bounds.isEmpty() || (bounds.width() > 1.0f && bounds.height() > 1.0f);
  }
}
