package unnamed;

import utils.AppController;

/**
 * Holds one AppController reference, set once at construction.
 */
public final class AppControllerHolder {
  public final AppController appController;

  public AppControllerHolder(final AppController appController) {
    this.appController = appController;
  }
}
