/*
 * Builds each supported activity's dependencies by hand. Every inject overload takes the data
 * source, disposables and context holder from the shared DependencyProvider and assigns them to
 * the activity's view model. The list screens also get a layout manager and an adapter. These
 * fields stay unset until the matching inject overload runs.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import feeds.create.post.crop.FeedsImageCropperActivity;
import feeds.detail.claps.SeeAllClapsActivity;
import nomination.ideasaward.IdeasAwardNominationAndReviewActivity;
import nomination.linemanager.LineManagerActivity;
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
        // Built directly, so each inject call gives the activity a new view model.
        activity.viewModel = new IdeasAwardViewModel(dependencies.getDataSource(),
                dependencies.getDisposables(), dependencies.getAppContextHolder());
    }

    public void inject(FeedsImageCropperActivity activity) {
        activity.viewModel = new ViewModelCreator(dependencies.getDataSource(),
                dependencies.getDisposables(), dependencies.getAppContextHolder()).invoke();
        activity.linearLayoutManager = new LinearLayoutManager(activity);
        activity.cropperAdapter = new CropImageAdapter();
    }

    public void inject(SeeAllClapsActivity activity) {
        // Unlike the other overloads, this one goes through ViewModelProvider, so a recreated
        // activity gets back the same ClapsViewModel with its loaded pages instead of a new one.
        activity.viewModel = new ViewModelProvider(activity, new ClapsViewModelProviderFactory(dependencies.getDataSource(),
                dependencies.getDisposables(), dependencies.getAppContextHolder())).get(ClapsViewModel.class);
        activity.linearLayoutManager = new LinearLayoutManager(activity);
        activity.clapsAdapter = new ClapsAdapter(activity.getLifecycle());
    }

    public void inject(ThumbsUpBossActivity activity) {
        activity.viewModel = new ErrorViewModel(dependencies.getDataSource(),
                dependencies.getDisposables(), dependencies.getAppContextHolder());
    }

    public void inject(LineManagerActivity activity) {
        activity.viewModel = new LineManagerViewModel(dependencies.getDataSource(),
                dependencies.getDisposables(), dependencies.getAppContextHolder());
        activity.linearLayoutManager = new LinearLayoutManager(activity);
        // The line manager list starts empty and is bound to the activity's lifecycle.
        activity.lineManagerAdapter = new RadioSelectAdapter(activity.getLifecycle(), new java.util.ArrayList<>());
    }
}
