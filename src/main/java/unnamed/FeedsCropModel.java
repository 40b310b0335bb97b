/*
 * Keeps one picked photo's crop state so it can be put into a Parcel and rebuilt from it, for
 * example across an Intent or a saved state. Creation sets only originalUri, and croppedUri stays
 * null and both flags false until the caller changes them. The Parcel code writes and reads the
 * four fields in the same order.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked photo in the cropper: its source, its cropped copy once cropped, and whether it is the
 * one shown.
 */
public class FeedsCropModel implements Parcelable {
    public Uri originalUri;
    public Uri croppedUri;
    public boolean isCropped;
    public boolean isSelected;

    public FeedsCropModel(Uri originalUri) {
        this.originalUri = originalUri;
    }

    protected FeedsCropModel(Parcel in) {
        originalUri = in.readParcelable(Uri.class.getClassLoader());
        // croppedUri is null until a crop; writeParcelable writes that null and readParcelable
        // returns null for it.
        croppedUri = in.readParcelable(Uri.class.getClassLoader());
        isCropped = in.readByte() != 0;
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(originalUri, flags);
        dest.writeParcelable(croppedUri, flags);
        dest.writeByte((byte) (isCropped ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedsCropModel> CREATOR = new Creator<FeedsCropModel>() {
        @Override
        public FeedsCropModel createFromParcel(Parcel in) {
            return new FeedsCropModel(in);
        }

        @Override
        public FeedsCropModel[] newArray(int size) {
            return new FeedsCropModel[size];
        }
    };
}
