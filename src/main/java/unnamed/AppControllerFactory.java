package unnamed;

import dagger.internal.Factory;

import javax.annotation.processing.Generated;

import utils.AppController;

@Generated(
        comments = "https://google.github.io/dagger",
        value = "dagger.internal.codegen.ComponentProcessor"
)
public final class AppControllerFactory implements Factory<AppController> {
    public final AppControllerHolder module;

    public AppControllerFactory(AppControllerHolder module) {
        this.module = module;
    }

    @Override
    public AppController get() {
        AppController appController = this.module.appController;
        CoroutineUtils.checkNotNull(appController, "Cannot return null from a non-@Nullable @Provides method");
        return appController;
    }
}
