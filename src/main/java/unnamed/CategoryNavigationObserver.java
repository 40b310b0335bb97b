/*
 * Turns a one-shot navigation event from a category row into an activity launch, and the index
 * picks the target: 0 for the ideas-award nomination screen, 1 for the thumbs-up-boss screen. Each
 * event carries a Triple of icon, name and id, which the row's click handler fills in that order.
 * The activity starts from the row view's context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import kotlin.Triple;

import nomination.ideasaward.IdeasAwardNominationAndReviewActivity;
import nomination.thumbsupboss.ThumbsUpBossActivity;

public final class CategoryNavigationObserver<T> implements Consumer {
    public final int index;
    public final Object holder;

    @Override
    public final void onChanged(Object event) {
        switch (this.index) {
            case 0:
                // If the event yields no content, nothing is launched. The Integer id is unboxed,
                // so a null third element would throw.
                Triple<String, String, Integer> categoryTuple = (Triple) ((Event) event).getContent();
                if (categoryTuple != null) {
                    View view = ((NominationCategoryViewHolder) this.holder).itemView;
                    Context context2 = view.getContext();
                    // The companion factory gets icon, name and id in Triple order, plus a fixed
                    // false.
                    Intent intent = IdeasAwardNominationAndReviewActivity.Companion.newIntent(context2, categoryTuple.getFirst(), categoryTuple.getSecond(), categoryTuple.getThird().intValue(), false);
                    View view2 = ((NominationCategoryViewHolder) this.holder).itemView;
                    view2.getContext().startActivity(intent);
                    return;
                }
                return;
            case 1:
                Triple<String, String, Integer> categoryTuple2 = (Triple) ((Event) event).getContent();
                if (categoryTuple2 != null) {
                    View view3 = ((NominationCategoryViewHolder) this.holder).itemView;
                    Context context3 = view3.getContext();
                    String str = categoryTuple2.getFirst();
                    String str2 = categoryTuple2.getSecond();
                    int intValue = categoryTuple2.getThird().intValue();
                    // The thumbs-up-boss screen gets its data as three extras, keyed categoryIcon,
                    // categoryName and categoryId.
                    Intent intent = new Intent(context3, ThumbsUpBossActivity.class);
                    intent.putExtra("categoryIcon", str);
                    intent.putExtra("categoryName", str2);
                    intent.putExtra("categoryId", intValue);
                    View view4 = ((NominationCategoryViewHolder) this.holder).itemView;
                    view4.getContext().startActivity(intent);
                    return;
                }
                return;
            default:
                // Any other index throws a NullPointerException.
                throw null;
        }
    }

    public CategoryNavigationObserver(int i, Object obj) {
        this.index = i;
        this.holder = obj;
    }
}
