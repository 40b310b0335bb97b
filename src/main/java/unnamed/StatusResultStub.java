/*
 * Binder stub for status callbacks that passes each Status it receives through onResult straight
 * to the stored ResultHolder via setResult.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.IStatusCallback;

public final class StatusResultStub extends IStatusCallback.Stub {
    public final BaseImplementation.ResultHolder<Status> resultCallback;

    public StatusResultStub(BaseImplementation.ResultHolder<Status> resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public final void onResult(Status result) {
        resultCallback.setResult(result);
    }
}
