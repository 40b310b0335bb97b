/*
 * Parcelable pair of an image Uri and its path string, both required to be non-null by the
 * constructor. The Uri is written with writeParcelable and read back with readParcelable using
 * this class's loader, followed by the path string; equals and hashCode compare both fields.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class SelectedImage implements Parcelable {

    public Uri originalUri;

    public String originalPath;

    public SelectedImage(Uri originalUri, String originalPath) {
        if (originalUri == null) {
            Intrinsics.checkNotNullParameter(originalUri, "originalUri");
            throw null;
        }
        if (originalPath == null) {
            Intrinsics.checkNotNullParameter(originalPath, "originalPath");
            throw null;
        }
        this.originalUri = originalUri;
        this.originalPath = originalPath;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel == null) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            throw null;
        } else {
            // Passes the caller's flags on to the Uri; the path is written after it, matching the
            // read order in createFromParcel.
            parcel.writeParcelable(this.originalUri, flags);
            parcel.writeString(this.originalPath);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class SelectedImageCreator implements Creator {

        @Override
        public Object createFromParcel(Parcel in) {
            if (in == null) {
                Intrinsics.checkNotNullParameter(in, "in");
                throw null;
            } else {
                // A parcel holding a null Uri or string at these positions makes the constructor
                // throw instead of returning a partial object.
                return new SelectedImage(
                        (Uri) in.readParcelable(SelectedImage.class.getClassLoader()),
                        in.readString());
            }
        }


        @Override
        public Object[] newArray(int size) {
            return new SelectedImage[size];
        }
    }


    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SelectedImage) {
                SelectedImage image = (SelectedImage) other;
                if (Intrinsics.areEqual(this.originalUri, image.originalUri) && Intrinsics.areEqual(this.originalPath, image.originalPath)) {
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
        Uri uri = this.originalUri;
        int pathHash = 0;
        // For example, a Uri with hash 5 and a path with hash 7 give 5*31+7 = 162; the null guards
        // add 0 for a missing field.
        int uriHash = (uri != null ? uri.hashCode() : 0) * 31;
        String path = this.originalPath;
        if (path != null) {
            pathHash = path.hashCode();
        }

        return uriHash + pathHash;
    }

    @Override
    public String toString() {
        return "ImageS(originalUri=" + this.originalUri + ", originalPath=" + this.originalPath + ")";
    }

    /**
     * Entry point the framework uses for unparceling; the field name must stay CREATOR.
     */
    public static final Creator CREATOR = new SelectedImageCreator();
}
