package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A document attached to a receipt: its Uri, whether it came from the file picker (not an image),
 * and the id of the stored attachment (0 for a new one).
 */
public class DocumentItem implements Parcelable {

    public final Uri uri;
    public final boolean isDocument;
    /**
     * 0 marks a document not stored yet.
     */
    public final int id;

    public DocumentItem(Uri uri, boolean isDocument) {
        this(uri, isDocument, 0);
    }

    public DocumentItem(Uri uri, boolean isDocument, int id) {
        this.uri = uri;
        this.isDocument = isDocument;
        this.id = id;
    }

    public boolean isPdf() {
        // Checks only the end of the whole Uri string, so "a.PDF" counts but "a.pdf?x=1" does not.
        return uri != null && uri.toString().toLowerCase().endsWith(".pdf");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        // The flag travels as an int, 1 for true and 0 for false.
        dest.writeInt(isDocument ? 1 : 0);
        dest.writeInt(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DocumentItem> CREATOR = new Creator<DocumentItem>() {
        @Override
        public DocumentItem createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the two readInt calls take isDocument
            // then id, matching the write order.
            return new DocumentItem(in.readParcelable(Uri.class.getClassLoader()), in.readInt() == 1, in.readInt());
        }

        @Override
        public DocumentItem[] newArray(int size) {
            return new DocumentItem[size];
        }
    };
}
