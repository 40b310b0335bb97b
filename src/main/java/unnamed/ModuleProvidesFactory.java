package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.annotation.processing.Generated;

@Generated(comments = "https://google.github.io/dagger", value = "dagger.internal.codegen.ComponentProcessor")
public final class ModuleProvidesFactory implements Factory<SharedDatabase> {
  public final AppControllerHolder module;

  public ModuleProvidesFactory(AppControllerHolder module) {
    this.module = module;
  }

  @Override
  public SharedDatabase get() {
    AppControllerHolder module = this.module;
    SharedDatabase database = new SharedDatabase(module.context);
    Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method");
    return database;
  }
}
