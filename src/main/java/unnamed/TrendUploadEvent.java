package unnamed;

/** Result of a Trend claim upload: 200 with the claim number, or 400 with the server's message. */
public class TrendUploadEvent {
    public final int statusCode;
    public final String message;
    public final int claimNumber;

    /**
     * All fields are final, so each upload result is a new event.
     */
    public TrendUploadEvent(int statusCode, String message, int claimNumber) {
        this.statusCode = statusCode;
        this.message = message;
        this.claimNumber = claimNumber;
    }
}
