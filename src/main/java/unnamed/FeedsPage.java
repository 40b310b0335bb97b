/*
 * Gson-mapped page of feed items with a total count, next and previous links and the results list,
 * compared and hashed by all four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class FeedsPage {
    @SerializedName("count")
    public int count;
    @SerializedName("next")
    public String next;
    @SerializedName("previous")
    public String previous;
    @SerializedName("results")
    public List<FeedItem> results;

    @Override
    public String toString() {
        // The label text is FeedsListResponse, not the class name; AppUtils.appendList receives
        // the results and the closing parenthesis and returns the final text.
        StringBuilder builder = AppUtils.newStringBuilder("FeedsListResponse(count=");
        builder.append(this.count);
        builder.append(", next=");
        builder.append(this.next);
        builder.append(", previous=");
        builder.append(this.previous);
        builder.append(", results=");
        return AppUtils.appendList(builder, this.results, ")");
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal and non-FeedsPage objects are not; otherwise
        // Intrinsics.areEqual treats two null fields as equal.
        if (this != obj) {
            if (obj instanceof FeedsPage) {
                FeedsPage feedsPage = (FeedsPage) obj;
                if (this.count != feedsPage.count || !Intrinsics.areEqual(this.next, feedsPage.next) || !Intrinsics.areEqual(this.previous, feedsPage.previous) || !Intrinsics.areEqual(this.results, feedsPage.results)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Null fields add 0, matching equals; with count 2 and all else null the result is
        // ((2*31)*31)*31 = 59582.
        int result = this.count * 31;
        String next = this.next;
        int resultsHash = 0;
        result = (result + (next != null ? next.hashCode() : 0)) * 31;
        String previous = this.previous;
        result = (result + (previous != null ? previous.hashCode() : 0)) * 31;
        List<FeedItem> results = this.results;
        if (results != null) {
            resultsHash = results.hashCode();
        }
        return result + resultsHash;
    }
}
