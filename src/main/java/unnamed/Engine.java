package unnamed;

import java.io.File;

/**
 * Cache engine that maps a key to its file and stores data under a key with a callback.
 */
public interface Engine {
  interface StoreListener {}

  interface StoreCallback {}

  File fileFor(CacheKey key);

  void store(CacheKey key, StoreCallback callback);
}
