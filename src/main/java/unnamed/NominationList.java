/*
 * Gson model of one page of nominations: a count, the results and the next and previous page
 * links. It has value equality over all four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class NominationList {
    @SerializedName("count")
    public int count;
    @SerializedName("results")
    public List<NominationItem> results;
    @SerializedName("next")
    public String next;
    @SerializedName("previous")
    public String previous;

    @Override
    public boolean equals(Object other) {
        // Two lists are equal when count, next, previous and results all match; null fields match
        // only null.
        if (this != other) {
            if (!(other instanceof NominationList) || this.count != ((NominationList) other).count || !Intrinsics.areEqual(this.next, ((NominationList) other).next) || !Intrinsics.areEqual(this.previous, ((NominationList) other).previous) || !Intrinsics.areEqual(this.results, ((NominationList) other).results)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash folds count, next, previous and results with factor 31, with 0 for a null. For
        // example, count 2 with all else null gives ((62 * 31) * 31) = 59582.
        int i = this.count * 31;
        String str = this.next;
        int i2 = 0;
        int hashCode = (i + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.previous;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        List<NominationItem> list = this.results;
        if (list != null) {
            i2 = list.hashCode();
        }
        return hashCode2 + i2;
    }

    @Override
    public String toString() {
        // The text starts with the label given here, and the results list is appended by the
        // helper with a closing parenthesis.
        StringBuilder s = AppUtils.newStringBuilder("IdeasAwardNominationAndReviewResponse(count=");
        s.append(this.count);
        s.append(", next=");
        s.append(this.next);
        s.append(", previous=");
        s.append(this.previous);
        s.append(", results=");
        return AppUtils.appendList(s, this.results, ")");
    }
}
