package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The questions of a nomination category (nominations_questions).
 */
public class NominateQuestions {
    @SerializedName("results")
    public ArrayList<Question> results;
}
