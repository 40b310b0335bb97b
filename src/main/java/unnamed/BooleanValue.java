/*
 * Wraps one boolean as a zzap value. It gives string, number and boolean views of the value,
 * value-based equality, a copy, and toString as its only callable method.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzat;
import com.google.android.gms.internal.measurement.zzg;
import java.util.Iterator;
import java.util.List;

public final class BooleanValue implements zzap {

    public final boolean value;

    public BooleanValue(final Boolean value) {
        // A null Boolean is stored as false, so new BooleanValue(null) equals new
        // BooleanValue(false).
        if (null == value) {
            this.value = false;
        } else {
            this.value = value;
        }
    }

    @Override
    public final String zzi() {
        return Boolean.toString(value);
    }

    @Override
    public final Double zzh() {
        // Numeric view: true gives 1.0 and false gives 0.0.
        return true == value ? 1.0 : 0.0;
    }

    @Override
    public final Boolean zzg() {
        return value;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BooleanValue)) {
            return false;
        }

        final BooleanValue other = (BooleanValue) o;
        return this.value == other.value;

    }

    @Override
    public final int hashCode() {
        // Hashes like the boxed Boolean, so any two instances that equals treats as equal share a
        // hash.
        return Boolean.valueOf(value).hashCode();
    }

    @Override
    public final zzap zzd() {
        // The copy is a new instance built from the same primitive value.
        return new BooleanValue(this.value);
    }

    @Override
    public final zzap zzbU(final String name, final zzg requestBuilder, final List args) {
        // Only the name toString is callable, and it returns "true" or "false" as a zzat without
        // reading args. Any other name throws, so calling foo on true gives the message "true.foo
        // is not a function.".
        if ("toString".equals(name)) {
            return new zzat(Boolean.toString(this.value));
        }
        throw new IllegalArgumentException(String.format("%s.%s is not a function.", Boolean.toString(this.value), name));

    }

    @Override
    public final Iterator<zzap> zzl() {
        return null;
    }

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
