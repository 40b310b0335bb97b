/*
 * Decides from a store type code and a flag whether a store is available. For two of the codes the
 * answer depends on whether one store app is enabled on the device, which is checked through
 * packageManager.
 */
package unnamed;

import android.content.pm.PackageManager;

public final class StoreAvailability {
    public final int storeType;
    public final boolean samsungAllowed;
    /**
     * packageManager is set from outside after construction. While it is null,
     * isSamsungAppsEnabled returns false.
     */
    public PackageManager packageManager;

    public StoreAvailability(int storeType, boolean samsungAllowed) {
        this.storeType = storeType;
        this.samsungAllowed = samsungAllowed;
    }

    public final boolean isSamsungAppsEnabled() {
        boolean enabled;
        PackageManager pm = this.packageManager;
        if (pm == null) {
            return false;
        }
        try {
            // A missing package throws NameNotFoundException, which counts as not enabled.
            enabled = pm.getPackageInfo("com.sec.android.app.samsungapps", 0).applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            enabled = false;
        }
        return enabled;
    }

    public final boolean isAvailable() {
        // Types 6 and 9 are always available. Types 2 and 4 are available unless the store app is
        // enabled and samsungAllowed is false. Any other type is unavailable. For example, type 4
        // with the app enabled and samsungAllowed false gives false, and with a null
        // packageManager it gives true.
        if (storeType == 6 || storeType == 9) {
            return true;
        } else if (storeType == 2 || storeType == 4) {
            boolean blocked = false;
            boolean isSamsungAppsEnabled = isSamsungAppsEnabled();

            if (isSamsungAppsEnabled && !samsungAllowed) {
                blocked = true;
            }
            if (blocked) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }
}
