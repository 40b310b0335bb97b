/*
 * Gson-mapped page of recognition categories: a count, next and previous links typed as Object,
 * and a list of Category entries.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecognitionCategory {

    @SerializedName("count")
    public Integer count;
    @SerializedName("next")
    public Object next;
    @SerializedName("previous")
    public Object previous;
    @SerializedName("results")
    public List<Category> results = null;

    /**
     * Non-static inner class, so creating one in code needs an enclosing instance.
     */
    public class Category {

        @SerializedName("description")
        public String description;
        @SerializedName("disabled_icon")
        public String disabledIcon;
        @SerializedName("icon")
        public String icon;
        @SerializedName("name")
        public String name;
        @SerializedName("pk")
        public Integer pk;
        @SerializedName("slug")
        public String slug;

    }
}
