/*
 * Binder interface for delivering results, error codes and request completion between processes;
 * every call may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteCallback extends IInterface {

    void onResultReceived(ResultData data, int requestCode, boolean isLast) throws RemoteException;

    void onErrorCode(int errorCode) throws RemoteException;

    void onRequestDone(Request request, RequestCallback callback) throws RemoteException;

}
