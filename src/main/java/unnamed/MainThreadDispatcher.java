/*
 * Recycles Glide resources without re-entering a recycle already in progress. Because dispatch is
 * synchronized, the dispatching flag can only be seen set by a nested call made from within
 * recycle on the same thread. Such nested calls, and any call with futureResult set, are posted to
 * the main looper, and DispatchCallback recycles the resource when the message arrives.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers a resource directly, or posts the delivery to the main thread when a delivery is
 * already running or when asked to.
 */
public class MainThreadDispatcher {
    public static final class DispatchCallback implements Handler.Callback {
        public DispatchCallback() {
            super();
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Other message codes return false, so the Handler's own handling can take them.
            if (msg.what == DISPATCH){
                ((Resource) msg.obj).recycle();
                return true;
            } else {
                return false;
            }
        }
    }

    public final Handler handler;
    public boolean dispatching;

    public MainThreadDispatcher() {
        super();
        Looper mainLooper = Looper.getMainLooper();
        this.handler = new Handler(mainLooper, (Handler.Callback) (new DispatchCallback()));
    }

    public synchronized void dispatch(Resource<?> request, boolean futureResult) {
        Message msg;
        if (dispatching || futureResult) {
            msg = handler.obtainMessage(DISPATCH, request);
            msg.sendToTarget();
        } else {
            dispatching = true;
            request.recycle();
            dispatching = false;
        }
    }

    private static final int DISPATCH = 1;

}
