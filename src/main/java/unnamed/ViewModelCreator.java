/*
 * Kotlin zero-argument function that builds a new FeedsImageCropperViewModel from the three
 * dependencies it holds. super(0) declares that the function takes no arguments.
 */
package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelCreator extends Lambda<FeedsImageCropperViewModel> implements Function0<FeedsImageCropperViewModel> {
    public final CategoryDataSource rootStore;
    public final CompositeDisposable config;
    public final AppContextHolder scope;

    @Override
    public FeedsImageCropperViewModel invoke() {
        // Each call returns a fresh instance; nothing is cached.
        return new FeedsImageCropperViewModel(rootStore, config, scope);
    }

    public ViewModelCreator(CategoryDataSource rootStore, CompositeDisposable config, AppContextHolder scope) {
        super(0);
        this.rootStore = rootStore;
        this.config = config;
        this.scope = scope;
    }
}
