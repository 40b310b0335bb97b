package unnamed;

/**
 * Pairs the already uploaded feed images with the newly added ones.
 */
public final class PhotosModel {
  public final ExistingFeedImages existingFeedImages;
  public final NewFeedImages newFeedImages;

  public PhotosModel(
      final ExistingFeedImages existingFeedImages, final NewFeedImages newFeedImages) {
    this.existingFeedImages = existingFeedImages;
    this.newFeedImages = newFeedImages;
  }

  /**
   * Equal when both parts match through rv3.a, so null equals null.
   */
  @Override
  public boolean equals(final Object o) {
    if (this != o) {
      if (o instanceof PhotosModel) {
        final PhotosModel other = (PhotosModel) o;
        if (rv3.a(existingFeedImages, other.existingFeedImages)
            && rv3.a(newFeedImages, other.newFeedImages)) {

          return true;
        }
      }
      return false;
    }
    return true;
  }

  /**
   * Existing images times 31 plus new images; a null part adds 0, so two nulls hash to 0.
   */
  @Override
  public int hashCode() {
    final ExistingFeedImages existingFeedImages = this.existingFeedImages;
    final int images = (existingFeedImages != null ? existingFeedImages.hashCode() : 0) * 31;
    final NewFeedImages newFeedImages = this.newFeedImages;

    return images + (newFeedImages != null ? newFeedImages.hashCode() : 0);
  }

  @Override
  public String toString() {

    return "Photos(existingFeedImages="
        + existingFeedImages
        + ", newFeedImages="
        + newFeedImages
        + ")";
  }
}
