/*
 * Binder proxy for the data sources callback interface: each data source change event is written
 * into a parcel from obtainParcel and sent through transact with code 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DataSourcesCallbackProxy extends RemoteProxy implements DataSourcesCallback {
    public DataSourcesCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.fitness.internal.IDataSourcesCallback");
    }

    @Override
    public final void onDataSourceChanged(DataSourceEvent event) throws RemoteException {
        Parcel parcel = this.obtainParcel();
        ParcelHelper.write(parcel, event);
        this.transact(1, parcel);
    }
}
