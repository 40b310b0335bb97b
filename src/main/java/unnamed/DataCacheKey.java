/*
 * Combines two Glide keys into one cache key: the disk-cache digest is fed the source key and then
 * the signature, and equality and hashing use both keys, so two instances match only when both
 * parts match.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A cache key made of a source key and a signature.
 */
public final class DataCacheKey implements Key {
    public final Key sourceKey;
    public final Key signature;

    public DataCacheKey(Key sourceKey,
                        Key originalKey){
        this.sourceKey = sourceKey;
        signature = originalKey;
    }

    @Override
    public void updateDiskCacheKey( MessageDigest messageDigest) {
        // Order matters here: swapping these two calls gives a different digest, so entries
        // already written to the disk cache under the old order would no longer be found.
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals( Object o) {
        if (o instanceof DataCacheKey) {
            DataCacheKey other = (DataCacheKey) o;
            return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);

        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = sourceKey.hashCode();
        result = 31 * result + signature.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return  AppUtils.newStringBuilder("DataCacheKey{sourceKey=")
                .append(sourceKey)
                .append(", signature=")
                .append(signature)
                .append('}')
                .toString();
    }
}
