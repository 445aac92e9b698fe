/*
 * Feed ad callbacks to the app: the common events plus render success and failure.
 */
package com.wj.mobads.manager.center.nati;

import com.wj.mobads.manager.center.BaseAdListener;

public interface NativeExpressListener extends BaseAdListener {
    void onAdRenderFailed();

    void onAdRenderSuccess();
}
