package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The departments of the user's organization (profiles/api/departments/).
 */
public class DepartmentList {
    @SerializedName("results")
    public List<Result> results;

    public static class Result {
        @SerializedName("pk")
        public int pk;
        @SerializedName("name")
        public String name;
    }
}
