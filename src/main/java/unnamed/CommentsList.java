package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a post's comments, newest first; next is the URL of the following page or null.
 */
public class CommentsList {
    @SerializedName("count")
    public Integer count;
    @SerializedName("next")
    public String next;
    /**
     * Stays an empty list when the answer has no results key, since Gson builds this through the
     * no-argument constructor.
     */
    @SerializedName("results")
    public List<CommentResponse> results = new ArrayList<>();
}
