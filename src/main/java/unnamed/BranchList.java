/*
 * Gson fills the organisation's pk and name and its branches, each with pk, name and slug,
 * straight from the JSON keys in the annotations.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One organisation (profiles/api/organizations/{id}) with the branches under it.
 */
public class BranchList {
    @SerializedName("pk")
    public int pk;
    @SerializedName("name")
    public String name;
    @SerializedName("branches")
    public List<Branch> branches;

    public static class Branch {
        @SerializedName("pk")
        public int pk;
        @SerializedName("name")
        public String name;
        @SerializedName("slug")
        public String slug;
    }
}
