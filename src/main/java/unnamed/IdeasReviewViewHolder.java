package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.root.luxottica.R;

import nomination.ideasaward.formyreview.ForMyReviewDetailsActivity;

public final class IdeasReviewViewHolder extends ViewModelViewHolder<ReviewItem, ReviewViewModel> {
    public IdeasReviewViewHolder(ViewGroup viewGroup) {
        super(R.layout.my_review_item_ideas_layout, viewGroup);
    }

    @Override
    public void bind(ListItem item) {
        CategoryListItem categoryListItem = (CategoryListItem) item;
        ApiHelper apiHelper = categoryListItem.component.apiHelper();
        // Each component getter is checked for null in turn and fails fast with the same message.
        CoroutineUtils.checkNotNull(apiHelper, "Cannot return null from a non-@Nullable component method");
        DataStore dataStore = categoryListItem.component.dataStore();
        CoroutineUtils.checkNotNull(dataStore, "Cannot return null from a non-@Nullable component method");
        ResourceHelper resourceHelper = categoryListItem.component.resourceHelper();
        CoroutineUtils.checkNotNull(resourceHelper, "Cannot return null from a non-@Nullable component method");
        viewModel = new ReviewViewModel(apiHelper, dataStore, resourceHelper);
        // The item comes from the provider held by the list item, not from the item argument.
        this.item = categoryListItem.itemProvider.get();
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        ((ReviewViewModel) getViewModel()).openDetailsEvent.observe(this, new Consumer() {
            @Override
            public void accept(Object obj) {
                CategoryTuple categoryTuple = (CategoryTuple) ((Event) obj).getContent();
                // A null tuple means the event was already consumed, so nothing is opened.
                if (categoryTuple != null) {
                    Context context = AppUtils.contextOf(IdeasReviewViewHolder.this.itemView, "itemView", "itemView.context");
                    String title = (String) categoryTuple.title;
                    // The id is read as a Number and narrowed to int before being passed as the
                    // "ideasID" extra.
                    int intValue = ((Number) categoryTuple.id).intValue();
                    String type = (String) categoryTuple.type;
                    // Title and type are both required; a null in either throws instead of
                    // starting the activity.
                    if (title == null) {
                        Intrinsics.throwParameterIsNullException("title");
                        throw null;
                    } else if (type != null) {
                        Intent intent = new Intent(context, ForMyReviewDetailsActivity.class);
                        intent.putExtra("ideasID", intValue);
                        // The extra keys "ideasID", "my_type" and "title" must match what the
                        // details activity reads.
                        intent.putExtra("my_type", type);
                        intent.putExtra("title", title);
                        View view = IdeasReviewViewHolder.this.itemView;
                        Intrinsics.checkExpressionValueIsNotNull(view, "itemView");
                        view.getContext().startActivity(intent);
                    } else {
                        Intrinsics.throwParameterIsNullException("type");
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

    @Override
    public void setClickListeners(View view) {
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        ((ConstraintLayout) itemView.findViewById(ViewIds.constraintLayoutReview)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ReviewViewModel reviewViewModel = IdeasReviewViewHolder.this.getViewModel();
                ReviewItem review = reviewViewModel.review.getValue();
                Integer ideaId = (Integer) reviewViewModel.ideaId.getValue();
                // Opens details only when both the review and the idea id are loaded; the event
                // uses the review's id and the type "my_review".
                if (!(review == null || ideaId == null)) {
                    reviewViewModel.openDetailsEvent.setValue(new Event<>(new CategoryTuple<>(review.nomination_title, review.id, "my_review")));
                }
            }
        });
    }
}
