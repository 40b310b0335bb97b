/*
 * Gson-mapped record for one person, with pk, name, email, department id and name, and thumbnail.
 * Equality and hashing cover all six fields, and a null string counts as equal only to another
 * null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ThumbsUpBossResult {
    /**
     * Each SerializedName gives the JSON key this field is read from and written to.
     */
    @SerializedName("pk")
    public int pk;
    @SerializedName("full_name")
    public String full_name;
    @SerializedName("email")
    public String email;
    @SerializedName("department_pk")
    public String department_pk;
    @SerializedName("department_name")
    public String department_name;
    @SerializedName("thumbnail_image")
    public String thumbnail_image;

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ThumbsUpBossResult) {
                ThumbsUpBossResult that = (ThumbsUpBossResult) other;
                if (this.pk == that.pk && Intrinsics.areEqual(this.full_name, that.full_name) && Intrinsics.areEqual(this.email, that.email) && Intrinsics.areEqual(this.department_pk, that.department_pk) && Intrinsics.areEqual(this.department_name, that.department_name) && Intrinsics.areEqual(this.thumbnail_image, that.thumbnail_image)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * A 31-based polynomial over the fields in declaration order, where a null string adds 0. With
     * pk 2 and every string null, it comes out as 2 * 31^5 = 57258302.
     */
    public int hashCode() {
        int result = this.pk;
        String value = this.full_name;
        result = result * 31 + (value != null ? value.hashCode() : 0);
        result *= 31;
        value = this.email;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.department_pk;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.department_name;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.thumbnail_image;
        result = result + (value != null ? value.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "ResultsThumbsUpBoss(pk=" + this.pk + ", full_name=" + this.full_name + ", email=" + this.email + ", department_pk=" + this.department_pk + ", department_name=" + this.department_name + ", thumbnail_image=" + this.thumbnail_image + ")";
    }
}
