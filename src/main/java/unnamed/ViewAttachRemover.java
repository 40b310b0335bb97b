package unnamed;

import androidx.core.view.ViewCompat;

import android.view.View;

/**
 * A {@link View.OnAttachStateChangeListener} that removes itself as an attach state change listener
 * as soon as a view is first attached.
 */
public final class ViewAttachRemover implements View.OnAttachStateChangeListener {

  /**
   * Removes itself first, so vp.Z runs once, on the first attach only.
   */
  @Override
  public void onViewAttachedToWindow(View v) {
    v.removeOnAttachStateChangeListener(this);
    ViewCompat.requestApplyInsets(v);
  }

  @Override
  public void onViewDetachedFromWindow(View v) {}
}
