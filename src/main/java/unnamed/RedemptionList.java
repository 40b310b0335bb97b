package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the user's redemptions (the wallet), with the server's link to the next page.
 */
public class RedemptionList {

    @SerializedName("count")
    public int count;

    /**
     * The server's link to the next page, passed on as is.
     */
    @SerializedName("next")
    public String next;

    @SerializedName("results")
    public List<RedemptionDetail> results;
}
