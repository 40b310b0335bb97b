/*
 * Binder interface that adds no methods beyond asBinder from IInterface.
 */
package unnamed;

import android.os.IInterface;

public interface IRemoteService extends IInterface {
}
