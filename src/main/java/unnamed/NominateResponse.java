package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response model of RestInterface: the nomination just sent, its questions with their answers and
 * its review level.
 */
public class NominateResponse {
    @SerializedName("question")
    public ArrayList<NominationDetails> question;
    @SerializedName("review_level")
    public Integer review_level;
}
