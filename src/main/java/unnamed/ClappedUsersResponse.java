/*
 * Holds one page of users mapped by Gson from JSON: a total count, the next and previous page
 * links as strings, and the results list. Its equals, hashCode and toString are value-based over
 * all four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ClappedUsersResponse {
    @SerializedName("count")
    public int count;
    @SerializedName("next")
    public String next;
    @SerializedName("previous")
    public String previous;

    @SerializedName("results")
    public List<AppreciatorUser> results;

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ClappedUsersResponse) {
                ClappedUsersResponse response = (ClappedUsersResponse)other;
                // Strings and the list are compared with Intrinsics.areEqual, which treats two
                // nulls as equal.
                if (this.count == response.count && Intrinsics.areEqual(this.next, response.next) && Intrinsics.areEqual(this.previous, response.previous) && Intrinsics.areEqual(this.results, response.results)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        int result = this.count;
        String text = this.next;
        int resultsHash = 0;
        // Uses the usual fold with 31: count, then next, previous and results, where each null
        // counts as 0. For example, count 2 with everything else null gives 2*31 = 62, then
        // (62*31)*31 = 59582.
        int hash = result * 31 + (text != null ? text.hashCode() : 0);
        text = this.previous;
        hash = (hash * 31 + (text != null ? text.hashCode() : 0)) * 31;
        List resultList = this.results;
        if (resultList != null) {
            resultsHash = resultList.hashCode();
        }

        return hash + resultsHash;
    }

    public String toString() {
        return AppUtils.appendList(AppUtils.newStringBuilder( "ClappedUsersResponse(count=").append(this.count).append(", next=").append(this.next).append(", previous=").append(this.previous).append(", results="), this.results, ")");
    }
}
