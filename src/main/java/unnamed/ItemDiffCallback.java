/*
 * Diff rules for Identifiable lists: two entries are the same item when their identifiers are
 * equal, including when both are null, and unchanged when the objects are equal.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class ItemDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public boolean areItemsTheSame(Object obj, Object obj2) {
        return Intrinsics.areEqual(((Identifiable) obj).getIdentifier(), ((Identifiable) obj2).getIdentifier());
    }

    @Override
    public boolean areContentsTheSame(Object obj, Object obj2) {
        return Intrinsics.areEqual((Identifiable) obj, (Identifiable) obj2);
    }
}
