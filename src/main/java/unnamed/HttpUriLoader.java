/*
 * Lets Glide load http and https Uris by converting each Uri to a CacheableUrl and delegating to
 * whichever loader Glide has for CacheableUrl-to-InputStream. The Factory obtains that delegate
 * from the MultiModelLoaderFactory when Glide builds the loader.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class HttpUriLoader implements ModelLoader<Uri, InputStream> {
  /**
   * Factory for {@link HttpUriLoader}s.
   */
  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new HttpUriLoader(multiFactory.build(CacheableUrl.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }

  }

  public final ModelLoader<CacheableUrl, InputStream> delegate;

  public HttpUriLoader(ModelLoader<CacheableUrl, InputStream> urlLoader) {
    this.delegate = urlLoader;
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(Uri uri, int width, int height,
      Options options) {
    // The whole Uri string becomes the URL, including its query and fragment, and the size and
    // options pass through unchanged.
    return delegate.buildLoadData(new CacheableUrl(uri.toString()), width, height, options);
  }

  @Override
  public boolean handles(Uri uri) {
    // The match is exact and case-sensitive, so "HTTP" is rejected, and a Uri with no scheme
    // (null) is never handled.
    return supportedSchemes.contains(uri.getScheme());
  }

  /**
   * Read-only after static initialisation, so no caller can add schemes.
   */
  public static final Set<String> supportedSchemes;

  static {
    Set<String> schemes = new HashSet<>(Arrays.asList("http", "https"));
    supportedSchemes = Collections.unmodifiableSet(schemes);
  }
}
