/*
 * Gson fills this from one post's detail answer. The poll, images and author are nested models,
 * and the flags tell the screen which of edit, delete and report to offer.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One post as its detail answer carries it: the fields of its list row plus everyone who clapped.
 */
public class FeedDetail {
    @SerializedName("id")
    public int id;
    @SerializedName("feed_id")
    public int feedId;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("created_on")
    public String created_on;
    /**
     * The post kind as a raw number, with no mapping here.
     */
    @SerializedName("post_type")
    public int post_type;
    @SerializedName("priority")
    public boolean priority;
    @SerializedName("is_owner")
    public boolean isOwner;
    @SerializedName("can_edit")
    public boolean canEdit;
    @SerializedName("can_delete")
    public boolean canDelete;
    @SerializedName("is_admin")
    public boolean isAdmin;
    /**
     * Whether the current user has clapped this post.
     */
    @SerializedName("has_appreciated")
    public boolean hasAppreciated;
    @SerializedName("images")
    public List<FeedImages> images;
    @SerializedName("poll_info")
    public PollInfo pollInfo;
    @SerializedName("user_info")
    public LikeUserInfo userInfo;
    /**
     * Starts as an empty list, so an answer without this key still gives an empty list; only an
     * explicit JSON null makes it null.
     */
    @SerializedName("appreciated_by")
    public ArrayList<AppreciatorUser> appreciatedBy = new ArrayList<>();
}
