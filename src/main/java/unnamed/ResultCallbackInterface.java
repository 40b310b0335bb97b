/*
 * Binder interface through which a remote side delivers a result Bundle to this process.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ResultCallbackInterface extends IInterface {
    void deliverResult( Bundle bundle) throws RemoteException;
}
