package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of organisations (profiles/api/organizations/?parent=): the branches of a company.
 */
public class CompanyList {
    /**
     * Null, not empty, when the answer has no results key, since nothing initializes it.
     */
    @SerializedName("results")
    public List<Branch> results;

    public static class Branch {
        @SerializedName("pk")
        public int pk;
        @SerializedName("name")
        public String name;
        @SerializedName("slug")
        public String slug;
    }
}
