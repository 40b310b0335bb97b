/*
 * Adapts a Glide decoder that produces a Bitmap into one that produces a BitmapDrawable. Both
 * handles and decode pass the source and options straight to the wrapped decoder. decode then
 * wraps the decoded bitmap with the Resources given at construction.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.util.Preconditions;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
    public final Resources resources;
    public final ResourceDecoder<DataType, Bitmap> bitmapDecoder;

    public BitmapDrawableDecoder(Resources resources2, ResourceDecoder<DataType, Bitmap> resourceDecoder) {
        Preconditions.checkNotNull(resources2, "Argument must not be null");
        this.resources = resources2;
        Preconditions.checkNotNull(resourceDecoder, "Argument must not be null");
        this.bitmapDecoder = resourceDecoder;
    }

    @Override
    public boolean handles(DataType source, Options options) throws IOException {
        return this.bitmapDecoder.handles(source, options);
    }

    @Override
    public Resource<BitmapDrawable> decode(DataType source, int width, int height, Options options) throws IOException {
        // LazyBitmapDrawableResource.obtain returns null when the wrapped decoder returns null, so
        // a failed bitmap decode stays a null result rather than a drawable.
        return LazyBitmapDrawableResource.obtain(this.resources, this.bitmapDecoder.decode(source, width, height, options));
    }
}
