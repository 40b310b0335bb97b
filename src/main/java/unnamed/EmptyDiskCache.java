/*
 * Glide DiskCache that stores nothing: writes and deletes are dropped, and every lookup misses.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

public class EmptyDiskCache implements DiskCache {

    @Override
    public void put(Key key, DiskCache.Writer writer) {
        // Do nothing.
    }

    @Override
    public File get(Key key) {
        // Null tells Glide there is no cached file for the key.
        return null;
    }

    @Override
    public void delete(Key key) {
        // Do nothing.
    }

    @Override
    public void clear() {
        // Do nothing.
    }
}
