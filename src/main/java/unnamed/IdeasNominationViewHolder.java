/*
 * Binds one nomination row in a list. It builds its view model from the list item's component,
 * copies the view model's outputs into the row through indexed observers, and reacts to taps. A
 * tap raises an open-details event carrying the title, id and a type tag. The event observer then
 * either shows a rejection dialog with the stored comment or opens the detail screen. The rejected
 * flag and rejectComment are written by the status and comment observers and only read when the
 * event fires, so the dialog choice reflects the last status delivered before the tap.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.root.luxottica.R;

import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

import nomination.ideasaward.mynominationdetails.IdeasAwardDetailActivity;

public final class IdeasNominationViewHolder extends ViewModelViewHolder<NominationItem, IdeasNominationViewModel> {
    /**
     * Set by the status observer and true only when the trimmed status is exactly Rejected; it
     * decides between the dialog and the detail screen.
     */
    public boolean rejected;
    /**
     * Starts empty and is replaced on each rejection-comment update; it is only displayed inside
     * the rejection dialog.
     */
    public String rejectComment = "";

    public IdeasNominationViewHolder(ViewGroup parent) {
        super(R.layout.my_nominations_item_ideas_layout, parent);
    }

    @Override
    public void injectDependencies(ListItem listModel) {
        // The cast assumes every list item bound to this holder is a CategoryListItem; any other
        // type throws ClassCastException.
        CategoryListItem listItem = (CategoryListItem) listModel;
        CategoryDataSource dataSource = listItem.component.getDataSource();
        // Each dependency is checked before it reaches the view model, so a null fails here with
        // this message rather than later inside the view model.
        Preconditions.checkNotNull(dataSource, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable subscriptions = listItem.component.getDisposables();
        Preconditions.checkNotNull(subscriptions, "Cannot return null from a non-@Nullable component method");
        AppContextHolder appContextHolder = listItem.component.getAppContextHolder();
        Preconditions.checkNotNull(appContextHolder, "Cannot return null from a non-@Nullable component method");
        // A new view model is created on every injection, so no state from an earlier view model
        // instance carries over.
        viewModel = new IdeasNominationViewModel(
                dataSource,
                subscriptions,
                appContextHolder
        );
        lifecycleRegistry = listItem.viewModelProvider.get();
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        // Index 0 only stores each comment in rejectComment; nothing is drawn until a rejected row
        // is tapped.
        getViewModel().rejectionComment.observe(this, new IndexedObserver<>(0, this));

        getViewModel().openDetailsEvent.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(final Object o) {
                // getContentIfNotHandled yields the payload only once per event, so a repeated
                // delivery returns null and opens nothing.
                Triple name = (Triple) ((Event) o).getContentIfNotHandled();
                if (name != null) {
                    // Rejected rows show the comment dialog; every other status opens the detail
                    // screen with the same triple.
                    if (rejected) {
                        final Context context = itemView.getContext();
                        Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCanceledOnTouchOutside(true);
                        // The content view must be set before the findViewById calls below, or
                        // those lookups find nothing.
                        dialog.setContentView(R.layout.rejection_dialog);
                        Window window = dialog.getWindow();
                        // A missing window throws through throwNpe instead of failing later at
                        // setBackgroundDrawable.
                        if (window == null)
                            Intrinsics.throwNpe();

                        Context context1 = itemView.getContext();
                        window.setBackgroundDrawable(ContextCompat.getDrawable(
                                context1,
                                R.drawable.background_dialog_all_rounded));
                        AppCompatTextView rejectComment = (AppCompatTextView) dialog.findViewById(R.id.tvRejectComment);
                        ImageView ivRemoveResume = (ImageView) dialog.findViewById(R.id.ivRemoveResume);

                        SharedDatabase sharedDatabase = SharedDatabase.getInstance(itemView.getContext());
                        Intrinsics.checkNotNullExpressionValue(sharedDatabase, "SharedDatabase.getInstance(itemView.context)");
                        // Color.parseColor throws IllegalArgumentException if the stored theme
                        // colour is not a parsable colour string.
                        ivRemoveResume.setColorFilter(Color.parseColor(sharedDatabase.getThemeColor()));
                        Intrinsics.checkNotNullExpressionValue(rejectComment, "rejectComment");
                        rejectComment.setText(IdeasNominationViewHolder.this.rejectComment);
                        SharedDatabase sharedDatabase2 = SharedDatabase.getInstance(itemView.getContext());
                        Intrinsics.checkNotNullExpressionValue(sharedDatabase2, "SharedDatabase.getInstance(itemView.context)");
                        // This second filter, with SRC_IN, replaces the one set above, so the
                        // close icon takes the theme colour in its own shape.
                        ivRemoveResume.setColorFilter(Color.parseColor(sharedDatabase2.getThemeColor()), PorterDuff.Mode.SRC_IN);
                        ivRemoveResume.setOnClickListener(new DismissDialogListener(dialog));
                        android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
                        android.view.Window w = dialog.getWindow();
                        if (w == null) {
                            Intrinsics.throwNpe();
                        }
                        Intrinsics.checkNotNullExpressionValue(w, "dialog.window!!");

                        // Copying the current attributes first keeps every other window setting,
                        // so only the size, gravity and animation change.
                        lp.copyFrom(w.getAttributes());

                        // Both dimensions wrap the dialog's content, and the dialog is centred on
                        // screen.
                        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                        lp.gravity = Gravity.CENTER;

                        lp.windowAnimations = R.style.DialogAnimation;

                        Window wd = dialog.getWindow();
                        if (wd == null) {
                            Intrinsics.throwNpe();
                        }
                        Intrinsics.checkNotNullExpressionValue(wd, "dialog.window!!");

                        // The attributes are applied before show so the dialog first appears with
                        // this size, position and animation.
                        wd.setAttributes(lp);
                        dialog.show();

                    } else {
                        ideasAwardNominationDetailOnItemClick(name);
                    }
                }
            }
        });
        getViewModel().imageUrl.observe(this, new IndexedObserver<>(1, this));
        getViewModel().nominationTitle.observe(this, new IndexedObserver<>(2, this));
        getViewModel().nominationStatus.observe(this, new IndexedObserver<>(3, this));
        getViewModel().createdDate.observe(this, new IndexedObserver<>(4, this));
    }

    @Override
    public void setupView(View view) {
        View itemView = this.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        ((ConstraintLayout) itemView.findViewById(R.id.constraintLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                IdeasNominationViewModel viewModel = getViewModel();

                // Taps are ignored until the view model holds both a nomination and a user id;
                // only then is a one-shot event posted.
                NominationItem nomination = viewModel.data.getValue();
                if (nomination != null) {
                    if (viewModel.userId.getValue() != null) {
                        // The triple is title, id and the fixed tag my_nominations, in the order
                        // ideasAwardNominationDetailOnItemClick unpacks it.
                        viewModel.openDetailsEvent.setValue(new Event<>(new Triple<>(nomination.nomination_title, nomination.id, "my_nominations")));
                    }
                }
            }
        });
    }

    /**
     * Opens the detail activity from the triple. The second element must be a Number, which is
     * narrowed to an int id. A null title or type throws in checkNotNullParameter before any
     * intent is built.
     */
    private void ideasAwardNominationDetailOnItemClick(Triple nominationItem) {
        Context context = itemView.getContext();

        String title = (String) nominationItem.getFirst();
        int ideasID = ((Number) nominationItem.getSecond()).intValue();
        String myType = (String) nominationItem.getThird();

        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(myType, "type");
        final Intent intent = new Intent(context, IdeasAwardDetailActivity.class);
        // The id travels as an int extra, next to the type tag and title as strings.
        intent.putExtra("ideasID", ideasID);
        intent.putExtra("my_type", myType);
        intent.putExtra("title", title);
        itemView.getContext().startActivity(intent);
    }
}
