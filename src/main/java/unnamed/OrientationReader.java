package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

/**
 * Reads an image orientation from a header parser; may throw on read errors.
 */
public interface OrientationReader {
    int readOrientation(ImageHeaderParser imageHeaderParser) throws IOException;
}
