/*
 * Client-side binder proxy for the remote service named by its interface descriptor. Each method
 * takes a request parcel from the superclass, writes its arguments in a fixed order, and sends a
 * transaction under a fixed code. The two calls that return a Location wait for the reply, read
 * the Location out of it and recycle the reply. The others send the request and read nothing back.
 */
package unnamed;

import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class LocationServiceProxy extends RemoteProxy implements RemoteServiceInterface {
    public LocationServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }

    @Override
    public final Location getLastLocationFor(String packageName)
            throws RemoteException {
        Parcel data = obtainRequest();
        data.writeString(packageName);
        // The request is sent and the reply waited for, then the Location is unpacked with
        // Location.CREATOR.
        Parcel reply = transactWithReply(80, data);
        Location location = ParcelCodec.readParcelable(reply, Location.CREATOR);
        // The Location is read before the reply is recycled, because a recycled parcel must not be
        // read again.
        reply.recycle();
        return location;
    }

    @Override
    public final void requestLocationUpdates(LocationRequestInternal request)
            throws RemoteException {
        Parcel data = obtainRequest();
        ParcelCodec.writeParcelable(data, request);
        transactNoResult(59, data);
    }

    @Override
    public final void checkLocationSettings(RequestUpdate locationSettingsRequest)
            throws RemoteException {
        Parcel data = obtainRequest();
        ParcelCodec.writeParcelable(data, locationSettingsRequest);
        transactNoResult(75, data);
    }

    @Override
    public final void setMockMode(boolean isMockMode) throws RemoteException {
        Parcel data = obtainRequest();
        // Sends only the boolean and expects no reply.
        ParcelCodec.writeBoolean(data, isMockMode);
        transactNoResult(12, data);
    }

    @Override
    public final Location getLastLocation() throws RemoteException {
        // Sends an empty request, since the call takes no arguments.
        Parcel reply = transactWithReply(7, obtainRequest());
        Location location = ParcelCodec.readParcelable(reply, Location.CREATOR);
        reply.recycle();
        return location;
    }

    @Override
    public final void requestActivityUpdates(ActivityRequest callback, ResultListener listener, String contextAttributionTag)
            throws RemoteException {
        Parcel data = obtainRequest();
        ParcelCodec.writeParcelable(data, callback);
        // The listener travels as its binder, so the service can call back into this process.
        data.writeStrongBinder(listener.asBinder());
        data.writeString(null);
        transactNoResult(63, data);
    }
}
