package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * An object that has an identifier.
 */
public abstract class Identifiable {
    public final String id;

    public Identifiable(String id) {
        // A null id throws at once, so getIdentifier never returns null.
        if (id == null) {
            Intrinsics.checkNotNullParameter(null, "id");
            throw null;
        }
        this.id = id;
    }

    /**
     * Get the identifier of this object.
     *
     * @return the identifier of this object
     */
    public String getIdentifier() {
        return this.id;
    }
}
