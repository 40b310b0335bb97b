/*
 * Adapts a Glide Encoder to the DiskCache.Writer callback: it holds the data and options, and
 * write passes them with the target file to the encoder, returning the encoder's success flag.
 */
package unnamed;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;

public class DataFetchRequest<DataType> implements DiskCache.Writer {
  public final  Encoder<DataType> fetcher;
  public final DataType data;
  public final Options options;

  public DataFetchRequest(Encoder<DataType> fetcher, DataType data, Options options) {
    this.fetcher = fetcher;
    this.data = data;
    this.options = options;
  }

  @Override
  public boolean write(java.io.File file) {
    return fetcher.encode(data, file, options);
  }


}
