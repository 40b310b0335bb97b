package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The sub-categories (brands) of one brand category, from finance/api/sub_categories/.
 */
public class SubCategoryList {

    @SerializedName("results")
    public List<Result> results;

    public static class Result {
        @SerializedName("pk")
        public Integer pk;

        @SerializedName("name")
        public String name;
    }
}
