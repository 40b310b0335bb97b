package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A document picked on a receipt page, kept by its content Uri until the upload service reads it.
 */
public class DocumentItem implements Parcelable {
    public final Uri uri;
    public final boolean pdf;

    public DocumentItem(Uri uri, boolean pdf) {
        this.uri = uri;
        this.pdf = pdf;
    }

    public boolean isPdf() {
        return pdf;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeInt(pdf ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DocumentItem> CREATOR = new Creator<DocumentItem>() {
        @Override
        public DocumentItem createFromParcel(Parcel in) {
            return new DocumentItem(in.readParcelable(Uri.class.getClassLoader()), in.readInt() != 0);
        }

        @Override
        public DocumentItem[] newArray(int size) {
            return new DocumentItem[size];
        }
    };
}
