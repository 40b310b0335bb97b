/*
 * Unchecked wrapper that carries a throwable raised by outside code as its cause.
 */
package unnamed;

public final class UnexpectedCodeException extends RuntimeException {
    public static final long serialVersionUID = -7530898992688511851L;

    public UnexpectedCodeException(Throwable cause) {
        super("Unexpected exception thrown by non-Glide code", cause);
    }
}
