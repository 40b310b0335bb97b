/*
 * Attachment of a PRU receipt. Gson fills it from the JSON keys id and attachment, and it travels
 * between components as a Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Part of a PRU receipt answer, carried inside PruDetailResponse's parcel; its fields come in with
 * the screens that use them.
 */
public class PruAttachment implements Parcelable {

    public static final Creator<PruAttachment> CREATOR = new Creator<PruAttachment>() {
        @Override
        public PruAttachment createFromParcel(Parcel in) {
            // Reads the fields in the same order writeToParcel writes them, id before attachment.
            // Changing the order on either side would mix the values up.
            PruAttachment attachment = new PruAttachment();
            attachment.id = in.readInt();
            attachment.attachment = in.readString();
            return attachment;
        }

        @Override
        public PruAttachment[] newArray(int size) {
            return new PruAttachment[size];
        }
    };

    @SerializedName("id")
    public int id;
    @SerializedName("attachment")
    public String attachment;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with createFromParcel, which reads an int and then a string.
        dest.writeInt(id);
        dest.writeString(attachment);
    }
}
