package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A colleague found by searchUsers, to tag in a post.
 */
public class SearchUserItem {
    @SerializedName("pk")
    public int pk;
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("profile_pic_url")
    public String profilePicUrl;
    @SerializedName("departments")
    public List<Department> departments;
}
