package unnamed;

/**
 * What a failed request comes down to: the HTTP code (-1 when unknown, 0 when the server couldn't
 * be reached), a status and the message to show.
 */
public final class ErrorResponse {
    public final int code;
    public final String status;
    public final String message;

    /**
     * Code -1 with an empty status and message, so neither string is null.
     */
    public ErrorResponse() {
        this(-1, "", "");
    }

    public ErrorResponse(int code, String status) {
        this(code, status, "");
    }

    public ErrorResponse(int code, String status, String message) {
        this.code = code;
        this.status = status;
        this.message = message;
    }
}
