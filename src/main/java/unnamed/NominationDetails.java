package unnamed;

import java.util.List;

/**
 * Nomination question with its answers, mapped from JSON keys.
 */
public final class NominationDetails {
    @hn2("answer")
    public List<QuestionAnswer> answer;

    @hn2("pk")
    public int pk;

    @hn2("question_lable")
    public String question_lable;

    @hn2("question_type")
    public int question_type;

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof NominationDetails) {
                NominationDetails details = (NominationDetails) other;
                if (this.pk != details.pk || !rv3.a(this.question_lable, details.question_lable) || this.question_type != details.question_type || !rv3.a(this.answer, details.answer)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        // Hash folds pk, label, question_type, then answers with 31 between each; null label or
        // answers add 0. Order matches equals.
        int result = this.pk * 31;
        String label = this.question_lable;
        int answerHash = 0;
        int partial = (result + (label != null ? label.hashCode() : 0)) * 31;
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
