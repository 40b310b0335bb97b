/*
 * Binder proxy for the recording API. Each call writes its request into a fresh parcel and sends
 * it with a fixed transaction code.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class GoogleFitRecordingClient extends BaseServiceProxy implements GoogleFitRecordingApi {
    public GoogleFitRecordingClient(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.fitness.internal.IGoogleFitRecordingApi");
    }

    @Override
    public final void registerListener(RegisterRequest request) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeParcelable(data, request);
        // Codes 1 and 2 must match what the remote side expects for register and unregister.
        transact(1, data);
    }

    @Override
    public final void unregisterListener(UnregisterRequest request) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelCodec.writeParcelable(data, request);
        transact(2, data);
    }
}
