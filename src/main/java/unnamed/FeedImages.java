/*
 * Carries one feed image record, an id and four image strings, which Gson maps from the JSON keys
 * in the annotations and which travels between Android components as a Parcelable. Every string
 * must be non-null at construction. The parcel layout is an int followed by the four strings in
 * field order, and equals and hashCode compare all five fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class FeedImages implements Parcelable {

   /**
    * Android finds this static field by name when unparceling.
    */
   public static final Creator CREATOR = new FeedImagesCreator();
   @SerializedName("id")
   public final int imageID;
   @SerializedName("image")
   public final String image;
   @SerializedName("thumbnail_img_url")
   public final String thumbnailImageUrl;
   @SerializedName("display_img_url")
   public final String displayImageUrl;
   @SerializedName("large_img_url")
   public final String largeImageUrl;

   public FeedImages(int imageID, String image, String thumbnailImageUrl, String displayImageUrl, String largeImageUrl) {
      // Each string argument is checked in parameter order, so the first null one is the one named
      // in the thrown exception.
      if (image == null) {
         // checkNotNullParameter throws for the null argument; throw null is never reached.
         Intrinsics.checkNotNullParameter(null, "image");
         throw null;
      } else if (thumbnailImageUrl == null) {
         Intrinsics.checkNotNullParameter(null, "thumbnailImageUrl");
         throw null;
      } else if (displayImageUrl == null) {
         Intrinsics.checkNotNullParameter(null, "displayImageUrl");
         throw null;
      } else if (largeImageUrl == null) {
         Intrinsics.checkNotNullParameter(null, "largeImageUrl");
         throw null;
      } else {
         this.imageID = imageID;
         this.image = image;
         this.thumbnailImageUrl = thumbnailImageUrl;
         this.displayImageUrl = displayImageUrl;
         this.largeImageUrl = largeImageUrl;
      }
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // The write order must match FeedImagesCreator.createFromParcel: imageID, then the image,
      // thumbnail, display and large URLs.
      if (parcel != null) {
         parcel.writeInt(this.imageID);
         parcel.writeString(this.image);
         parcel.writeString(this.thumbnailImageUrl);
         parcel.writeString(this.displayImageUrl);
         parcel.writeString(this.largeImageUrl);
      } else {
         Intrinsics.checkNotNullParameter(null, "parcel");
         throw null;
      }
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FeedImages)) {
         return false;
      } else {
         FeedImages that = (FeedImages)other;
         // Compares the id first and then each string with Intrinsics.areEqual, returning false on
         // the first mismatch.
         if (this.imageID != that.imageID) {
            return false;
         } else if (!Intrinsics.areEqual(this.image, that.image)) {
            return false;
         } else if (!Intrinsics.areEqual(this.thumbnailImageUrl, that.thumbnailImageUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.displayImageUrl, that.displayImageUrl)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.largeImageUrl, that.largeImageUrl);
         }
      }
   }

   @Override public int hashCode() {
      // Uses multiply-by-31 accumulation over the five fields. With imageID 3 it starts at 93;
      // each string hash (0 for null) is added and the total is multiplied by 31 before the next
      // one, with int overflow wrapping.
      int result = this.imageID * 31;
      String value = this.image;
      // largeHash starts at 0, so a null largeImageUrl contributes nothing without needing an else
      // branch.
      int largeHash = 0;
      int imageHash;
      if (value != null) {
         imageHash = value.hashCode();
      } else {
         imageHash = 0;
      }

      value = this.thumbnailImageUrl;
      int thumbnailHash;
      if (value != null) {
         thumbnailHash = value.hashCode();
      } else {
         thumbnailHash = 0;
      }

      value = this.displayImageUrl;
      int displayHash;
      if (value != null) {
         displayHash = value.hashCode();
      } else {
         displayHash = 0;
      }

      value = this.largeImageUrl;
      if (value != null) {
         largeHash = value.hashCode();
      }

      return (((result + imageHash) * 31 + thumbnailHash) * 31 + displayHash) * 31 + largeHash;
   }

   @Override public String toString() {
      // Builds the text directly with StringBuilder, listing all five fields in declaration order.
      return new StringBuilder("FeedImages(imageID=").append(this.imageID)
            .append(", image=").append(this.image)
            .append(", thumbnailImageUrl=").append(this.thumbnailImageUrl)
            .append(", displayImageUrl=").append(this.displayImageUrl)
            .append(", largeImageUrl=").append(this.largeImageUrl).append(")").toString();
   }

   public static final class FeedImagesCreator implements Creator {
      @Override
      public Object createFromParcel(Parcel parcel) {
         if (parcel != null) {
            // Arguments are evaluated left to right, so the int and then the four strings are read
            // in the order writeToParcel wrote them. A null string read back would fail the
            // constructor's check.
            return new FeedImages(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
         } else {
            Intrinsics.checkNotNullParameter(null, "in");
            throw null;
         }
      }

      @Override
      public Object[] newArray(int size) {
         return new FeedImages[size];
      }
   }
}
