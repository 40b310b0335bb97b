package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Part of a PRU receipt answer, carried inside PruDetailResponse's parcel; its fields come in with
 * the screens that use them.
 */
public class PruAttachment implements Parcelable {

    public static final Creator<PruAttachment> CREATOR = new Creator<PruAttachment>() {
        @Override
        public PruAttachment createFromParcel(Parcel in) {
            return new PruAttachment();
        }

        @Override
        public PruAttachment[] newArray(int size) {
            return new PruAttachment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
