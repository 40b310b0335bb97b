package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One question of a nomination form: its type by name ("One Liner textbox", "Multiple line text",
 * a document or a choice) and, for a choice, its options.
 */
public class Question {
    /**
     * The JSON key is "question_lable", matched letter for letter; a different spelling in the
     * annotation would leave the field null.
     */
    @SerializedName("pk")
    public int pk;
    @SerializedName("question_type")
    public String question_type;
    @SerializedName("question_lable")
    public String question_lable;
    @SerializedName("options")
    public ArrayList<String> options;
}
