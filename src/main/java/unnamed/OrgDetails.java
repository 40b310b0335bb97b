/*
 * Gson model of one organisation: its pk, its name and its departments. Department here is the
 * nested name-and-slug class, not the package's Department.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One organisation (profiles/api/organizations/{pk}) with its departments.
 */
public class OrgDetails {
    @SerializedName("pk")
    public int pk;
    @SerializedName("name")
    public String name;
    @SerializedName("departments")
    public List<Department> departments;

    public static class Department {
        @SerializedName("name")
        public String name;
        @SerializedName("slug")
        public String slug;
    }
}
