/*
 * Gson model for one user record; each field binds to the JSON key named in its annotation.
 * toString, equals and hashCode use all six fields. Keys missing from the JSON leave the ints at 0
 * and the strings null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class UserResults {

    @SerializedName("pk")
    public int pk;
    @SerializedName("full_name")
    public String full_name;
    @SerializedName("email")
    public String email;
    @SerializedName("department_pk")
    public int department_pk;
    @SerializedName("department_name")
    public String department_name;
    @SerializedName("thumbnail_image")
    public String thumbnail_image;

    @Override
    public String toString() {
        return "UserResults(pk=" + pk + ", full_name=" + full_name + ", email=" + email + ", department_pk=" + department_pk + ", department_name=" + department_name + ", thumbnail_image=" + thumbnail_image + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UserResults) {
                UserResults userResults = (UserResults) obj;
                // Strings are compared with areEqual, so two nulls match; the ints are compared
                // directly.
                if (pk == userResults.pk && Intrinsics.areEqual(full_name, userResults.full_name) && Intrinsics.areEqual(email, userResults.email) && department_pk == userResults.department_pk && Intrinsics.areEqual(department_name, userResults.department_name) && Intrinsics.areEqual(thumbnail_image, userResults.thumbnail_image)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields fold in declaration order with multiplier 31, and nulls count as 0. Example: pk 1
        // with every other field null or 0 gives 31^5 = 28629151.
        int result = pk * 31;
        String fullName = full_name;
        result = (result + (fullName != null ? fullName.hashCode() : 0)) * 31;
        String email = this.email;
        // department_pk is added between email and department_name, following declaration order.
        result = (((result + (email != null ? email.hashCode() : 0)) * 31) + department_pk) * 31;
        String departmentName = department_name;
        result = (result + (departmentName != null ? departmentName.hashCode() : 0)) * 31;
        String thumbnailImage = thumbnail_image;
        return result + (thumbnailImage != null ? thumbnailImage.hashCode() : 0);
    }
}
