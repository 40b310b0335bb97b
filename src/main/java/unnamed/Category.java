package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Category{
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("img")
    public String img;
    @SerializedName("organization")
    public List<Integer> organization;
    @SerializedName("end_date")
    public String end_date;
    @SerializedName("is_self")
    public boolean is_self;
    @SerializedName("reviewer_levels")
    public int reviewer_levels;

    /**
     Returns a boolean indicating whether the specified object is the same as this one
     @param other The object to compare this one to
     @return <code>true</code> if the specified object is equal to this one otherwise returns <code>false</code>
     @see hashCode
     */
    @Override
    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof Category) {
                Category ob = (Category)other;
                // The int and boolean fields are compared directly, and the remaining fields
                // through null-tolerant areEqual. Keep this list the same as hashCode.
                return id == ob.id && Intrinsics.areEqual(name, ob.name)
                        && Intrinsics.areEqual(img, ob.img)
                        && Intrinsics.areEqual(organization, ob.organization)
                        && Intrinsics.areEqual(end_date, ob.end_date) && is_self == ob.is_self
                        && this.reviewer_levels == ob.reviewer_levels;
            }

            return false;
        }

        return true;
    }

    /**
     Returns an integer hash code representing this object
     @return An integer hash code representing this object
     @see equals
     */
    @Override
    public int hashCode() {
        // The hash starts from id, so two categories that differ only in id usually hash apart.
        int hash = id;
        hash = hash * 31 + (name != null ? name.hashCode() : 0);
        hash = hash * 31 + (img != null ? img.hashCode() : 0);
        hash = hash * 31 + (organization != null ? organization.hashCode() : 0);
        hash = hash * 31 + (end_date != null ? end_date.hashCode() : 0);
        // The boolean folds in as 1 or 0. For example, with id=2 and every other field null or
        // false or 0, the hash is 2*31^6.
        hash = hash * 31 + (is_self ? 1 : 0);
        // If a field is added, add it here, in equals and in toString together.
        hash = hash * 31 + this.reviewer_levels;
        return hash;
    }

    /**
     Returns a string representing this object
     @return A string representing this object
     @see toString
     */
	@Override
	public String toString() {
		// id=0, name=null, img=null, organization=null,
		// end_date=null, is_self=false, reviewer_levels=0
		return AppUtils.appendLastInt(
				AppUtils.newStringBuilder("Category(id=").append(id).append(", name=")
						.append(name).append(", img=").append(img).append(", organization=")
						.append(organization).append(", end_date=").append(end_date)
						.append(", is_self=").append(is_self).append(", reviewer_levels="),
			reviewer_levels, ")");
	}
}
