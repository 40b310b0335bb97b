package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote callback, so delivery can fail with RemoteException.
 */
public interface ResultCallback extends IInterface {
    void onResult(ResultData resultdata) throws RemoteException;
}
