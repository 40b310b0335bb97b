package unnamed;

/**
 * The feed screen's component: its fragment and the app's shared settings.
 */
public final class FeedsComponent extends FragmentComponent {
    public final SharedDatabase sharedDatabase;

    /**
     * Hands the fragment to FragmentComponent and keeps the settings store.
     */
    public FeedsComponent(TaskHolder fragment, SharedDatabase sharedDatabase) {
        super(fragment);
        this.sharedDatabase = sharedDatabase;
    }
}
