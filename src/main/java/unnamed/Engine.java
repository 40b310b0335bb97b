/*
 * Maps a Glide Key to a File and stores data under a key through a callback.
 */
package unnamed;

import com.bumptech.glide.load.Key;

import java.io.File;

public interface Engine {
  interface StoreListener {}

  interface StoreCallback {}

  File fileFor(Key key);

  void store(Key key, StoreCallback callback);
}
