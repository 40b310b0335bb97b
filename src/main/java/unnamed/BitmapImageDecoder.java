/*
 * Decodes an ImageDecoder.Source into a pooled bitmap resource, sizing and configuring the decode
 * from the request options. decodeSource reads the options first, and the header listener applies
 * them once the source's real size and color space are known. The listener picks the allocator,
 * memory policy, target size and color space. The bitmap is then wrapped with the pool of the
 * concrete subclass, which must be a PooledBitmapDecoder.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import java.io.IOException;

public abstract class BitmapImageDecoder<T> implements ResourceDecoder {
    public final HardwareConfigState hardwareConfigState = HardwareConfigState.getInstance();

    @Override
    public Resource decode(Object obj, int width, int height, Options options) throws IOException {
        // The object must be an ImageDecoder.Source, because the cast fails for anything else.
        return decodeSource((ImageDecoder.Source) obj, width, height, options);
    }

    @Override
    public boolean handles(Object obj, Options options) throws IOException {
        ImageDecoder.Source source = (ImageDecoder.Source) obj;
        // Every Source is accepted; no input is rejected at this step.
        return true;
    }

    public final Resource<T> decodeSource(ImageDecoder.Source source, final int width, final int height, Options options) throws IOException {
        final DecodeFormat decodeFormat = (DecodeFormat) options.get(Downsampler.DECODE_FORMAT);
        final DownsampleStrategy downsampleStrategy = (DownsampleStrategy) options.get(DownsampleStrategy.OPTION);
        // A missing hardware-config option counts as false, so hardware bitmaps are allowed only
        // when the option is explicitly true.
        final boolean isHardwareConfigAllowed = options.get(Downsampler.ALLOW_HARDWARE_CONFIG) != null && ((Boolean) options.get(Downsampler.ALLOW_HARDWARE_CONFIG)).booleanValue();
        final PreferredColorSpace preferredColorSpace = (PreferredColorSpace) options.get(Downsampler.PREFERRED_COLOR_SPACE);

        ImageDecoder.OnHeaderDecodedListener listener;
        listener = new ImageDecoder.OnHeaderDecodedListener() {
            @Override // android.graphics.ImageDecoder.OnHeaderDecodedListener
            @SuppressLint({"Override"})
            public void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source decoderSource) {
                if (BitmapImageDecoder.this.hardwareConfigState.isHardwareConfigAllowed(width, height, isHardwareConfigAllowed, false)) {
                    // ImageDecoder allocator 3 is ALLOCATOR_HARDWARE and 1 is ALLOCATOR_SOFTWARE,
                    // chosen from the size and the hardware-config flag.
                    imageDecoder.setAllocator(3);
                } else {
                    imageDecoder.setAllocator(1);
                }
                if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
                    // Policy 0 is MEMORY_POLICY_LOW_RAM, which lets the decoder save memory when
                    // RGB_565 is preferred.
                    imageDecoder.setMemorySizePolicy(0);
                }
                imageDecoder.setOnPartialImageListener(new ImageDecoder.OnPartialImageListener() {
                    @Override // android.graphics.ImageDecoder.OnPartialImageListener
                    public boolean onPartialImage(ImageDecoder.DecodeException decodeException) {
                        // Returning false means an incomplete image fails the decode with an
                        // exception rather than giving a partly filled bitmap.
                        return false;
                    }
                });
                Size size = imageInfo.getSize();
                // Integer.MIN_VALUE as a requested dimension stands for the source's own size.
                int targetWidth = width == Integer.MIN_VALUE ? size.getWidth() : width;
                int targetHeight = height == Integer.MIN_VALUE ? size.getHeight() : height;
                // For example, with a 4000x3000 source and a 1000x750 request, a strategy factor
                // of 0.25 gives a rounded target of 1000x750.
                float scaleFactor = downsampleStrategy.getScaleFactor(size.getWidth(), size.getHeight(), targetWidth, targetHeight);
                int round = Math.round(size.getWidth() * scaleFactor);
                int round2 = Math.round(scaleFactor * size.getHeight());
                if (Log.isLoggable("ImageDecoder", 2)) {
                    size.getWidth();
                    size.getHeight();
                }
                imageDecoder.setTargetSize(round, round2);
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 28) {
                    // Display P3 is used only when it is preferred and the source reports a
                    // wide-gamut color space; every other case decodes to sRGB.
                    boolean useDisplayP3 = preferredColorSpace == PreferredColorSpace.DISPLAY_P3 && imageInfo.getColorSpace() != null && imageInfo.getColorSpace().isWideGamut();
                    imageDecoder.setTargetColorSpace(ColorSpace.get(useDisplayP3 ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
                } else if (sdkInt >= 26) {
                    imageDecoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
                }
            }
        };
        // Subclasses that are not PooledBitmapDecoder fail here with a ClassCastException before
        // any decoding starts.
        PooledBitmapDecoder pooledDecoder = (PooledBitmapDecoder) this;
        Bitmap decodeBitmap = ImageDecoder.decodeBitmap(source, listener);
        if (Log.isLoggable("BitmapImageDecoder", 2)) {
            decodeBitmap.getWidth();
            decodeBitmap.getHeight();
        }
        return (Resource<T>) new BitmapResource(decodeBitmap, pooledDecoder.pool);
    }
}
