package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusResultStub extends ResultStub {
    public final ResultHolder<Status> resultCallback;

    public StatusResultStub(ResultHolder<Status> resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public final void onResult(Status result) {
        resultCallback.setResult(result);
    }
}
