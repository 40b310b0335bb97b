/*
 * Forwards a click to the holder's item listener with the bound item's pk, so target must be an
 * ItemViewHolder and data an ItemModel.
 */
package unnamed;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public final Object data;
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        // Kinds 0 and 1 act the same, and any other kind throws a NullPointerException through
        // throw null.
        if (this.kind != 0 && this.kind != 1) {
            throw null;
        }
        ((ItemViewHolder) this.target).listener.onItemSelected(((ItemModel) this.data).pk);
    }

    public ClickHandler(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.data = obj2;
    }
}
