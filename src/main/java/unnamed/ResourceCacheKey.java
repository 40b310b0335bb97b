package unnamed;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** Used as a combined cache key for an item in the resource cache. */
public final class ResourceCacheKey implements r40 {

  /**
   * Caches the name bytes per decoded class, so getName().getBytes runs only on a miss; the cache
   * holds 50 entries.
   */
  public static final hd0<Class<?>, byte[]> typeNameBytesCache = new hd0<>(50L);

  public final t60 arrayPool;

  public final r40 sourceKey;
  public final r40 signature;
  public final int width;
  public final int height;

  public final t40 options;
  public final x40<?> transformation;
  public final Class<?> decodedResourceClass;

  public ResourceCacheKey(
      final t60 arrayPool,
      final r40 sourceKey,
      final r40 signature,
      final int width,
      final int height,
      final x40<?> transformation,
      final Class<?> decodedResourceClass,
      final t40 options) {
    this.arrayPool = arrayPool;

    this.sourceKey = sourceKey;
    this.signature = signature;
    this.width = width;
    this.height = height;
    this.transformation = transformation;
    this.decodedResourceClass = decodedResourceClass;
    this.options = options;
  }

  /**
   * Feeds the digest in a fixed order: signature, source key, width and height, transformation
   * when present, options, class name. Changing the order changes every key.
   */
  @Override
  public void b(final MessageDigest messageDigest) {
    // An 8-byte buffer from the pool holds width and height as two big-endian ints, e.g. 100x200
    // gives 00 00 00 64 00 00 00 C8.
    byte[] data = arrayPool.e(8, byte[].class);

    ByteBuffer.wrap(data).putInt(width).putInt(height).array();
    signature.b(messageDigest);
    sourceKey.b(messageDigest);
    messageDigest.update(data);

    if (transformation != null) {
      transformation.b(messageDigest);
    }
    options.b(messageDigest);

    byte[] resourceClassBytes = typeNameBytesCache.a(decodedResourceClass);
    if (resourceClassBytes == null) {
      resourceClassBytes = decodedResourceClass.getName().getBytes(r40.a);
      typeNameBytesCache.d(decodedResourceClass, resourceClassBytes);
    }
    messageDigest.update(resourceClassBytes);

    // The borrowed buffer goes back to the pool only after the digest has read it.
    arrayPool.f(data);
  }

  /**
   * A null transformation equals only another null, via kd0.c; the other fields are assumed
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
        && kd0.c(transformation, other.transformation)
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
    // A null transformation is skipped instead of adding 0, matching the digest which also omits
    // it.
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
