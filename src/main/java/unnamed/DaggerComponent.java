package unnamed;

import nomination.ideasaward.IdeasAwardNominationAndReviewActivity;
import nomination.thumbsupboss.ThumbsUpBossActivity;

/**
 * What a DIBaseActivity sets itself up with: plain construction of its view model from the
 * dependencies, in place of the Dagger activity component.
 */
public final class DaggerComponent {
    private final DependencyProvider dependencies;

    public DaggerComponent(DependencyProvider dependencies) {
        this.dependencies = dependencies;
    }

    public void inject(IdeasAwardNominationAndReviewActivity activity) {
        activity.viewModel = new IdeasAwardViewModel(dependencies.getDataSource(),
                dependencies.getDisposables(), dependencies.getAppContextHolder());
    }

    public void inject(ThumbsUpBossActivity activity) {
        activity.viewModel = new ErrorViewModel(dependencies.getDataSource(),
                dependencies.getDisposables(), dependencies.getAppContextHolder());
    }
}
