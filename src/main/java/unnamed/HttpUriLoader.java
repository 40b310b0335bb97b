package unnamed;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads http and https URIs by handing their string form to a CacheableUrl loader.
 */
public class HttpUriLoader implements DataLoader<Uri, InputStream> {
  /**
   * Factory for {@link HttpUriLoader}s.
   */
  public static class Factory implements DataLoaderFactory<Uri, InputStream> {
    @Override
    public DataLoader<Uri, InputStream> build(LoaderRegistry multiFactory) {
      return new HttpUriLoader(multiFactory.build(CacheableUrl.class, InputStream.class));
    }

  }

  public final DataLoader<CacheableUrl, InputStream> delegate;

  public HttpUriLoader(DataLoader<CacheableUrl, InputStream> urlLoader) {
    this.delegate = urlLoader;
  }

  @Override
  public DataLoader.LoadResult<InputStream> buildLoad(Uri uri, int width, int height,
      Options options) {
    return delegate.buildLoad(new CacheableUrl(uri.toString()), width, height, options);
  }

  @Override
  public boolean handles(Uri uri) {
    // The scheme must match exactly, case included: a null scheme or "HTTP" is not handled.
    return supportedSchemes.contains(uri.getScheme());
  }

  public static final Set<String> supportedSchemes;

  static {
    Set<String> schemes = new HashSet<>(Arrays.asList("http", "https"));
    // The set is read-only, so callers cannot widen the accepted schemes.
    supportedSchemes = Collections.unmodifiableSet(schemes);
  }
}
