package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

/**
 * Parcelable holder exposing a Status through c().
 */
public final class StatusResponse extends et0 implements fo0 {
    public static final Parcelable.Creator<StatusResponse> CREATOR;
    public final Status status;

    static {
        // Builds an instance with Status.l and discards it; only the side effects of construction
        // remain.
        new StatusResponse(Status.l);
        CREATOR = new StatusResponseCreator();
    }

    public StatusResponse(Status status) {
        this.status = status;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int beginObjectHeader = iy.d(dest);
        // Field id 1 carries the status; header from iy.d is closed by iy.F1.
        iy.a1(dest, 1, this.status, flags, false);
        iy.F1(dest, beginObjectHeader);
    }

    @Override
    public final Status c() {
        return this.status;
    }
}
