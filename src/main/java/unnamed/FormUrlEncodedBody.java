package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public final class FormUrlEncodedBody extends RequestBody {
    public static final MediaType CONTENT_TYPE = MediaType.a("application/x-www-form-urlencoded");
    public final List<String> encodedNames;
    public final List<String> encodedValues;

    /**
     * Names and values are paired by index. values must be at least as long as names, or writing
     * throws.
     */
    public FormUrlEncodedBody(List<String> list, List<String> list2) {
        this.encodedNames = q94.o(list);
        this.encodedValues = q94.o(list2);
    }

    /**
     * One routine serves both sizing and writing. Counting writes into a scratch buffer and
     * returns its length, while writing goes to the sink and returns 0. Entries are emitted
     * already encoded as name=value, joined by &.
     */
    public final long writeOrCountBytes( @Nullable BufferedSink sink, boolean countBytes) {
        Buffer buffer = countBytes ? new Buffer() : sink.a();
        int size = this.encodedNames.size();
        for (int i = 0; i < size; i++) {
            // Example: names [a,b] and values [1,2] give "a=1&b=2", which is 7 bytes.
            if (i > 0) {
                buffer.c0(38);
            }
            buffer.i0(this.encodedNames.get(i));
            buffer.c0(61);
            buffer.i0(this.encodedValues.get(i));
        }
        if (countBytes) {
            long j = buffer.h;
            // The scratch buffer is cleared after its size has been read.
            buffer.b();
            return j;
        }
        return 0;
    }

    @Override
    public long contentLength() {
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
