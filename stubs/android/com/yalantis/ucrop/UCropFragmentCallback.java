/*
 * Stand-in for uCrop's UCropFragmentCallback (the library is not served): what the host of a
 * UCropFragment hears while and after it crops.
 */
package com.yalantis.ucrop;

public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
