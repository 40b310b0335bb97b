package unnamed;

/**
 * Lambda that builds a new FeedsImageCropperViewModel from the captured store, config and scope on
 * each invoke.
 */
public final class ViewModelCreator extends LambdaBase implements ClickAction<FeedsImageCropperViewModel> {
    public final CategoryDataSource rootStore;
    public final CropperConfig config;
    public final AppContextHolder scope;

    @Override
    public FeedsImageCropperViewModel invoke() {
        return new FeedsImageCropperViewModel(rootStore, config, scope);
    }

    public ViewModelCreator(CategoryDataSource rootStore, CropperConfig config, AppContextHolder scope) {
        super(0);
        this.rootStore = rootStore;
        this.config = config;
        this.scope = scope;
    }
}
