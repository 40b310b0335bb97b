/*
 * Binds one category row of a nomination list to its own ProfileViewModel. injectDependencies
 * builds that model from the list item's component. observeViewModel then wires five observers
 * that update the icon, name and end date and launch screens. setupView makes a tap on the row
 * emit a navigation event, which flows from the click listener into openIdeasAward or
 * openThumbsUpBoss and then out through CategoryNavigationObserver.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Triple;

import com.root.luxottica.R;

public final class NominationCategoryViewHolder extends ViewModelViewHolder<Category, ProfileViewModel> {
    public NominationCategoryViewHolder(ViewGroup viewGroup) {
        super(R.layout.nomination_item_category, viewGroup);
    }

    @Override
    public void injectDependencies(ListItem listItem) {
        CategoryListItem categoryListItem = (CategoryListItem) listItem;
        CategoryDataSource dataSource = categoryListItem.component.getDataSource();
        // Dagger's Preconditions throws a NullPointerException with this message when the
        // component returns null, so a missing dependency fails here and not later inside the view
        // model.
        Preconditions.checkNotNull(dataSource, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable disposables = categoryListItem.component.getDisposables();
        Preconditions.checkNotNull(disposables, "Cannot return null from a non-@Nullable component method");
        AppContextHolder appContextHolder = categoryListItem.component.getAppContextHolder();
        Preconditions.checkNotNull(appContextHolder, "Cannot return null from a non-@Nullable component method");
        this.viewModel = new ProfileViewModel(dataSource, disposables, appContextHolder);
        // The lifecycle registry comes from the list item's provider, not from the component.
        this.lifecycleRegistry = categoryListItem.viewModelProvider.get();
    }

    @Override
    public void observeViewModel() {
        // The base registrations run first. The holder itself is the observing owner for all five
        // streams below.
        super.observeViewModel();
        // The index picks the branch inside each observer class: 0 and 1 for the two navigation
        // events, and 0 to 2 for icon, name and end date.
        getViewModel().openIdeasAward.observe(this, new CategoryNavigationObserver<>(0, this));
        getViewModel().openThumbsUpBoss.observe(this, new CategoryNavigationObserver<>(1, this));
        getViewModel().categoryIcon.observe(this, new CategoryBindingObserver<>(0, this));
        getViewModel().categoryName.observe(this, new CategoryBindingObserver<>(1, this));
        getViewModel().endDate.observe(this, new CategoryBindingObserver<>(2, this));
    }

    @Override
    public void setupView(View view) {
        View view2 = this.itemView;
        ((ConstraintLayout) view2.findViewById(R.id.constraintLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view3) {
                ProfileViewModel viewModel = NominationCategoryViewHolder.this.getViewModel();
                Category value = viewModel.data.getValue();
                // Taps are ignored until both the category data and its index have values.
                if (value != null && viewModel.index.getValue() != null) {
                    // is_self sends the tap to the ideas-award screen, and every other category
                    // goes to thumbs-up-boss. CategoryNavigationObserver unpacks the Triple in the
                    // order img, name, id as icon, name and id.
                    if (value.is_self) {
                        viewModel.openIdeasAward.setValue(new Event<>(new Triple<>(value.img, value.name, value.id)));
                    } else {
                        viewModel.openThumbsUpBoss.setValue(new Event<>(new Triple<>(value.img, value.name, value.id)));
                    }
                }
            }
        });
    }
}
