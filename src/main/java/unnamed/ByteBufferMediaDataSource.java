/*
 * Serves media reads straight from one ByteBuffer and reports the buffer's limit as the data size.
 */
package unnamed;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * MediaDataSource that reads from a byte buffer.
 */
public class ByteBufferMediaDataSource extends MediaDataSource {

    public final ByteBuffer buffer;

    public ByteBufferMediaDataSource(z90.d owner, ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    public void close() {
    }

    @Override
    public long getSize() {
        return buffer.limit();
    }

    @Override
    public int readAt(long position, byte[] destBuffer, int offset, int size) {
        // readAt moves the buffer's own position to the requested offset, then copies at most what
        // remains before the limit. With a limit of 100, reading 20 bytes at 90 copies 10 and
        // returns 10. Any position of 100 or more returns -1 for end of data.
        if (position >= buffer.limit()) {
            return -1;
        }
        ((Buffer) buffer).position((int) position);
        int bytesToRead = Math.min(size, buffer.remaining());
        buffer.get(destBuffer, offset, bytesToRead);
        return bytesToRead;
    }

}
