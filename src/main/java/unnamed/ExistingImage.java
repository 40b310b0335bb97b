/*
 * Immutable pair of an integer image id and a URL that must not be null. Equality, hashing and the
 * text form all use both fields.
 */
package unnamed;

public final class ExistingImage {
    public final int imageId;
    public final String imageUrl;

    public ExistingImage(int imageId, String url) {
        // A null url is rejected before any field is set.
        if (url == null) {
            throw new NullPointerException("Parameter specified as non-null is null: url");
        } else {
            this.imageId = imageId;
            this.imageUrl = url;
        }
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ExistingImage) {
                ExistingImage that = (ExistingImage) other;
                if (this.imageId == that.imageId && kotlin.jvm.internal.Intrinsics.areEqual(this.imageUrl, that.imageUrl)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        int result = this.imageId;
        String url = this.imageUrl;
        // Computed as 31 * id + url hash, so id 2 with an empty url gives 62. The constructor
        // guarantees url is never null, so the null branch adds nothing.
        result = result * 31 + (url != null ? url.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "ExistingImages(id=" + this.imageId + ", url=" + this.imageUrl + ")";
    }
}
