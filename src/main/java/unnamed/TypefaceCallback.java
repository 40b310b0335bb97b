/*
 * Receives either a retrieved Typeface, flagged if it came from cache, or an int failure reason.
 */
package unnamed;

import android.graphics.Typeface;

public abstract class TypefaceCallback {

    public abstract void onFontRetrieved(Typeface typeface, boolean isRequestFromCache);

    public abstract void onFontRequestFailed(int reason);
}
