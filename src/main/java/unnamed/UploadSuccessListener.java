package unnamed;

/** Told when the upload success sheet is closed. */
public interface UploadSuccessListener {
    /**
     * Carries no result; the sheet only reports that it has been closed.
     */
    void onClose();
}
