/*
 * Wraps a ServiceClient; getService declares DeadObjectException and casts the client's service to
 * RemoteServiceInterface, so any other type fails with ClassCastException.
 */
package unnamed;

import android.os.DeadObjectException;

public final class ServiceProxy {
    public final ServiceClient client;

    public ServiceProxy(ServiceClient client) {
        this.client = client;
    }

    public final RemoteServiceInterface getService() throws DeadObjectException {
        return (RemoteServiceInterface)this.client.getService();
    }
}
