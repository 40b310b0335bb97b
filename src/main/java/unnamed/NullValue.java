/*
 * Null value for the zzap interface. It converts to the string "null", the number 0.0 and false,
 * returns no iterator, and throws when asked for a function by name. All instances are equal and
 * share hash 1.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;
import java.util.Iterator;
import java.util.List;

public final class NullValue implements zzap {

    @Override
    public final String zzi() {
        return "null";
    }

    @Override
    public final Double zzh() {
        return 0.0;
    }

    @Override
    public final Boolean zzg() {
        return Boolean.FALSE;
    }

    @Override
    public final Iterator<zzap> zzl() {
        // Returns null rather than an empty iterator, so callers must check before iterating.
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return obj instanceof NullValue;
    }

    @Override
    public final int hashCode() {
        return 1;
    }

    @Override
    public final zzap zzbU(String name, zzg scope, List list) {
        // Example: asking for function "foo" throws with message "null has no function foo".
        IllegalStateException illegalStateException = new IllegalStateException(String.format("null has no function %s", new Object[]{name}));
        throw illegalStateException;
    }

    @Override
    public final zzap zzd() {
        // Returns the constant zzg from the zzap interface instead of creating a new object.
        return zzap.zzg;
    }
}
