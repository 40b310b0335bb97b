/*
 * Decodes each input stream into an image when called, keeping a null entry wherever a stream is
 * null so the output lines up index by index with the input, and returns the list wrapped in a
 * Single.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ImageStreamsLoader<V> implements Callable {
  public final SubmitViewModel bitmapPool;
  public final ArrayList streams;

  @Override
  public Object call() {
    final Iterable streams = this.streams;
    // Presized to the collection's size, or 10 when the iterable is not a Collection.
    final ArrayList decoded = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(streams, 10));

    for (final InputStream stream : (Iterable<InputStream>) streams) {
      decoded.add(stream != null ? ImageStreamDecoder.Companion.decode(stream, this.bitmapPool.context, 500) : null);
    }

    return io.reactivex.Single.just(decoded);
  }

  public ImageStreamsLoader(final SubmitViewModel bitmapPool, final ArrayList streams) {
    this.bitmapPool = bitmapPool;
    this.streams = streams;
  }
}
