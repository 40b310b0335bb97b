/*
 * Gson model of one page of rewards, with value equality over four fields: a total count, the next
 * and previous page references and the page's reward list.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RewardsList {

    @SerializedName("count")
    public int count;

    @SerializedName("next")
    @Nullable
    public String next;

    @SerializedName("previous")
    @Nullable
    public String previous;

    /**
     * Filled from either a "results" or a "rewards" key when parsed, and written back as
     * "results".
     */
    @SerializedName(
        value = "results",
        alternate = {"rewards"}
    )
    public List<Reward> results;

    @Override
    public final boolean equals(@Nullable Object object) {
        // The same instance is equal at once; null or another type fails instanceof;
        // Intrinsics.areEqual treats two nulls as equal.
        if (this != object) {
            if (object instanceof RewardsList) {
                RewardsList other = (RewardsList) object;
                return this.count == other.count && Intrinsics.areEqual(this.next, other.next) && Intrinsics.areEqual(this.previous, other.previous) && Intrinsics.areEqual(this.results, other.results);
            }
            return false;
        }
        return true;
    }


    public final int hashCode() {
        // 31-multiplier hash with null counted as 0: count 2 with everything else null gives 2*31
        // = 62, then 62*31 = 1922, then 1922*31 = 59582.
        int result = this.count * 31;
        String text = this.next;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        text = this.previous;
        result = (result + (text != null ? text.hashCode() : 0)) * 31;
        List<Reward> list = this.results;
        return result + (list != null ? list.hashCode() : 0);
    }

    @NotNull
    public final String toString() {
        return "RewardsModel(count=" + this.count + ", next=" + this.next + ", previous=" + this.previous + ", results=" + this.results + ")";
    }
}
