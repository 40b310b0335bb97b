/*
 * Binder interface for a remote cursor. It covers fetching a window, moving position, requerying,
 * reading extras, exchanging bundles, deactivating and closing, and any call can fail with
 * RemoteException.
 */
package unnamed;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BulkCursor extends IInterface {
    void close() throws RemoteException;

    void deactivate() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    CursorWindow getWindow(int i) throws RemoteException;

    void onMove(int i) throws RemoteException;

    int requery() throws RemoteException;

    Bundle respond(Bundle bundle) throws RemoteException;
}
