package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The organisations found for a sign-up code (profiles/api/organizations/?signup_code=).
 */
public class DepartmentList {
    @SerializedName("results")
    public List<Organization> results;

    public static class Organization {
        @SerializedName("pk")
        public int pk;
        @SerializedName("name")
        public String name;
    }
}
