package unnamed;

import java.util.ArrayList;

/**
 * A Trend claim page as the upload screen reads it: each getter gives one field to send.
 */
public interface TrendReceiptView {
    /**
     * Every id is returned as a String.
     */
    String getUserTypeId();

    String getCategoryId();

    String getChallengeId();

    String getChallengeDateToSend();

    String getNumber();

    String getActivityDateToSend();

    String getCustomerId();

    String getSolutionPortfolioId();

    ArrayList<DocumentItem> getNewDocuments();

    boolean hasDocuments();

    String getDescription();

    ArrayList<Integer> getDocumentPks();

    /**
     * The one member that acts on the page. The others only read its fields.
     */
    void openImagePicker();
}
