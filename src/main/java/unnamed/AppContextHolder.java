package unnamed;

import android.content.Context;

/**
 * Holder of the application context handed to view models; its members come in with their callers.
 */
public class AppContextHolder {
    /**
     * An activity passed here stays reachable for as long as this holder does.
     */
    public final Context context;

    public AppContextHolder(Context context) {
        this.context = context;
    }
}
