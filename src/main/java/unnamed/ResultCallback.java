/*
 * Binder interface delivering one zak result to a callback, which may throw RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.signin.internal.zak;

public interface ResultCallback extends IInterface {
    void onResult(zak resultdata) throws RemoteException;
}
