package unnamed;

import java.nio.charset.StandardCharsets;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Efficiently reads a {@code LF}- or {@code CRLF}-delimited line from an
 * {@link InputStream}. Lines returned by {@code readLine()} do not contain
 * the line terminator.
 */
public class LineReader implements Closeable {
    private static final byte CR = '\r';
    private static final byte LF = '\n';

    public final InputStream in;
    public final Charset charset;

    /*
     * Buffered data is stored in {@code buf}. As long as no exception occurs, 0
     * <= {@code pos} <= {@code end} and the data in the range {@code pos <= x
     * < end} is available for reading.
     */

    public byte[] buf;
    public int pos;
    public int end;

    /**
     * Constructs a new {@code LineReader} with an 8192-byte line buffer and the
     * specified charset.
     *
     * @param in the {@code InputStream} to read data from.
     * @param charset the encoding charset used to decode bytes.
     * @throws NullPointerException if {@code charset} is null.
     * @throws IllegalArgumentException if the specified charset is not supported.
     */
    public LineReader(InputStream in, Charset charset) {
        if (charset == null) {
            throw new NullPointerException();
        }
        // Only a charset equal to StandardCharsets.US_ASCII is accepted. Any other charset fails here
        // instead of during decoding.
        if (!charset.equals(StandardCharsets.US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.in = in;
        this.charset = charset;
        buf = new byte[8192];
    }

    /**
     * Closes this reader. This implementation closes the underlying source. This
     * method is idempotent.
     */
    @Override
    public void close() throws IOException {
        // Locks on the stream, as readLine does, so a close cannot interleave with a read. A null
        // buf marks the reader closed, which makes later calls do nothing.
        synchronized (in) {
            if (buf != null) {
                buf = null;
                in.close();
            }
        }
    }

    /**
     * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"}.
     * This method can be called again after it has thrown an exception.
     *
     * @return the next line not including the line-termination characters.
     * @throws IOException if the stream is exhausted or an I/O error occurred.
     */
    public String readLine() throws IOException {
        synchronized (in) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }

            // Read more data if we are at the end of the buffered data.
            // Though it's an error to read after an exception, we will let {@code fillBuf()}
            // throw again if that happens; thus we need to handle end == -1 as well as end == pos.
            if (pos >= end) {
                fillBuf();
            }
            // Try to find LF in the buffered data and return the line if successful.
            for (int i = pos; i != end; ++i) {
                if (buf[i] == LF) {
                    // The CR is dropped only when it lies inside this line. The i != pos test
                    // keeps the check from reading the byte before pos. Example: bytes "ab\r\n"
                    // from pos 0 put LF at 3, so the line is "ab" and pos becomes 4.
                    int lineEnd = (i != pos && buf[i - 1] == CR) ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    // A CR that ended one fill, with its LF starting the next, sits at the end of
                    // out. Example: "ab\r" has count 3 and gives "ab".
                    int length = (count > 0 && buf[count - 1] == CR) ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                out.write(buf, pos, end - pos);
                // Mark unterminated line in case fillBuf throws EOFException or IOException.
                end = -1;
                fillBuf();
                // Try to find LF in the buffered data and return the line if successful.
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == LF) {
                        // When the LF is the first byte of the new fill, there is nothing left to
                        // append.
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * Reads new input data into the buffer. Call only with pos == end or end == -1,
     * depending on the desired outcome if the function throws.
     */
    public final void fillBuf() throws IOException {
        // Overwrites the whole buffer from index 0. On end of stream it throws before touching pos
        // and end, so the end = -1 mark survives for a retry.
        int result = in.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }
}
