/*
 * Click handler that takes fragment.t()'s first visible position plus one and, only if that index
 * is below the adapter's item count, passes mListAdapter.a(index) to fragment.v.
 */
package unnamed;

import android.view.View;

public class NextItemClickListener implements View.OnClickListener {

    public final w42 fragment;
    public final i52 mListAdapter;
    public NextItemClickListener(w42 listFragment, i52 mListAdapter) {

        this.fragment = listFragment;
        this.mListAdapter = mListAdapter;
    }

    @Override
    public void onClick(View v) {
        int nextItem = fragment.t().findFirstVisibleItemPosition() + 1;
        if (nextItem < fragment.o.getAdapter().getItemCount())
            fragment.v(mListAdapter.a(nextItem));
    }
}
