package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a clap: whether the user now claps the post, the new count, and the user.
 */
public class AppreciationEvent {
    /**
     * Keys missing from the answer leave the Gson defaults false, 0 and null.
     */
    @SerializedName("has_appreciated")
    public boolean hasAppreciated;
    @SerializedName("appreciation_count")
    public int appreciationCount;
    @SerializedName("user_info")
    public LikeUserInfo userInfo;
}
