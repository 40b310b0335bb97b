/*
 * Gson-mapped question, answer and supporting-document triple with field-by-field value equality.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionAnswer {

    @SerializedName("question")
    public String question;

    @SerializedName("answer")
    public String answer;

    @SerializedName("supporting_doc")
    public String supporting_doc;

    @Override
    public boolean equals(Object o) {
        // Identity returns true at once; otherwise the argument must be a QuestionAnswer whose
        // three fields all match, with two nulls counting as equal.
        if (this != o) {
            if (o instanceof QuestionAnswer) {
                QuestionAnswer other = (QuestionAnswer) o;
                if (Intrinsics.areEqual(this.question, other.question) && Intrinsics.areEqual(this.answer, other.answer) && Intrinsics.areEqual(this.supporting_doc, other.supporting_doc)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String questionValue = question;
        // The hash is (q*31 + a)*31 + d, with each null field counted as 0; with only answer "a"
        // set (hash 97) it is 97*31 = 3007.
        int result = (questionValue != null ? questionValue.hashCode() : 0) * 31;
        String answerValue = answer;
        result = (result + (answerValue != null ? answerValue.hashCode() : 0)) * 31;
        String docValue = supporting_doc;
        return result + (docValue != null ? docValue.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The printed label starts with Answer( rather than the class name.
        StringBuilder sb = AppUtils.newStringBuilder("Answer(question=");
        sb.append(question);
        sb.append(", answer=");
        sb.append(answer);
        sb.append(", supporting_doc=");
        return AppUtils.appendTwoStrings(sb, supporting_doc, ")");
    }
}
