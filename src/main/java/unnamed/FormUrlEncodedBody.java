/*
 * Request body for form-encoded pairs whose names and values are written as they are, with no
 * further escaping.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;
import okio.Buffer;
import okio.BufferedSink;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public final class FormUrlEncodedBody extends RequestBody {
    public static final MediaType CONTENT_TYPE = MediaType.get("application/x-www-form-urlencoded");
    public final List<String> encodedNames;
    public final List<String> encodedValues;

    /**
     * Both lists are copied as immutable lists, and they must be the same length because values
     * are read by the names' index.
     */
    public FormUrlEncodedBody(List<String> list, List<String> list2) {
        this.encodedNames = Util.immutableList(list);
        this.encodedValues = Util.immutableList(list2);
    }

    /**
     * One routine serves both length and writing: in count mode it writes into a throwaway buffer
     * and returns its size, otherwise it writes into the sink's buffer and returns 0.
     */
    public final long writeOrCountBytes( @Nullable BufferedSink sink, boolean countBytes) {
        Buffer buffer = countBytes ? new Buffer() : sink.buffer();
        int size = this.encodedNames.size();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                // Byte 38 is '&', placed before every pair except the first.
                buffer.writeByte(38);
            }
            buffer.writeUtf8(this.encodedNames.get(i));
            // Byte 61 is '='; for example, names [a, bc] and values [1, 2] give "a=1&bc=2", which
            // is 8 bytes.
            buffer.writeByte(61);
            buffer.writeUtf8(this.encodedValues.get(i));
        }
        if (countBytes) {
            long j = buffer.size();
            buffer.clear();
            return j;
        }
        return 0;
    }

    @Override
    public long contentLength() {
        // The length is found by building the whole body once in memory.
        return writeOrCountBytes(null, true);
    }

    @Override 
    public MediaType contentType() {
        return CONTENT_TYPE;
    }

    @Override 
    public void writeTo( BufferedSink sink) throws IOException {
        writeOrCountBytes(sink, false);
    }

    public static final class Builder {
        public final List<String> names = new ArrayList<>();
        public final List<String> values = new ArrayList<>();
        @Nullable
        public final Charset charset = null;

    }
}
