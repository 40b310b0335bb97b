/*
 * Binds one "ideas" review row in a list. injectDependencies builds a ReviewViewModel from the
 * list item's component and takes the lifecycle from the item's provider, and it must run before
 * the view model is observed. observeViewModel binds five fields through ReviewFieldObserver and
 * listens for the open-details event. setupView's row click raises that event when a review and an
 * idea id are present. The event then starts ForMyReviewDetailsActivity with the title, id and
 * type.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.root.luxottica.R;

import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

import nomination.ideasaward.formyreview.ForMyReviewDetailsActivity;

public final class IdeasReviewViewHolder extends ViewModelViewHolder<NominationItem, ReviewViewModel> {
    public IdeasReviewViewHolder(ViewGroup viewGroup) {
        super(R.layout.my_review_item_ideas_layout, viewGroup);
    }

    @Override
    public void injectDependencies(ListItem item) {
        // The item must be a CategoryListItem, or this cast throws ClassCastException.
        CategoryListItem categoryListItem = (CategoryListItem) item;
        CategoryDataSource apiHelper = categoryListItem.component.getDataSource();
        // Each component method is checked for null, so a misconfigured component fails here
        // rather than later inside the view model.
        Preconditions.checkNotNull(apiHelper, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable dataStore = categoryListItem.component.getDisposables();
        Preconditions.checkNotNull(dataStore, "Cannot return null from a non-@Nullable component method");
        AppContextHolder resourceHelper = categoryListItem.component.getAppContextHolder();
        Preconditions.checkNotNull(resourceHelper, "Cannot return null from a non-@Nullable component method");
        // A new view model is made on each injection, built from the data source, disposables and
        // context holder.
        viewModel = new ReviewViewModel(apiHelper, dataStore, resourceHelper);
        // The holder's lifecycle comes from the provider held by the list item.
        this.lifecycleRegistry = categoryListItem.viewModelProvider.get();
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        ((ReviewViewModel) getViewModel()).openDetailsEvent.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object obj) {
                // Null content, meaning the event was already handled or is empty, does nothing,
                // so the activity is not opened twice for one click.
                Triple categoryTuple = (Triple) ((Event) obj).getContentIfNotHandled();
                if (categoryTuple != null) {
                    Context context = IdeasReviewViewHolder.this.itemView.getContext();
                    String title = (String) categoryTuple.getFirst();
                    // The id arrives boxed as a Number and is unboxed for the "ideasID" extra.
                    int intValue = ((Number) categoryTuple.getSecond()).intValue();
                    String type = (String) categoryTuple.getThird();
                    // A null title or type throws a NullPointerException through the Kotlin check,
                    // so the click path must always supply both.
                    if (title == null) {
                        Intrinsics.checkNotNullParameter(null, "title");
                        throw null;
                    } else if (type != null) {
                        Intent intent = new Intent(context, ForMyReviewDetailsActivity.class);
                        intent.putExtra("ideasID", intValue);
                        intent.putExtra("my_type", type);
                        intent.putExtra("title", title);
                        View view = IdeasReviewViewHolder.this.itemView;
                        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                        view.getContext().startActivity(intent);
                    } else {
                        Intrinsics.checkNotNullParameter(null, "type");
                        throw null;
                    }
                }
            }
        });
        ((ReviewViewModel) getViewModel()).profileImage.observe(this, new ReviewFieldObserver<>(0, this));
        ((ReviewViewModel) getViewModel()).reviewTitle.observe(this, new ReviewFieldObserver<>(1, this));
        ((ReviewViewModel) getViewModel()).reviewStatus.observe(this, new ReviewFieldObserver<>(2, this));
        ((ReviewViewModel) getViewModel()).nominatedUserName.observe(this, new ReviewFieldObserver<>(3, this));
        ((ReviewViewModel) getViewModel()).createdDate.observe(this, new ReviewFieldObserver<>(4, this));
    }

    /**
     * The view argument is not used. The click listener is attached to the root constraint layout
     * of itemView.
     */
    @Override
    public void setupView(View view) {
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        ((ConstraintLayout) itemView.findViewById(R.id.constraintLayoutReview)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ReviewViewModel reviewViewModel = IdeasReviewViewHolder.this.getViewModel();
                // The view model is read when the click happens, not when the listener is created,
                // so it reflects the current binding.
                NominationItem review = reviewViewModel.review.getValue();
                Integer ideaId = (Integer) reviewViewModel.ideaId.getValue();
                // ideaId only acts as a gate here: the event carries review.id, not ideaId.
                // Nothing happens until both values are present.
                if (!(review == null || ideaId == null)) {
                    // The type is always "my_review", which becomes the "my_type" extra.
                    reviewViewModel.openDetailsEvent.setValue(new Event<>(new Triple<>(review.nomination_title, review.id, "my_review")));
                }
            }
        });
    }
}
