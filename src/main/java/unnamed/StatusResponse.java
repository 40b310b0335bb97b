package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.location.zzh;

/**
 * Parcelable holder exposing a Status through getStatus().
 */
public final class StatusResponse extends AbstractSafeParcelable implements Result {
    public static final Parcelable.Creator<StatusResponse> CREATOR;
    public final Status status;

    static {
        // Builds an instance with Status.RESULT_SUCCESS and discards it; only the side effects of construction
        // remain.
        new StatusResponse(Status.RESULT_SUCCESS);
        CREATOR = new zzh();
    }

    public StatusResponse(Status status) {
        this.status = status;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(dest);
        // Field id 1 carries the status; header from beginObjectHeader is closed by finishObjectHeader.
        SafeParcelWriter.writeParcelable(dest, 1, this.status, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, beginObjectHeader);
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
