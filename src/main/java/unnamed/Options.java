package unnamed;

import java.security.MessageDigest;

/**
 * Option values held in cd0, keyed by s40; equality and hashing delegate entirely to that map.
 */
public final class Options implements r40 {
    public final qi<s40<?>, Object> values = new cd0();

    @Override
    public final void b(MessageDigest digest) {
        for (int i = 0; i < values.i; i++) {
            s40<?> key = (s40<?>) values.h(i);
            Object value = values.l(i);

            s40.b updater =
                    key.b;
            // The key's byte form is computed once and cached on the key for later digests.
            if (key.d == null) {
                key.d = key.c.getBytes(r40.a);
            }
            updater.a(key.d, value, digest);
        }
    }

    /** Returns the value for the given option or the option's default value if none exists. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(s40<T> option) {
        // Checks that the key is present rather than testing for null, so an explicitly stored
        // null is returned instead of the default.
        return values.e(option) >= 0 ? (T) values.getOrDefault(option, null) : option.a;
    }

    public void putAll(Options other) {
        values.i(other.values);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return AppUtils.toStringBuilder("Options{values=").append(values).append('}').toString();
    }
}
