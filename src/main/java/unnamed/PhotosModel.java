/*
 * Value holder pairing one ExistingImage with one FileItem, with equality, hashing and a string
 * form built from exactly those two parts, either of which may be null.
 */
package unnamed;

public final class PhotosModel {
  public final ExistingImage existingFeedImages;
  public final FileItem newFeedImages;

  public PhotosModel(
      final ExistingImage existingFeedImages, final FileItem newFeedImages) {
    this.existingFeedImages = existingFeedImages;
    this.newFeedImages = newFeedImages;
  }

  /**
   * Equal when both parts are equal, so null equals null.
   */
  @Override
  public boolean equals(final Object o) {
    // The same reference returns true at once; any non-PhotosModel, including null, falls through
    // to false.
    if (this != o) {
      if (o instanceof PhotosModel) {
        final PhotosModel other = (PhotosModel) o;
        if (kotlin.jvm.internal.Intrinsics.areEqual(existingFeedImages, other.existingFeedImages)
            && kotlin.jvm.internal.Intrinsics.areEqual(newFeedImages, other.newFeedImages)) {

          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    final ExistingImage existingFeedImages = this.existingFeedImages;
    // Each part contributes its hash, or 0 when null, as h1 * 31 + h2; for example both parts null
    // gives 0, and a null first part leaves just the second part's hash.
    final int images = (existingFeedImages != null ? existingFeedImages.hashCode() : 0) * 31;
    final FileItem newFeedImages = this.newFeedImages;

    return images + (newFeedImages != null ? newFeedImages.hashCode() : 0);
  }

  @Override
  public String toString() {

    // Null parts print as the text null.
    return "Photos(existingFeedImages="
        + existingFeedImages
        + ", newFeedImages="
        + newFeedImages
        + ")";
  }
}
