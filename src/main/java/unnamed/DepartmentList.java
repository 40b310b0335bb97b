package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The departments of the user's organization (profiles/api/departments/), or the organisations
 * found for a sign-up code (profiles/api/organizations/?signup_code=).
 */
public class DepartmentList {
    /**
     * Null, not empty, when the answer has no results key.
     */
    @SerializedName("results")
    public List<Result> results;

    /**
     * Shared by departments and organisations; pk is whichever of the two was asked for.
     */
    public static class Result {
        @SerializedName("pk")
        public int pk;
        @SerializedName("name")
        public String name;
    }
}
