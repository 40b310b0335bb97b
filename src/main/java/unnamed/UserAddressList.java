/*
 * Gson-mapped page of addresses: a count, next and previous strings, and a results list, with
 * value equality over all four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class UserAddressList {
    @SerializedName("count")
    public int count;

    @SerializedName("next")
    public String next;

    @SerializedName("previous")
    public String previous;

    @SerializedName("results")
    public List<AddressResponse> results;

    /**
     * Equal for the same reference, or for another UserAddressList with the same count and
     * areEqual next, previous and results, where null matches null.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UserAddressList) {
                UserAddressList list = (UserAddressList) other;
                if (this.count != list.count || !Intrinsics.areEqual(this.next, list.next) || !Intrinsics.areEqual(this.previous, list.previous) || !Intrinsics.areEqual(this.results, list.results)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Combines the fields with multiplier 31 and counts null as 0. For example, count 3 with the
     * rest null: 93, then 2883, then 89373, plus 0.
     */
    public int hashCode() {
        int result = this.count * 31;
        String text = this.next;
        int resultsHash = 0;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.previous;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        List results = this.results;
        if (results != null) {
            resultsHash = results.hashCode();
        }

        return result + resultsHash;
    }

    public String toString() {
        return "UserAddressList(count=" + this.count + ", next=" + this.next + ", previous=" + this.previous + ", results=" + this.results + ")";
    }
}
