package unnamed;

import android.content.Context;

import utils.AppController;

/**
 * Holds one AppController reference, set once at construction, also as the Context.
 */
public final class AppControllerHolder {
  public final AppController appController;
  public final Context context;

  public AppControllerHolder(final AppController appController) {
    this.appController = appController;
    this.context = appController;
  }
}
