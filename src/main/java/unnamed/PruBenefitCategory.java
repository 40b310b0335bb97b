/*
 * Parcelable value holding an integer id and a non-null name, mapped by Gson to the keys id and
 * name, with equality, hashing and text output over both fields. writeToParcel writes the id and
 * then the name, and CREATOR reads them back in that same order, so the two must change together.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public final class PruBenefitCategory implements Parcelable {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public PruBenefitCategory createFromParcel(Parcel in) {
            if (in != null) {
                // A null string read from the parcel makes the constructor throw on its name
                // check.
                return new PruBenefitCategory(in.readInt(), in.readString());
            }
            Intrinsics.checkNotNullParameter(null, "in");
            throw null;
        }

        @Override
        public Object[] newArray(int size) {
            return new PruBenefitCategory[size];
        }
    };
    @SerializedName("id")
    public final int id;
    @SerializedName("name")
    public final String name;

    public PruBenefitCategory(int id, String str) {
        if (str == null) {
            Intrinsics.checkNotNullParameter(null, "name");
            throw null;
        }
        this.id = id;
        this.name = str;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeInt(this.id);
            parcel.writeString(this.name);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "parcel");
        throw null;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only to another PruBenefitCategory with the same id and an equal name.
        if (!(this == obj)) {
            if (!(obj instanceof PruBenefitCategory) || !(this.id == ((PruBenefitCategory) obj).id) || !Intrinsics.areEqual(this.name, ((PruBenefitCategory) obj).name)) {
                return false;
            }
            return true;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: id 2 and name "A" (hash 65) give 2 * 31 + 65 = 127.
        int i = this.id * 31;
        String str = this.name;
        return i + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        return AppUtils.appendTwoStrings(AppUtils.newStringBuilder("BenefitCategoryNewPru(id=").append(this.id).append(", name="), this.name, ")");
    }
}
