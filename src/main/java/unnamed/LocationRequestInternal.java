/*
 * Carries a location request across a binder boundary: the constructor turns raw IBinder handles
 * into typed callback interfaces, writeToParcel turns them back into binders, and CREATOR rebuilds
 * instances from a parcel. create builds a request that carries only a listener and an optional
 * fused-provider callback.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder of a location request together with the pending intent and
 * callbacks that receive its updates.
 */
public final class LocationRequestInternal extends SafeParcelBase {

    public final LocationRequestData request;
    public final UpdateCallback callback;

    public final UpdateListener listener;
    public final FusedLocationCallback fusedCallback;



    public LocationRequestInternal(int versionCode, LocationRequestData request, IBinder callbackBinder, PendingIntent pendingIntent, IBinder listenerBinder, IBinder fusedCallbackBinder) {
        FusedLocationCallback resolvedCallback;
        this.versionCode = versionCode;
        this.request = request;
        // A null binder stays null; otherwise the stub converts the binder to its interface.
        this.callback = callbackBinder == null ? null : UpdateCallbackStub.asInterface(callbackBinder);
        this.pendingIntent = pendingIntent;
        this.listener = listenerBinder == null ? null : UpdateListenerStub.asInterface(listenerBinder);
        if (fusedCallbackBinder == null) {
            resolvedCallback = null;
        } else {
            // queryLocalInterface returns the object itself when it lives in this process and
            // implements the callback; otherwise calls go through a proxy that wraps the binder.
            IInterface queryLocalInterface = fusedCallbackBinder.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            resolvedCallback = queryLocalInterface instanceof FusedLocationCallback ? (FusedLocationCallback) queryLocalInterface : new FusedLocationCallbackProxy(fusedCallbackBinder);
        }
        this.fusedCallback = resolvedCallback;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The header opened here is closed by finishHeader after all six fields, and the ids 1 to
        // 6 tag each value so a reader can match them.
        int d = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.versionCode);
        ParcelWriter.writeParcelable(parcel, 2, this.request, i, false);
        UpdateCallback callbackInterface = this.callback;
        // Interfaces are turned back into binders with asBinder; a missing one is passed on as
        // null.
        ParcelWriter.writeBinder(parcel, 3, callbackInterface == null ? null : callbackInterface.asBinder(), false);
        ParcelWriter.writeParcelable(parcel, 4, this.pendingIntent, i, false);
        UpdateListener listenerInterface = this.listener;
        ParcelWriter.writeBinder(parcel, 5, listenerInterface == null ? null : listenerInterface.asBinder(), false);
        FusedLocationCallback fusedInterface = this.fusedCallback;
        ParcelWriter.writeBinder(parcel, 6, fusedInterface != null ? fusedInterface.asBinder() : null, false);
        ParcelWriter.finishHeader(parcel, d);
    }

    public final PendingIntent pendingIntent;
    public static final Parcelable.Creator<LocationRequestInternal> CREATOR = new LocationRequestInternalCreator();
    public final int versionCode;



    /**
     * Both arguments are cast to IBinder, so each must be a binder object, and a null listener
     * simply becomes a null binder. Version code 2 is used, with no request data, pending intent
     * or update callback.
     */
    public static LocationRequestInternal create(UpdateListener listener, FusedLocationCallback callback) {
        IBinder callbackBinder = null;
        IBinder listenerBinder = (IBinder) listener;
        if (callback != null) {
            callbackBinder = (IBinder) callback;
        }
        return new LocationRequestInternal(2, (LocationRequestData) null, (IBinder) null, (PendingIntent) null, listenerBinder, callbackBinder);
    }
}
