/*
 * Identifies a decoded, transformed resource in Glide's resource cache by source key, signature,
 * target width and height, transformation, decoded resource class and options. updateDiskCacheKey
 * feeds these into a MessageDigest in a fixed order, borrowing a byte buffer from the array pool
 * for the size and reusing class-name bytes from a shared LRU cache. equals and hashCode cover the
 * same fields, so a key that matches in memory also produces the same disk digest.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** Used as a combined cache key for an item in the resource cache. */
public final class ResourceCacheKey implements Key {

  /**
   * Shared by every key, holds up to 50 class-to-name-bytes entries so a class name is encoded
   * once until it is evicted.
   */
  public static final LruCache<Class<?>, byte[]> typeNameBytesCache = new LruCache<>(50L);

  public final ArrayPool arrayPool;

  public final Key sourceKey;
  public final Key signature;
  public final int width;
  public final int height;

  public final Options options;
  public final Transformation<?> transformation;
  public final Class<?> decodedResourceClass;

  public ResourceCacheKey(
      final ArrayPool arrayPool,
      final Key sourceKey,
      final Key signature,
      final int width,
      final int height,
      final Transformation<?> transformation,
      final Class<?> decodedResourceClass,
      final Options options) {
    this.arrayPool = arrayPool;

    this.sourceKey = sourceKey;
    this.signature = signature;
    this.width = width;
    this.height = height;
    this.transformation = transformation;
    this.decodedResourceClass = decodedResourceClass;
    this.options = options;
  }

  @Override
  public void updateDiskCacheKey(final MessageDigest messageDigest) {
    // The pool may hand back an array longer than 8 bytes; only the first 8 are written and
    // digested, and the array goes back to the pool at the end of the method.
    byte[] data = arrayPool.get(8, byte[].class);

    // Writes width then height as big-endian ints, so 100 by 200 fills the buffer with 00 00 00 64
    // 00 00 00 C8.
    ByteBuffer.wrap(data).putInt(width).putInt(height).array();
    // Digest order is signature, source key, size, transformation, options, class name; reordering
    // these steps changes every disk key already written.
    signature.updateDiskCacheKey(messageDigest);
    sourceKey.updateDiskCacheKey(messageDigest);
    messageDigest.update(data, 0, 8);

    // A null transformation adds nothing to the digest, so it hashes like a key with no
    // transformation step.
    if (transformation != null) {
      transformation.updateDiskCacheKey(messageDigest);
    }
    options.updateDiskCacheKey(messageDigest);

    // On a miss the name is encoded with Key.CHARSET and stored, so later keys for the same class
    // skip the encoding.
    byte[] resourceClassBytes = typeNameBytesCache.get(decodedResourceClass);
    if (resourceClassBytes == null) {
      resourceClassBytes = decodedResourceClass.getName().getBytes(Key.CHARSET);
      typeNameBytesCache.put(decodedResourceClass, resourceClassBytes);
    }
    messageDigest.update(resourceClassBytes);

    arrayPool.put(data);
  }

  /**
   * A null transformation equals only another null, via Util.bothNullOrEqual; the other fields are assumed
   * non-null.
   */
  @Override
  public boolean equals(final Object o) {
    if (!(o instanceof ResourceCacheKey)) {
      return false;
    }
    ResourceCacheKey other = (ResourceCacheKey) o;
    return height == other.height
        && width == other.width
        && Util.bothNullOrEqual(transformation, other.transformation)
        && decodedResourceClass.equals(other.decodedResourceClass)
        && sourceKey.equals(other.sourceKey)
        && signature.equals(other.signature)
        && options.equals(other.options);
  }

  @Override
  public int hashCode() {
    int result = sourceKey.hashCode();
    result = 31 * result + signature.hashCode();
    result = 31 * result + width;
    result = 31 * result + height;
    // A null transformation adds no term, matching equals, which treats two null transformations
    // as equal.
    if (transformation != null) {
      result = 31 * result + transformation.hashCode();
    }
    result = 31 * result + decodedResourceClass.hashCode();
    result = 31 * result + options.hashCode();
    return result;
  }

  @Override
  public String toString() {

    return "ResourceCacheKey{"
        + "sourceKey="
        + sourceKey
        + ", signature="
        + signature
        + ", width="
        + width
        + ", height="
        + height
        + ", decodedResourceClass="
        + decodedResourceClass
        + ", transformation='"
        + transformation
        + '\''
        + ", options="
        + options
        + '}';
  }
}
