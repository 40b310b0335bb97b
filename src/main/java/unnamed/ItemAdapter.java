/*
 * List adapter whose view type follows the class of each current item: 0 for EmptyDataHolder, 1
 * for ItemDataHolder and -1 otherwise. It also holds text style values and an identifier-based
 * diff callback.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.recyclerview.widget.DiffUtil;

public final class ItemAdapter extends BaseListAdapter<Identifiable, BaseListAdapter.Holder> {
    public Typeface typeface;
    public int titleSize;
    public int subtitleSize;
    public int titleColor;
    public int subtitleColor;
    public int margin;
    public int spacing;
    public final DiffUtil.ItemCallback<Identifiable> diffCallback = new ItemDiffCallback();

    @Override
    public int getItemViewType(int i) {
        // Reads from the differ's current list, so the position must be valid for the most
        // recently submitted list.
        Identifiable identifiable = (Identifiable) getListDiffer().getCurrentList().get(i);
        if (identifiable instanceof EmptyDataHolder) {
            return 0;
        }
        return identifiable instanceof ItemDataHolder ? 1 : -1;
    }
}
