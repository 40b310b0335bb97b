/*
 * Request body for creating a poll: Gson writes the question text and the list of answer texts
 * under the keys question and answers.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of doCreatePollCall: the question and its answers.
 */
public class PollRequest {
    @SerializedName("question")
    public String question;
    @SerializedName("answers")
    public List<String> answers;

    public PollRequest(String question, List<String> answers) {
        this.question = question;
        this.answers = answers;
    }
}
