package unnamed;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * Encoder of resource handles that can also produce a EncodeStrategy from options.
 */
public interface FetcherFactory<T> extends Encoder<Resource<T>> {
  public abstract EncodeStrategy createFetcher(Options options);
}
