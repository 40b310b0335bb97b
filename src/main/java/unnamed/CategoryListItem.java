package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import javax.inject.Provider;

/**
 * What a row holder builds its view model from: the dependencies (built by plain construction)
 * and the provider of the holder's own lifecycle.
 */
public final class CategoryListItem implements ListItem {
  public final DependencyProvider component;

  public Provider<LifecycleRegistry> viewModelProvider;

  public CategoryListItem(DependencyProvider component, LifecycleOwner holder) {
    this.component = component;

    this.viewModelProvider = () -> new LifecycleRegistry(holder);
  }

}
