/*
 * Maps one page of a paginated appreciation listing from JSON through Gson field names: a total
 * count, next and previous markers kept as untyped objects, and a results list. Each result item
 * nests the user who gave the appreciation. The equals and hashCode overrides let users and items
 * be compared by value and used as hash keys.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppreciationPage {

    @SerializedName("count")
    public Integer count;
    @SerializedName("next")
    public Object next;
    @SerializedName("previous")
    public Object previous;
    @SerializedName("results")
    public List<AppreciationItem> results = null;

    public class AppreciatedUser {

        @SerializedName("img")
        public String img;
        @SerializedName("name")
        public String name;
        @SerializedName("receiver_name")
        public String receiverName;
        @SerializedName("receiver_user_department")
        public String receiverUserDepartment;
        @SerializedName("user_department")
        public String userDepartment;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || AppreciatedUser.class != o.getClass()) {
                return false;
            }
            AppreciatedUser other = (AppreciatedUser) o;
            if (this.userDepartment.equals(other.userDepartment) && this.receiverName.equals(other.receiverName) && this.name.equals(other.name) && this.img.equals(other.img)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Folds the same four hashes with multiplier 31 as ((userDepartment*31 +
            // receiverName)*31 + name)*31 + img, so hashes 1, 2, 3 and 4 give 31810.
            return this.img.hashCode() + ((this.name.hashCode() + ((this.receiverName.hashCode() + (this.userDepartment.hashCode() * 31)) * 31)) * 31);
        }
    }

    public class AppreciationItem {

        @SerializedName("appreciated_by")
        public AppreciatedUser appreciatedBy;
        @SerializedName("created")
        public String appreciateDate;
        @SerializedName("has_user_liked")
        public boolean hasUserLiked;
        @SerializedName("likes")
        public String likes;
        @SerializedName("message")
        public String message;
        @SerializedName("pk")
        public Integer pk;
        @SerializedName("points")
        public String points;
        @SerializedName("strength_icon")
        public String strengthIcon;
        @SerializedName("strength_name")
        public String strengthName;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof AppreciationItem)) {
                return false;
            }
            AppreciationItem other = (AppreciationItem) o;
            if (this.pk.equals(other.pk) && this.message.equals(other.message) && this.appreciatedBy.equals(other.appreciatedBy) && this.points.equals(other.points)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return this.points.hashCode() + ((this.appreciatedBy.hashCode() + ((this.message.hashCode() + (this.pk.hashCode() * 31)) * 31)) * 31);
        }
    }
}
