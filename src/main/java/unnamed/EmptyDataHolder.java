/*
 * Identifiable placeholder holding only an id string; it is compared, hashed and printed by that
 * id.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyDataHolder extends Identifiable {

    public final String id;

    @Override
    public String getIdentifier() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof EmptyDataHolder && Intrinsics.areEqual(id, ((EmptyDataHolder) other).id);
        }
        return true;
    }

    @Override
    public int hashCode() {
        String value = this.id;
        // Null-safe, although the constructor never leaves id null.
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return AppUtils.newStringBuilder("PickedDayEmptyDataHolder(id=").append(this.id).append(")").toString();
    }

    /**
     * Bit 1 of flags replaces the given id with the empty string before either super or the field
     * sees it, as the no-argument constructor does; without that bit, a null id throws.
     */
    public EmptyDataHolder(String id, int flags) {
        super((flags & 1) != 0 ? "" : id);
        id = (flags & 1) != 0 ? "" : id;
        if (id == null) {
            Intrinsics.checkNotNullParameter(null, "id");
            throw null;
        } else {
            this.id = id;
        }
    }

    public EmptyDataHolder() {
        this((String) null, 1);
    }
}
