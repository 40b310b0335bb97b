/*
 * Holds one AppRegistration as a parcelable request; toString shows it inside braces, and
 * writeToParcel hands it to the iy helpers as field number 1 with the caller's flags.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ApplicationUnregistrationRequest extends et0 {
    public static final Parcelable.Creator<ApplicationUnregistrationRequest> CREATOR = new ApplicationUnregistrationRequestCreator();
    public final AppRegistration registration;

    public ApplicationUnregistrationRequest(AppRegistration appRegistration) {
        this.registration = appRegistration;
    }

    @Override
    public final String toString() {
        return String.format("ApplicationUnregistrationRequest{%s}", this.registration);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The int returned here is kept only to pass to iy.F1 after the field is written, so those
        // two calls bracket the write.
        int beginObjectHeader = iy.d(parcel);
        iy.a1(parcel, 1, this.registration, i, false);
        iy.F1(parcel, beginObjectHeader);
    }
}
