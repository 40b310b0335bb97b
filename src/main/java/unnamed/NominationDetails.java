/*
 * Gson-mapped nomination question with its answers, compared and hashed by pk, label, type and
 * answer list.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NominationDetails {
    @SerializedName("answer")
    public List<QuestionAnswer> answer;

    @SerializedName("pk")
    public int pk;

    @SerializedName("question_lable")
    public String question_lable;

    @SerializedName("question_type")
    public int question_type;

    /**
     * Equal for the same reference, or for another NominationDetails with the same pk and
     * question_type and areEqual label and answer, where null matches null.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof NominationDetails) {
                NominationDetails details = (NominationDetails) other;
                if (this.pk != details.pk || !Intrinsics.areEqual(this.question_lable, details.question_lable) || this.question_type != details.question_type || !Intrinsics.areEqual(this.answer, details.answer)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Hashes in the order pk, question_lable, question_type, answer with multiplier 31, counting
     * null as 0. For example, pk 1 and type 2 with the rest null: 31, then 961, then (961+2)*31 =
     * 29853.
     */
    public int hashCode() {
        int result = this.pk * 31;
        String label = this.question_lable;
        int answerHash = 0;
        int partial = (result + (label != null ? label.hashCode() : 0)) * 31;
        // result is reused here to hold question_type before it is added.
        result = this.question_type;
        List answers = this.answer;
        if (answers != null) {
            answerHash = answers.hashCode();
        }

        return (partial + result) * 31 + answerHash;
    }

    public String toString() {
        return "NominationDetails(pk=" + this.pk + ", question_lable=" + this.question_lable + ", question_type=" + this.question_type + ", answer=" + this.answer + ")";
    }
}
