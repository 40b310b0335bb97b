/*
 * A Handler subclass that only passes its looper, and optionally a callback, to the platform
 * Handler constructors.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }

    public LooperHandler(Looper main, Callback callback) {
        super(main, callback);
    }
}
