package unnamed;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

/**
 * Option values held in a CachedHashCodeArrayMap, keyed by Option; equality and hashing delegate entirely to that map.
 */
public final class Options implements Key {
    public final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    @Override
    public final void updateDiskCacheKey(MessageDigest digest) {
        for (int i = 0; i < values.size(); i++) {
            Option<?> key = (Option<?>) values.keyAt(i);
            Object value = values.valueAt(i);

            // The key's byte form is computed once and cached on the key for later digests.
            ((Option<Object>) key).update(value, digest);
        }
    }

    /** Returns the value for the given option or the option's default value if none exists. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Option<T> option) {
        // Checks that the key is present rather than testing for null, so an explicitly stored
        // null is returned instead of the default.
        return values.indexOfKey(option) >= 0 ? (T) values.getOrDefault(option, null) : option.getDefaultValue();
    }

    public void putAll(Options other) {
        values.putAll((SimpleArrayMap<Option<?>, Object>) other.values);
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
        return AppUtils.newStringBuilder("Options{values=").append(values).append('}').toString();
    }
}
