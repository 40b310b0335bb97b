/*
 * Four fixed caching policies for Glide loads. Each answers four yes/no checks: raw data, decoded
 * resources, a data source, and a decoded result given its source and encode strategy. NONE
 * refuses all four; DATA accepts only data checks, RESOURCE only resource checks, and AUTOMATIC
 * both, with narrower source rules.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;

public abstract class CacheStrategy {
  /** Every check returns false. */
  public static final CacheStrategy NONE = new CacheStrategy() {
    @Override
    public boolean isDataCacheable() {
      return false;
    }

    @Override
    public boolean isResourceCacheable() {
      return false;
    }

    @Override
    public boolean isDecodedCacheable(boolean isFromAlternateCacheKey, DataSource dataSource,
        EncodeStrategy encodeStrategy) {
      return false;
    }

    @Override public boolean isCacheableFor(DataSource dataSource) {
      return false;
    }
  };

  public static final CacheStrategy DATA = new CacheStrategy() {
    @Override
    public boolean isDataCacheable() {
      return true;
    }

    @Override
    public boolean isResourceCacheable() {
      return false;
    }

    @Override
    public boolean isDecodedCacheable(boolean isFromAlternateCacheKey, DataSource dataSource,
        EncodeStrategy encodeStrategy) {
      return false;
    }

    @Override public boolean isCacheableFor(DataSource dataSource) {
      // Refuses data already read from the data disk cache or from memory, so REMOTE, LOCAL and
      // RESOURCE_DISK_CACHE return true.
      return dataSource != DataSource.DATA_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
    }
  };

  public static final CacheStrategy RESOURCE = new CacheStrategy() {
    @Override
    public boolean isDataCacheable() {
      return false;
    }

    @Override
    public boolean isResourceCacheable() {
      return true;
    }

    @Override
    public boolean isDecodedCacheable(boolean isFromAlternateCacheKey, DataSource dataSource,
        EncodeStrategy encodeStrategy) {
      // Ignores the alternate-key flag and encode strategy and refuses only results from the
      // resource disk cache or memory; for example, REMOTE with any strategy gives true.
      return dataSource != DataSource.RESOURCE_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
    }

    @Override public boolean isCacheableFor(DataSource dataSource) {
      return false;
    }
  };

  public static final CacheStrategy AUTOMATIC = new CacheStrategy() {
    @Override
    public boolean isDataCacheable() {
      return true;
    }

    @Override
    public boolean isResourceCacheable() {
      return true;
    }

    @Override
    public boolean isDecodedCacheable(boolean isFromAlternateCacheKey, DataSource dataSource,
        EncodeStrategy encodeStrategy) {
      // True only for TRANSFORMED results whose source is LOCAL, or DATA_DISK_CACHE under an
      // alternate key; for example, DATA_DISK_CACHE with isFromAlternateCacheKey false gives
      // false.
      return ((isFromAlternateCacheKey && dataSource == DataSource.DATA_DISK_CACHE)
          || (dataSource == DataSource.LOCAL)) && encodeStrategy == EncodeStrategy.TRANSFORMED;
    }

    @Override public boolean isCacheableFor(DataSource dataSource) {
      // Only REMOTE passes; LOCAL and both cache sources return false under this policy.
      return dataSource == DataSource.REMOTE;
    }

  };

  public abstract boolean isDataCacheable();

  public abstract boolean isResourceCacheable();

  public abstract boolean isCacheableFor(DataSource dataSource);

  public abstract boolean isDecodedCacheable(boolean isFromAlternateCacheKey,
      DataSource dataSource, EncodeStrategy encodeStrategy);
}
