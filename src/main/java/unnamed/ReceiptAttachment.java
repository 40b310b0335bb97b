/*
 * Value type for a receipt attachment that Gson reads from JSON through the SerializedName keys
 * and that is passed between Android components as a Parcelable. Both strings are required: the
 * constructor, and so createFromParcel, throw on null. equals and hashCode cover all three fields,
 * so instances with the same id and strings act as equal keys.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class ReceiptAttachment implements Parcelable {
    @SerializedName("id")
    public final int id;
    @SerializedName("benefit_receipt")
    public final String benefit_receipt;
    @SerializedName("attachment")
    public final String attachment;


    /**
     * A null string throws through Intrinsics; id has no range check.
     */
    public ReceiptAttachment(int id, String benefit_receipt, String attachment) {
        if (benefit_receipt == null) {
            Intrinsics.checkNotNullParameter(null, "benefit_receipt");
            throw null;
        }
        if (attachment == null) {
            Intrinsics.checkNotNullParameter(null, "attachment");
            throw null;
        }
        this.id = id;
        this.benefit_receipt = benefit_receipt;
        this.attachment = attachment;
    }

    public static final Parcelable.Creator CREATOR = new Creator();

    /**
     * Writes id, benefit_receipt and attachment in that order; Creator reads them back in the same
     * order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        if ( parcel != null) {
            parcel.writeInt(this.id);
            parcel.writeString(this.benefit_receipt);
            parcel.writeString(this.attachment);
            return;
        } else {
            Intrinsics.checkNotNullParameter(null, "parcel");
            throw null;
        }
    }

    /**
     * <p>Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of {@link #writeToParcel(Parcel, int)},
     * the return value of this method must include the
     * {@link #CONTENTS_FILE_DESCRIPTOR} bit.
     *
     * @return a bitmask indicating the set of special object types marshaled
     * by this Parcelable object instance.
     * @see #CONTENTS_FILE_DESCRIPTOR
     */
    @Override
    public int describeContents() {
        // Only an int and two strings are written, so no special-object bits apply.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once; a different type or any differing field gives
        // false.
        if (this != o) {
            if (o instanceof ReceiptAttachment) {
                ReceiptAttachment other = (ReceiptAttachment) o;
                if (this.id == other.id && Intrinsics.areEqual(this.benefit_receipt, other.benefit_receipt) && Intrinsics.areEqual(this.attachment, other.attachment)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Combines fields with multiplier 31: with id 2 and string hashes a and b the result is
        // (2*31 + a)*31 + b, wrapping silently on int overflow.
        int result = this.id;
        result = result * 31 + (this.benefit_receipt != null ? this.benefit_receipt.hashCode() : 0);
        result = result * 31 + (this.attachment != null ? this.attachment.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = AppUtils.newStringBuilder("UMWReceiptAttachments(id=");
        builder = builder.append(this.id);
        builder = builder.append(", benefit_receipt=");
        builder = builder.append(this.benefit_receipt);
        builder = builder.append(", attachment=");
        return AppUtils.appendTwoStrings(builder, this.attachment, ")");
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            if ( in != null) {
                // A null string read from the parcel makes the constructor throw instead of
                // producing a partial object.
                return new ReceiptAttachment(in.readInt(), in.readString(), in.readString());
            } else {
                Intrinsics.checkNotNullParameter(null, "in");
                throw null;
            }
        }

        @Override
        public final Object[] newArray(int size) {
            // Returns a typed ReceiptAttachment array of the requested length with all entries
            // null.
            return new ReceiptAttachment[size];
        }
    }
}
